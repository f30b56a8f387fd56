package com.quarinex.basic.network.exception;

/**
 * A response the server answered with a business error: it carries the server's code and message.
 * The message is what the screens show.
 */
public class KResultException extends RuntimeException {

    private final String code;

    public KResultException(String code, String message) {
        super(message);
        this.code = code;
    }

    public KResultException(int code, String message) {
        this(String.valueOf(code), message);
    }

    public String getCode() {
        return code;
    }
}
