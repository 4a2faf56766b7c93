/*
 * Computes MD5 digests as lowercase hex through commons-codec, either from a string's UTF-8 bytes
 * or from raw bytes.
 */
package com.altetor.wwyt.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要，结果为 32 位小写十六进制
 */
public class Md5Util2 {

    public static String getMD5String(String s) {
        return getMD5String(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5String(byte[] bytes) {
        return DigestUtils.md5Hex(bytes);
    }

}
