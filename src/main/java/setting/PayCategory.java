package setting;

import android.text.TextUtils;

import com.quarinex.pos.model.IsIncluePayType;
import com.quarinex.pos.model.PayTypeInfo;

import java.util.List;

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

    /**
     * How the cashier takes a pay type (see PayInterfaceCode); 3018, the wallet paid with the
     * member's password, is taken like a scanned code; an unknown code is 0.
     */
    public static int getCategory(String interfaceCode) {
        if ("3018".equals(interfaceCode)) {
            return 2;
        }
        for (PayInterfaceCode code : PayInterfaceCode.values()) {
            if (code.interfaceCode.equals(interfaceCode)) {
                return code.category;
            }
        }
        return 0;
    }

    /**
     * One refund of a return order: the order code and the moment.
     */
    public static String createRefundNo(String orderCode) {
        return orderCode + System.currentTimeMillis();
    }

    public static String generateRefundNo(String orderCode) {
        return createRefundNo(orderCode);
    }

    /**
     * Which of the scanned-code pay types (aggregate, WeChat, Alipay, wallet, UnionPay) the store's
     * pay type list holds.
     */
    public static IsIncluePayType checkPayTypes(List<PayTypeInfo> payTypes) {
        IsIncluePayType result = new IsIncluePayType();
        for (PayTypeInfo type : payTypes) {
            String code = type.getInterface_code();
            result.setInclueJH(result.isInclueJH() || TextUtils.equals(code, PayInterfaceCode.JH.interfaceCode));
            result.setInclueWX(result.isInclueWX() || TextUtils.equals(code, PayInterfaceCode.WX.interfaceCode));
            result.setInclueAlipay(result.isInclueAlipay() || TextUtils.equals(code, PayInterfaceCode.ALIPAY.interfaceCode));
            result.setInclueQB(result.isInclueQB() || TextUtils.equals(code, PayInterfaceCode.QB.interfaceCode));
            result.setInclueUnion(result.isInclueUnion() || TextUtils.equals(code, PayInterfaceCode.UNIO.interfaceCode));
        }
        return result;
    }
}
