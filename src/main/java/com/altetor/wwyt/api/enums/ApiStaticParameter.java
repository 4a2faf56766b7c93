/*
 * Holds two string prefixes for version 1 and version 2 API tokens.
 */
package com.altetor.wwyt.api.enums;

public class ApiStaticParameter {
    /**
     * api V1 版本token
     */
    public static final String API_V1_TOKEN = "api-token-v1-";
    public static final String API_V2_TOKEN = "api-token-v2-";
}
