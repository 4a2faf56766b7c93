/*
 * Holds the tenant module's error code for a request that lacks tenant information.
 */
package com.altetor.wwyt.modular.tenant.api.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * 租户错误码常量
 */

public interface TenantErrorCodeConstants {

    ErrorCode LACK_TENANT = new ErrorCode(1004001000, "缺少租户信息");
}
