/*
 * Builds ids from UUID.randomUUID, so no state is kept between calls.
 */
package com.altetor.wwyt.util;

import java.util.UUID;

/**
 * UUID 工具
 */
public class UuidUtil {

    /**
     * 32 位小写十六进制 UUID（无连字符）
     */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

}
