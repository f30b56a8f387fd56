package setting;

/**
 * The POS pay types: the interface code each pay type carries in the store's pay type list, the
 * gateway's pay_type for it, and its category (how the cashier takes it: 1 at once, 2 by a scanned
 * code, 4 on account for a customer, 5 from the member's card, 6 and 7 through the payment
 * terminal, 8 with marketing coupons).
 */
public enum PayInterfaceCode {

    XJ("1001", "", 1),
    SX("1002", "", 4),
    ALIPAY("3001", "alipay", 2),
    WX("3002", "wxpay", 2),
    JH("3003", "jhpay", 2),
    QB("3004", "wallet", 2),
    UNIO("3005", "unionpay", 2),
    CZK("3006", "", 5),
    MARKET_COUPON("3008", "", 8),
    NH("3010", "abcpay", 6),
    NH_ALIPAY("3011", "alipay", 6),
    NH_WXPAY("3012", "wxpay", 6),
    NH_JH("3013", "jhpay", 6),
    YS_ALIPAY("3021", "alipay", 7),
    YS_WXPAY("3022", "wxpay", 7),
    YS_JH("3023", "jhpay", 7);

    public final String interfaceCode;
    public final String payType;
    public final int category;

    /**
     * The same interface code and pay_type under the names other screens read them by.
     */
    public final String code;
    public final String value;
    public final String INTERFACE;
    public final String INTERFACE_TYPE;
    public final String PAY;
    public final String PAY_TYPE;

    PayInterfaceCode(String interfaceCode, String payType, int category) {
        this.interfaceCode = interfaceCode;
        this.payType = payType;
        this.category = category;
        this.code = interfaceCode;
        this.value = interfaceCode;
        this.INTERFACE = interfaceCode;
        this.INTERFACE_TYPE = interfaceCode;
        this.PAY = payType;
        this.PAY_TYPE = payType;
    }

    /**
     * The pay type with this interface code, or null.
     */
    public static PayInterfaceCode fromCode(String interfaceCode) {
        for (PayInterfaceCode code : values()) {
            if (code.interfaceCode.equals(interfaceCode)) {
                return code;
            }
        }
        return null;
    }
}
