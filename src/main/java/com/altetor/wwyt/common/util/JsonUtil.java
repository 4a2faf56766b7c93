/*
 * Wraps one shared, preconfigured Jackson ObjectMapper behind static helpers. They serialize an
 * object and read JSON into a class, a generic TypeReference or a List of a class. Blank input
 * gives null, and any Jackson failure becomes an IllegalArgumentException naming the target type.
 */
package com.altetor.wwyt.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.util.List;

/**
 * JSON 工具类（Jackson）。属性名不区分大小写，未知属性忽略；空串或 null 解析为 null；解析失败抛 IllegalArgumentException。
 */
public class JsonUtil {

    /**
     * The mapper is built once and shared, which Jackson supports once configuration is finished.
     * JavaTimeModule handles java.time fields such as BaseDO's LocalDateTime, which are written as
     * numeric arrays because timestamps are enabled. An object without properties serializes as {}
     * instead of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            // 属性名不区分大小写，如 JSON 的 "WD" 对应 getWD()/setWD()
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true);

    /**
     * Callers receive the shared instance itself, so reconfiguring it changes every helper in this
     * class.
     */
    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("对象转 JSON 失败: " + obj.getClass().getName(), e);
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            throw new IllegalArgumentException("JSON 解析失败: " + clazz.getName(), e);
        }
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("JSON 解析失败: " + type.getType(), e);
        }
    }

    /**
     * 解析 JSON 数组为元素类型 clazz 的列表
     */
    public static <T> List<T> fromListJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // The collection type carries the element class at runtime; reading into List.class alone
        // would produce maps instead of clazz instances.
        JavaType type = MAPPER.getTypeFactory().constructCollectionType(List.class, clazz);
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("JSON 数组解析失败: " + clazz.getName(), e);
        }
    }

}
