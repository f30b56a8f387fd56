package com.quarinex.elbevia.exception;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Raised when a socket channel went inactive. Each one carries how many times this has happened since the
 * app started (its count), which the connection monitor reports.
 */
public class KWInactiveException extends Exception {

    private static final AtomicInteger TIMES = new AtomicInteger();

    private final int count;

    public KWInactiveException(Throwable cause) {
        super(cause);
        this.count = TIMES.incrementAndGet();
    }

    public int getCount() {
        return count;
    }
}
