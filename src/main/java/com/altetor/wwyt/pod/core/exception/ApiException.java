/*
 * Checked exception that carries a numeric error code and a message from a failed platform call.
 * Both constructors pass the message to Exception and also store it, so getErrorMsg and getMessage
 * return the same text.
 */
package com.altetor.wwyt.pod.core.exception;

/**
 * 调用开放平台接口失败: 网络错误、应答无法解析或请求参数不合法
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * 错误码，-1表示网络或解析错误
     */
    private final int errorCode;

    private final String errorMsg;

    public ApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ApiException(int errorCode, String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // For example, an ApiCheckException built with "x" prints its class name followed by
        // [errorCode=-90, errorMsg=x].
        return getClass().getName() + "[errorCode=" + errorCode + ", errorMsg=" + errorMsg + "]";
    }
}
