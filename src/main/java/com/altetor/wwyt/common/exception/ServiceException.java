/*
 * Unchecked exception carrying a business error code and a user-facing message, plus a detail
 * message for internal use; the fluent setters return the same instance, so a caller can build and
 * throw it in one expression.
 */
package com.altetor.wwyt.common.exception;

/**
 * 业务逻辑异常，由 DefaultExceptionAdvice 转为 CommonResult 返回
 */
public final class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 业务错误码
     */
    private Long code;
    /**
     * 错误提示
     */
    private String message;
    /**
     * 错误明细，内部调试用（不返回给前端）
     */
    private String detailMessage;

    public ServiceException() {
    }

    public ServiceException(ErrorCode errorCode) {
        // Adding 0L widens the numeric code to long before it is boxed into the Long field.
        this.code = errorCode.getCode() + 0L;
        this.message = errorCode.getMessage();
    }

    public ServiceException(Long code, String message) {
        this.code = code;
        this.message = message;
    }

    public Long getCode() {
        return code;
    }

    public ServiceException setCode(Long code) {
        this.code = code;
        return this;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ServiceException setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public ServiceException setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
        return this;
    }

}
