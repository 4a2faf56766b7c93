package com.altetor.wwyt.core.common.security;

/**
 * Hashes and checks passwords with a per-user salt; matches must use the same salt passed to
 * digest.
 */
public interface CredentialsDigest {

    /**
     * 根据原始密码和盐生成相应的密码
     *
     * @param password 原始密码
     * @param salt     盐
     * @return 密码
     */
    String digest(String password, byte[] salt);

    /**
     * 根据原始密码和盐判断对应的密码是否正确
     *
     * @param password        原始密码
     * @param digestedPassword 密码
     * @param salt            盐
     * @return password的对应密码是否等于digestedPassword
     */
    boolean matches(String password, String digestedPassword, byte[] salt);
}
