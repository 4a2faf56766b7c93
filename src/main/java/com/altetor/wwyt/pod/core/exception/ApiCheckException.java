/*
 * Exception for a request that fails its own parameter checks before it is sent; the message-only
 * constructor always uses error code -90.
 */
package com.altetor.wwyt.pod.core.exception;

/**
 * 请求在发送前的参数检查未通过
 */
public class ApiCheckException extends ApiException {

    private static final long serialVersionUID = 1L;

    /**
     * 错误码为 -90
     */
    public ApiCheckException(String errorMsg) {
        this(-90, errorMsg);
    }

    public ApiCheckException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
