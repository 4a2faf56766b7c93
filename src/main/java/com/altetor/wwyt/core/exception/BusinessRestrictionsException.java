/*
 * A checked exception carrying an optional message and cause, with each constructor passing its
 * arguments to the matching Exception constructor.
 */
package com.altetor.wwyt.core.exception;

public class BusinessRestrictionsException extends Exception {
    public BusinessRestrictionsException() {
    }

    public BusinessRestrictionsException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusinessRestrictionsException(String message) {
        super(message);
    }

    public BusinessRestrictionsException(Throwable cause) {
        super(cause);
    }
}
