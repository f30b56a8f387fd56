package app.consult;

/**
 * 状态码
 */

public class StatusCodes {
    public static int CODE_ZERO = 0;
    public static int CODE_ONE = 1;
    public static int CODE_TWO = 2;
    public static int CODE_THREE = 3;

    /** Customer-service states: signing in submits 0 (online), signing out 3 (offline). */
    public static int ONLINE = CODE_ZERO;
    public static int BUSY = CODE_ONE;
    public static int OFFLINE = CODE_THREE;
}
