/*
 * Null-safe emptiness checks that test only length, so a whitespace-only string such as " " counts
 * as non-empty.
 */
package com.altetor.wwyt.pod.core.util;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null或""为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }
}
