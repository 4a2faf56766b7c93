package com.altetor.wwyt.bp.constant;

import com.altetor.wwyt.common.exception.ErrorCode;

/**
 * 岗位相关错误码
 */
public interface BpJobErrorCodeConstants {

    /**
     * 岗位已存在
     */
    ErrorCode JOB_IS_EXIST = new ErrorCode(1016001000, "岗位已存在");

    /**
     * 岗位不存在
     */
    public static final ErrorCode JOB_DOES_NOT_EXIST = new ErrorCode(1016001001, "岗位不存在");

}
