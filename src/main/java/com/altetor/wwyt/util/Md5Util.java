/*
 * Hashes a string's UTF-8 bytes to MD5 hex by delegating to Md5Util2.
 */
package com.altetor.wwyt.util;

/**
 * MD5 摘要（UTF-8），结果为 32 位小写十六进制
 */
public class Md5Util {

    public static String md5(String s) {
        return Md5Util2.getMD5String(s);
    }

}
