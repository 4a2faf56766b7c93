/*
 * Static helpers that convert between the legacy Date type and java.time, and parse timestamp
 * text.
 */
package com.altetor.wwyt.core.common.util;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Conversions between Date and LocalDateTime in the system time zone; null stays null.
 */
public class DateTimeUtil {

    private DateTimeUtil() {
    }

    public static Date localDateTime2Date(LocalDateTime localDateTime) {
        if (localDateTime == null) {
            return null;
        }
        // The JVM default zone is applied, so the same LocalDateTime maps to different instants on
        // servers set to different zones.
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDateTime date2LocalDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss".
     */
    public static Date parseDateTime(String text) throws ParseException {
        if (text == null) {
            // A null input fails as a ParseException at offset 0, so callers handle it the same
            // way as malformed text.
            throw new ParseException("null", 0);
        }
        // Each thread parses with its own cached SimpleDateFormat. That formatter is lenient by
        // default, so a month of 13 rolls into the next year instead of failing.
        return SimpleDateFormatCache.getYmdhms().parse(text.trim());
    }
}
