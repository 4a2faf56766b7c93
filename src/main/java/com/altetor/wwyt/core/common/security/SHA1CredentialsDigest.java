package com.altetor.wwyt.core.common.security;

import com.altetor.wwyt.core.common.util.Encodes;

import org.apache.commons.lang3.StringUtils;

/**
 * Password digest: SHA-1 over salt + UTF-8 password, hashed HASH_ITERATIONS times in all, stored as
 * 40 lower-case hex characters. The salt is stored beside it as hex text. A blank password never
 * matches.
 */
public class SHA1CredentialsDigest implements CredentialsDigest {

    /**
     * Changing this makes every stored digest stop matching.
     */
    public static final int HASH_ITERATIONS = 1024;

    @Override
    public String digest(String password, byte[] salt) {
        if (password == null) {
            return null;
        }
        byte[] hashPassword = Digests.sha1(password, salt, HASH_ITERATIONS);
        return Encodes.encodeHex(hashPassword);
    }

    @Override
    public boolean matches(String password, String digestedPassword, byte[] salt) {
        // Blank input is rejected here, before hashing; digest() itself would hash a blank
        // password.
        if (StringUtils.isBlank(password) || digestedPassword == null) {
            return false;
        }
        // Case-insensitive, so hex stored in upper case still matches the lower-case digest.
        return digestedPassword.equalsIgnoreCase(digest(password, salt));
    }
}
