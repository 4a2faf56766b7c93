/*
 * Date helpers built on SimpleDateFormat and LocalTime. They format and parse Date values against
 * three fixed patterns, check whether strings are valid dates or times, widen an HH:mm point into
 * a start-end range, and list the epoch seconds inside a millisecond interval. Parsing helpers
 * return null on blank or invalid input instead of throwing; getActiveTime does not. A new
 * SimpleDateFormat is built on each call, so no formatter state is shared between threads.
 */
package com.altetor.wwyt.pod.core.jsutil;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 日期工具
 */
public final class DateUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_PATTERN = "HH:mm";

    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern(TIME_PATTERN);

    private DateUtil() {
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    /**
     * 按给定格式格式化，null返回null
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // SimpleDateFormat is not thread-safe, so a fresh one is created here rather than kept in
        // a static field.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, DATE_TIME_PATTERN);
    }

    public static Date parseDate(String str) {
        return parseDate(str, DATE_PATTERN);
    }

    /**
     * 按给定格式解析，空串或格式不符时返回null
     */
    public static Date parseDate(String str, String pattern) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Strict mode rejects out-of-range fields such as month 13 or day 30 of February; lenient
        // parsing would roll them into the next month instead.
        format.setLenient(false);
        try {
            return format.parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateTime(String str) {
        return parseDate(str, DATE_TIME_PATTERN);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 Timestamp，空串返回null
     */
    public static Timestamp convertFormatString2Timestamp(String str) {
        // Only the full date-time pattern is accepted, so a date-only string like yyyy-MM-dd
        // yields null rather than midnight.
        Date date = parseDateTime(str);
        return date == null ? null : new Timestamp(date.getTime());
    }

    /**
     * 是否为 yyyy-MM-dd 格式的有效日期
     */
    public static boolean isDate(String str) {
        return matches(str, "\\d{4}-\\d{2}-\\d{2}", DATE_PATTERN);
    }

    /**
     * 是否为 HH:mm 或 HH:mm:ss 格式的有效时间
     */
    public static boolean isTime(String str) {
        // "08:30" passes the first check; "08:30:15" fails the two-part regex and passes the
        // second one; "25:00" fails both at parse time.
        return matches(str, "\\d{2}:\\d{2}", TIME_PATTERN) || matches(str, "\\d{2}:\\d{2}:\\d{2}", "HH:mm:ss");
    }

    private static boolean matches(String str, String regex, String pattern) {
        // The regex forces exactly two digits per field, which the parser alone would not require
        // (it would accept "8:5"). The strict parse that follows then rejects values such as
        // "2023-13-01" that have the right shape but are out of range.
        if (str == null || !str.matches(regex)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(str);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 巡更时间点前后放宽后的时段，如 ("08:00", 10, 20) 为 "07:50-08:20"
     *
     * @param time       时间点 HH:mm
     * @param beforeTime 提前的分钟数，null为0
     * @param afterTime  延后的分钟数，null为0
     */
    public static String getActiveTime(String time, Integer beforeTime, Integer afterTime) {
        // A time not in HH:mm form makes this throw DateTimeParseException. The arithmetic wraps
        // past midnight, so ("00:05", 10, 0) gives "23:55-00:05".
        LocalTime t = LocalTime.parse(time, HOUR_MINUTE);
        LocalTime start = t.minusMinutes(beforeTime == null ? 0 : beforeTime);
        LocalTime end = t.plusMinutes(afterTime == null ? 0 : afterTime);
        return start.format(HOUR_MINUTE) + "-" + end.format(HOUR_MINUTE);
    }

    /**
     * 时段内的每一秒(秒级时间戳)，含开始不含结束；开始不早于结束时为空集
     *
     * @param startTime 开始毫秒
     * @param endTime   结束毫秒
     */
    public static Set<Long> getTimeSetFromDate(long startTime, long endTime) {
        Set<Long> set = new LinkedHashSet<>();
        // Integer division drops the milliseconds at both ends. For example, 1500 to 4200 gives
        // seconds 1, 2 and 3, and 1000 to 1999 gives an empty set even though start is before end.
        // The LinkedHashSet keeps the seconds in ascending order.
        for (long s = startTime / 1000; s < endTime / 1000; s++) {
            set.add(s);
        }
        return set;
    }
}
