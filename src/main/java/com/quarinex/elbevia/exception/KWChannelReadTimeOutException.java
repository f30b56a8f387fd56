package com.quarinex.elbevia.exception;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Raised when a socket channel read nothing for too long. Each one carries how many times this has happened since the
 * app started (its count), which the connection monitor reports.
 */
public class KWChannelReadTimeOutException extends Exception {

    private static final AtomicInteger TIMES = new AtomicInteger();

    private final int count;

    public KWChannelReadTimeOutException(Throwable cause) {
        super(cause);
        this.count = TIMES.incrementAndGet();
    }

    public int getCount() {
        return count;
    }
}
