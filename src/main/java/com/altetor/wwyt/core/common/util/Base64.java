package com.altetor.wwyt.core.common.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text to bytes and back (the login page sends the password Base64-encoded). Decoding also
 * accepts the URL-safe alphabet and missing padding; null stays null.
 */
public class Base64 {

    private Base64() {
    }

    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        }
        // Trimmed first; commons-codec also skips characters outside the alphabet rather than
        // failing.
        return org.apache.commons.codec.binary.Base64.decodeBase64(input.trim());
    }

    public static String encode(byte[] input) {
        if (input == null) {
            return null;
        }
        // Standard alphabet with padding and no line breaks.
        return new String(org.apache.commons.codec.binary.Base64.encodeBase64(input), StandardCharsets.US_ASCII);
    }
}
