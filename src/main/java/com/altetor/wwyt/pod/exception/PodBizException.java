/*
 * Base unchecked business exception holding an integer code, a message and the format arguments
 * that produced it; newInstance and subclasses reuse a code with a new message.
 */
package com.altetor.wwyt.pod.exception;

/**
 * 推出数据定位平台异常类
 *
 */
@Deprecated
public class PodBizException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    /**
     * 错误信息
     */
    protected String msg;

    /**
     * 错误码
     */
    protected int code;

    protected Object[] args;

    /**
     * Formats twice, once for the Throwable message and once for msg, so getMessage and getMsg
     * match; a format needing more arguments than given throws before any field is set.
     */
    public PodBizException(int code, String msgFormat, Object... args) {
        super(String.format(msgFormat, args));
        this.code = code;
        this.msg = String.format(msgFormat, args);
        this.args = args;
    }

    public PodBizException() {

    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public PodBizException newInstance(String msgFormat, Object... args) {
        return new PodBizException(code, msgFormat, args);
    }

    public PodBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public PodBizException(Throwable cause) {
        super(cause);
    }

    /**
     * Without an explicit code, -90 is used.
     */
    public PodBizException(String message) {
        super(message);
        this.code = -90;
        this.msg = message;
    }

    public PodBizException(int code, String message) {
        super(message);
        this.code = code;
        this.msg = message;
    }
}
