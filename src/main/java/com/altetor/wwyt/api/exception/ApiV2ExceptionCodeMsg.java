/*
 * Unchecked exception for v2 errors, holding status, code and message in final fields. Passing
 * errMsg to super makes getMessage() match getErrMsg(), so anything reading the standard message
 * sees the same text.
 */
package com.altetor.wwyt.api.exception;

/**
 * API v2 业务异常: 带状态、错误码和错误信息, 由异常解析器转成 ApiV2Result 返回
 */
public class ApiV2ExceptionCodeMsg extends RuntimeException {

    private static final long serialVersionUID = 4306216415927405245L;

    private final String status;

    private final int code;

    private final String errMsg;

    public ApiV2ExceptionCodeMsg(String status, int code, String errMsg) {
        super(errMsg);
        this.status = status;
        this.code = code;
        this.errMsg = errMsg;
    }

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
