package api;

/**
 * Counts the rechecks of a payment whose answer timed out: count is the rechecks made so far,
 * maxCount how many are allowed, intervalMillis the wait between two.
 */
public class RecheckCounter {

    public int count;
    public final int maxCount;
    public final int intervalMillis;

    public RecheckCounter(int maxCount, int intervalMillis) {
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
    }
}
