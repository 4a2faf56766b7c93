package com.altetor.wwyt.core.common.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-thread cache of SimpleDateFormat instances (the class is not thread safe), keyed by pattern.
 */
public class SimpleDateFormatCache {

    public static final String YMD = "yyyy-MM-dd";
    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String YMD_PURE = "yyyyMMdd";
    public static final String YMD_ZC = "yyyy年MM月dd日 HH:mm";

    /**
     * One map per thread, so a format is never shared between threads; entries live as long as the
     * thread.
     */
    private static final ThreadLocal<Map<String, SimpleDateFormat>> CACHE = ThreadLocal.withInitial(HashMap::new);

    private SimpleDateFormatCache() {
    }

    public static SimpleDateFormat getFormat(String pattern) {
        // Built with the default locale and time zone; changing a returned format changes it for
        // later calls on this thread.
        return CACHE.get().computeIfAbsent(pattern, SimpleDateFormat::new);
    }

    /** yyyy-MM-dd */
    public static SimpleDateFormat getYmd() {
        return getFormat(YMD);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static SimpleDateFormat getYmdhms() {
        return getFormat(YMDHMS);
    }

    /** yyyyMMdd, digits only (used inside business codes) */
    public static SimpleDateFormat getYmd_Pure() {
        return getFormat(YMD_PURE);
    }

    /** Chinese date with time of day, e.g. 2020年03月05日 08:30 */
    public static SimpleDateFormat getYmdZC() {
        return getFormat(YMD_ZC);
    }
}
