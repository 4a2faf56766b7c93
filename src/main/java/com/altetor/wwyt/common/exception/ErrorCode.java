package com.altetor.wwyt.common.exception;

import lombok.Data;

/**
 * 错误码对象
 *
 * 全局错误码见 {@link GlobalErrorCodeConstants}，业务错误码由各模块的 *ErrorCodeConstants 定义
 */
@Data
public class ErrorCode {

    /**
     * 错误码
     */
    private final Integer code;
    /**
     * 错误提示，可含 {} 占位符
     */
    private final String message;

    public ErrorCode(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

}
