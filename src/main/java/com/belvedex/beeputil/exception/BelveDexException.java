package com.belvedex.beeputil.exception;

/**
 * Unchecked exception holding a message and an optional cause, so callers need not declare it.
 */
public class BelveDexException extends RuntimeException {
    public BelveDexException(String message) {
        super(message);
    }

    public BelveDexException(String message, Throwable cause) {
        super(message, cause);
    }
}
