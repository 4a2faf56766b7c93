package com.altetor.wwyt.core.common.util;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex encoding of byte arrays (password salts and digests are stored as hex text).
 */
public class Encodes {

    private Encodes() {
    }

    /**
     * Hex-encodes the bytes, lower case.
     */
    public static String encodeHex(byte[] input) {
        // Two characters per byte, so a 20-byte SHA-1 digest becomes 40 characters.
        return Hex.encodeHexString(input);
    }

    /**
     * Decodes hex text back into bytes; malformed text raises IllegalArgumentException.
     */
    public static byte[] decodeHex(String input) {
        try {
            // An odd length or a non-hex character fails; null input throws NullPointerException.
            return Hex.decodeHex(input.toCharArray());
        } catch (DecoderException e) {
            throw new IllegalArgumentException("非法的十六进制字符串: " + input, e);
        }
    }
}
