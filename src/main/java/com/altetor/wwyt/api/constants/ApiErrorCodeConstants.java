package com.altetor.wwyt.api.constants;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * API v3 错误码: 文案为占位符, 具体内容由抛出处传入
 */
public interface ApiErrorCodeConstants {

    /**
     * 数据已存在
     */
    ErrorCode API_EXISTED = new ErrorCode(1_030_000_000, "{}");

    /**
     * 数据不存在
     */
    ErrorCode API_DOES_NOT_EXIST = new ErrorCode(1_030_000_001, "{}");

    /**
     * sn 格式不正确
     */
    ErrorCode SN_NOT_VALID = new ErrorCode(1_030_000_002, "{}");
}
