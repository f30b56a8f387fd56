package app.consult;

/**
 * 状态码
 */

public class StatusCodes {
    public static int CODE_ZERO = 0;
    public static int CODE_ONE = 1;
    public static int CODE_TWO = 2;
    public static int CODE_THREE = 3;
}
