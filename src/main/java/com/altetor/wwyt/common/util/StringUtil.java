/*
 * Blank and digit checks on strings, where text made only of whitespace counts as empty.
 */
package com.altetor.wwyt.common.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null、空串或只含空白字符
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * null，或其字符串形式为空（只含空白字符）
     */
    public static boolean isEmpty(Object obj) {
        // Tests the text from String.valueOf, so an object whose toString is blank counts as
        // empty.
        return obj == null || isEmpty(String.valueOf(obj));
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean notEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 是否全部由数字组成（至少一位）
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, while a sign, a decimal point or a
            // space makes the result false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
