/*
 * Base of every open-platform response type: DefaultAltetorClient parses each JSON reply into a
 * subclass through these setters, then checks errorCode for the expired-token value 10401.
 */
package com.altetor.wwyt.pod.core;

import java.io.Serializable;

/**
 * 开放平台应答 {errorCode, errorMsg, data}，errorCode为0表示成功
 *
 * @param <T> data的类型
 */
public abstract class AbstractAltetorResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that a reply with no errorCode stays null; in that case execute does not retry.
     */
    private Integer errorCode;

    private String errorMsg;

    private T data;

    public AbstractAltetorResponse() {
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the concrete subclass's simple name before the fields.
        return getClass().getSimpleName() + "{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "', data=" + data + "}";
    }
}
