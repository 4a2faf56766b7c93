package com.altetor.wwyt.core.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * @description: 用户相关错误常量
 */
public interface BaseUserErrorCodeConstants {

    /**
     * 用户已存在异常
     */
    ErrorCode USER_IS_EXIST = new ErrorCode(1_011_000_000, "用户已存在");

    /**
     * 用户不存在异常
     */
    ErrorCode USER_DOES_NOT_EXIST = new ErrorCode(1_011_000_001, "用户不存在");

}
