/*
 * java.time counterparts of the date helpers, built on two shared formatters; DateTimeFormatter is
 * immutable and thread-safe. Formatting returns null for null input. Parsing returns null for
 * blank input but throws on malformed input, unlike the SimpleDateFormat-based parsers.
 */
package com.altetor.wwyt.pod.core.jsutil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * java.time 日期工具
 */
public final class LocalDateUtil {

    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private LocalDateUtil() {
    }

    /**
     * yyyy-MM-dd，null返回null
     */
    public static String formatDate(LocalDate date) {
        return date == null ? null : date.format(DATE_FORMATTER);
    }

    public static String formatDate(LocalDateTime dateTime) {
        // Formatting a LocalDateTime with the date-only formatter drops the time part.
        return dateTime == null ? null : dateTime.format(DATE_FORMATTER);
    }

    /**
     * yyyy-MM-dd HH:mm:ss，null返回null
     */
    public static String formatDateTime(LocalDateTime dateTime) {
        return dateTime == null ? null : dateTime.format(DATE_TIME_FORMATTER);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，空串返回null
     */
    public static LocalDateTime parseDateTime(String str) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        // The string is trimmed first. A value that does not match the pattern throws
        // DateTimeParseException rather than returning null.
        return LocalDateTime.parse(str.trim(), DATE_TIME_FORMATTER);
    }

    /**
     * 解析 yyyy-MM-dd，空串返回null
     */
    public static LocalDate parseDate(String str) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        // Malformed input throws DateTimeParseException; only null or whitespace-only input
        // returns null.
        return LocalDate.parse(str.trim(), DATE_FORMATTER);
    }
}
