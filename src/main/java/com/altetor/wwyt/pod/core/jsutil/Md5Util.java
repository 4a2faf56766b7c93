/*
 * Computes the MD5 of a file's contents by streaming it through MessageDigest and rendering the
 * digest as 32 lowercase hex characters. Any missing file, directory or read failure gives null
 * instead of an exception.
 */
package com.altetor.wwyt.pod.core.jsutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具
 */
public final class Md5Util {

    private Md5Util() {
    }

    /**
     * 文件内容的md5，32位小写十六进制；文件不存在或读取失败时返回null
     */
    public static String getMd5ByFile(File file) {
        // Directories and nonexistent paths return null here before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buff = new byte[8192];
            int n;
            // read may fill only part of the buffer, so only the first n bytes are fed to the
            // digest. The loop stops at -1, which marks end of file.
            while ((n = in.read(buff)) != -1) {
                md.update(buff, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two hex digits, high nibble first. The & 0xF mask removes sign
            // extension, so byte -1 gives "ff" and not a negative digit.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
