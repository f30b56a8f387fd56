package api;

/**
 * Counts the rechecks of a payment whose answer timed out: count is the rechecks made so far,
 * maxCount how many are allowed, intervalMillis the wait between two.
 */
public class CcsConfigApi {

    public int count;
    public final int maxCount;
    public final int intervalMillis;

    public CcsConfigApi(int maxCount, int intervalMillis) {
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
    }
}
