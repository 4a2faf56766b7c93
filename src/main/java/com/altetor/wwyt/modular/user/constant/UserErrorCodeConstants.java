/*
 * Holds error codes for the user module, each pairing a numeric code with a message.
 */
package com.altetor.wwyt.modular.user.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * 用户模块错误码常量
 */
public interface UserErrorCodeConstants {

    ErrorCode DEMO_SERVICE_ERROR = new ErrorCode(1008000000, "演示service异常!");

    ErrorCode JOB_SERVICE_ERROR = new ErrorCode(1001001001, "test异常");
}
