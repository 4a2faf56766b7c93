/*
 * Checked exception for stream-push failures, whose three constructors pass message and cause
 * straight to Exception.
 */
package com.altetor.wwyt.streampusher.exception;

/**
 * 推流异常
 */
public class PushException extends Exception {

    private static final long serialVersionUID = 1L;

    public PushException(String message) {
        super(message);
    }

    public PushException(String message, Throwable cause) {
        super(message, cause);
    }

    public PushException(Throwable cause) {
        super(cause);
    }
}
