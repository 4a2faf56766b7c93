/*
 * Returns a random UUID as 32 lowercase hex characters with its four hyphens removed.
 */
package com.altetor.wwyt.pod.core.jsutil;

import java.util.UUID;

/**
 * uuid工具
 */
public final class UUIDUtil {

    private UUIDUtil() {
    }

    /**
     * 32位不带"-"的随机uuid
     */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
