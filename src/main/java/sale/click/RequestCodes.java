package sale.click;

/**
 * Request codes of the screens a sale fragment opens for a result.
 */
public final class RequestCodes {

    /** The recharge rule choice (PosVSRechargeSelectActivity). */
    public static final int VS_RECHARGE_SELECT = 100;

    private RequestCodes() {
    }
}
