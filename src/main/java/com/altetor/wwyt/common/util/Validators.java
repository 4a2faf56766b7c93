/*
 * Checks that a positioning-card MAC is exactly 12 uppercase hex digits; lowercase letters,
 * separators or null give false.
 */
package com.altetor.wwyt.common.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validators {

    /**
     * 定位卡号（标签 MAC）：12 位大写十六进制字符，如 AC233F000001
     */
    private static final Pattern MAC = Pattern.compile("^[0-9A-F]{12}$");

    public static boolean validateMac(String mac) {
        return mac != null && MAC.matcher(mac).matches();
    }

}
