/*
 * Unchecked exception carrying a v1 status, error code and message. The message is also passed to
 * the superclass, so getMessage() and getErrmsg() return the same text. All three fields are final
 * and set once in the constructor.
 */
package com.altetor.wwyt.api.exception;

/**
 * API v1 业务异常: 状态为 "error" 时由异常解析器转成 ApiResultDto 返回
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = -2316592946282637211L;

    private final String status;

    private final int errorCode;

    private final String errmsg;

    public ApiException(String status, int errorCode, String errmsg) {
        super(errmsg);
        this.status = status;
        this.errorCode = errorCode;
        this.errmsg = errmsg;
    }

    public String getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
