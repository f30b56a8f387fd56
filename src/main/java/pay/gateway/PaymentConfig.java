package pay.gateway;

import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import setting.PayCategory;

/**
 * Stand-in for the terminal SDK's configuration: which task pays a pay type. Terminal pay types
 * (category 6) get a scan task, the gateway's (category 7) a goods task, others a plain task; none
 * of them reports a payment. A test may put its own Provider here.
 */
public class PaymentConfig {

    public static class Provider {

        public BasePayTask createTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                                      Function1<? super CashierPaidInfo, Unit> callback) {
            int category = PayCategory.getCategory(payTypeInfo.getInterface_code());
            if (category == 6) {
                return new ScanPayTask(payTypeInfo, erpOrderId, orderId, callback);
            }
            if (category == 7) {
                return new GoodsPayTask(payTypeInfo, erpOrderId, orderId, callback);
            }
            return new BasePayTask(payTypeInfo, erpOrderId, orderId, callback);
        }
    }

    public static Provider provider = new Provider();

    /**
     * The same provider, under the name the return screens use.
     */
    public static Provider instance = provider;
}
