/*
 * Values for Result.code: zero means success, negatives mean error or cancellation.
 */
package app.chat5;

public interface ResultCode {
    public final static int CODE_OK = 0;
    public final static int CODE_ERROR = -1;
    public final static int CODE_CANCELLED = -2;
}
