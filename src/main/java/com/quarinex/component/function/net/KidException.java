package com.quarinex.component.function.net;

/**
 * A failed call or step, with the message to show and, when the server gave one, its code.
 */
public class KidException extends RuntimeException {

    private int errorCode;

    public KidException() {
        super();
    }

    public KidException(String message) {
        super(message);
    }

    public KidException(Throwable cause) {
        super(cause);
    }

    public KidException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
