package com.altetor.wwyt.pod.core.jsutil;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * 解密上传或开放平台下发的应用licence。
 * <p>
 * 解密所需的密钥不在本项目中，因此这里无法解密任何licence: 每次调用都抛出 {@link InvalidKeySpecException}，
 * 调用方按"licence无效"处理。
 */
public final class LicUtil {

    private LicUtil() {
    }

    /**
     * @param encrypted 加密的licence
     * @return 不会正常返回
     * @throws InvalidKeySpecException 始终抛出: 没有可用的解密密钥
     */
    public static String decrypt(String encrypted) throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Nothing is read from encrypted, so null and every other input end in this exception,
        // which callers treat as an invalid licence.
        throw new InvalidKeySpecException("licence key is not available, the licence can not be decrypted");
    }
}
