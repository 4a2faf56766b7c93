package com.altetor.wwyt.core.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import org.apache.commons.lang3.Validate;

/**
 * Salted, iterated message digests and random salts.
 */
public class Digests {

    private static final String SHA1 = "SHA-1";

    /**
     * One SecureRandom instance shared by every call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private Digests() {
    }

    /**
     * SHA-1 of the input, salted and re-hashed: the first round hashes salt then input, and every
     * further round hashes the previous result.
     */
    public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
        return digest(input, SHA1, salt, iterations);
    }

    public static byte[] sha1(String input, byte[] salt, int iterations) {
        return sha1(input.getBytes(StandardCharsets.UTF_8), salt, iterations);
    }

    private static byte[] digest(byte[] input, String algorithm, byte[] salt, int iterations) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // With a null salt, the first round hashes the input alone.
            if (salt != null) {
                digest.update(salt);
            }
            // digest() hashes salt plus input and resets the MessageDigest for the next round.
            byte[] result = digest.digest(input);
            // iterations counts all rounds: 1024 means this loop runs 1023 times; 0 or less still
            // hashes once.
            for (int i = 1; i < iterations; i++) {
                digest.reset();
                result = digest.digest(result);
            }
            return result;
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-1, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Random salt of numBytes bytes from a SecureRandom.
     */
    public static byte[] generateSalt(int numBytes) {
        // A size of zero or less raises IllegalArgumentException.
        Validate.isTrue(numBytes > 0, "numBytes argument must be a positive integer (1 or larger)", numBytes);
        byte[] bytes = new byte[numBytes];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
