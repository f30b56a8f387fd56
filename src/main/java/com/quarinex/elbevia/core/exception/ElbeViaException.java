package com.quarinex.elbevia.core.exception;

/**
 * The IM socket client was set up without what it needs.
 */
public class ElbeViaException extends Exception {
    public ElbeViaException(String message) {
        super(message);
    }
}
