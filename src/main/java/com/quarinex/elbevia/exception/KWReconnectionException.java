package com.quarinex.elbevia.exception;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Raised when connecting the socket failed and a reconnect is due. Each one carries how many times this has happened since the
 * app started (its count), which the connection monitor reports.
 */
public class KWReconnectionException extends Exception {

    private static final AtomicInteger TIMES = new AtomicInteger();

    private final int count;

    public KWReconnectionException(Throwable cause) {
        super(cause);
        this.count = TIMES.incrementAndGet();
    }

    public int getCount() {
        return count;
    }
}
