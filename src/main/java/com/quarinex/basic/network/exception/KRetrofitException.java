package com.quarinex.basic.network.exception;

/**
 * A failed HTTP call with its code (e.g. -1003 when the answer timed out).
 */
public class KRetrofitException extends RuntimeException {

    private final int code;

    public KRetrofitException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
