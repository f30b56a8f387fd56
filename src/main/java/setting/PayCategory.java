package setting;

/**
 * Numbers of the POS payments.
 */
public class PayCategory {

    /**
     * One payment attempt of an order: the order code and the moment, so that a recheck can find
     * exactly this attempt.
     */
    public static String createPayFlowNo(String dealCode) {
        return dealCode + System.currentTimeMillis();
    }
}
