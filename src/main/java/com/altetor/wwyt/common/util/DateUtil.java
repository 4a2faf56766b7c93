/*
 * Formats and parses java.util.Date with the date or the date-time pattern; null input gives null
 * output, and parsing also gives null for blank or unparseable text instead of throwing.
 */
package com.altetor.wwyt.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 yyyy-MM-dd 格式化
     */
    public static String formatDate(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    /**
     * 按给定格式格式化，date 为 null 时返回 null
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // A new SimpleDateFormat is made on each call, since its instances are not thread-safe and
        // must not be shared.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 格式化
     */
    public static String formatDateTime(Date date) {
        return formatDate(date, DATE_TIME_PATTERN);
    }

    /**
     * 按 yyyy-MM-dd 解析
     */
    public static Date parseDate(String str) {
        return parseDate(str, DATE_PATTERN);
    }

    /**
     * 按给定格式解析，str 为空或格式不符时返回 null
     */
    public static Date parseDate(String str, String pattern) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        try {
            // Parsing is lenient and reads only a matching prefix, so a date-time string parsed
            // with the date pattern yields that day at midnight rather than null.
            return new SimpleDateFormat(pattern).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 解析
     */
    public static Date parseDateTime(String str) {
        return parseDate(str, DATE_TIME_PATTERN);
    }

}
