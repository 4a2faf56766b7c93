/*
 * JSON helpers that serialize with fastjson and deserialize with fastjson, or with Gson for
 * generic types. Every parse method returns null for null or blank input. A RuntimeException
 * thrown while parsing is logged at warn level, together with the whole input string, and also
 * turned into null. Callers therefore cannot tell empty input from malformed input.
 */
package com.altetor.wwyt.pod.core.jsutil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json工具(fastjson)。解析失败时记录日志并返回null，空串或null解析为null。
 */
public final class JsonUtil {

    private static final Logger log = LoggerFactory.getLogger(JsonUtil.class);

    /**
     * A single Gson instance is shared by all callers; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object obj) {
        // Nothing is caught here, so any serialization failure reaches the caller.
        return JSON.toJSONString(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // A wrong type or malformed text returns null after a warning, so callers must
            // null-check the result instead of catching an exception.
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            log.warn("json parse to {} failed: {} {}", clazz.getName(), e.getMessage(), json);
            return null;
        }
    }

    public static <T> List<T> fromListJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            log.warn("json parse to list of {} failed: {} {}", clazz.getName(), e.getMessage(), json);
            return null;
        }
    }

    /**
     * 用gson按给定的(泛型)类型解析
     */
    public static Object fromJsonForGson(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // The result is untyped, so the caller casts it. Passing a parameterized Type, such as
            // one for List<Foo>, keeps the element type that a plain Class would lose.
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            log.warn("json parse to {} failed: {} {}", type.getTypeName(), e.getMessage(), json);
            return null;
        }
    }
}
