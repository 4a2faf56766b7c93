/*
 * Unchecked exception used to refuse a deletion while other data still refers to the row; each
 * constructor only forwards message and cause.
 */
package cn.telvovik.common.datasafety;

/**
 * 由于数据被引用，导致数据无法删除
 */
public class CannotDeleteDataException extends RuntimeException {
    public CannotDeleteDataException() {
    }

    public CannotDeleteDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public CannotDeleteDataException(String message) {
        super(message);
    }

    public CannotDeleteDataException(Throwable cause) {
        super(cause);
    }
}
