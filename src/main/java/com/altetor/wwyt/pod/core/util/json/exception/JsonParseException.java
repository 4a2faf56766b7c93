/*
 * Unchecked parse failure, so callers need not declare it. JsonParser's error helper appends the
 * cursor position to the message.
 */
package com.altetor.wwyt.pod.core.util.json.exception;

/**
 * json解析失败
 */
public class JsonParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
