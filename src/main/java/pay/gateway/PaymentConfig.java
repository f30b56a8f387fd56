package pay.gateway;

import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import api.RecheckCounter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import payment.ApiPayTask;
import payment.RefundableGoodsPayTask;
import setting.PayCategory;

/**
 * Which task pays a pay type, and how the gateway tasks poll a pending payment or refund. The bank
 * pay types (category 6 by a scanned code, 7 with the order's goods) get gateway tasks that also
 * refund, the market coupon (category 8) a coupon task, others a plain task. A test may put its own
 * Provider here.
 */
public class PaymentConfig {

    public static class Provider {

        public BasePayTask createTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                                      Function1<? super CashierPaidInfo, Unit> callback) {
            int category = PayCategory.getCategory(payTypeInfo.getInterface_code());
            if (category == 6) {
                return new ApiPayTask(payTypeInfo, erpOrderId, orderId, callback);
            }
            if (category == 7) {
                return new RefundableGoodsPayTask(payTypeInfo, erpOrderId, orderId, callback);
            }
            if (category == 8) {
                return new MarketCouponPayTask(payTypeInfo, erpOrderId, orderId, callback);
            }
            return new BasePayTask(payTypeInfo, erpOrderId, orderId, callback);
        }
    }

    /**
     * A pending payment (USERPAYING) or refund (PROCESSING) is queried again by itself up to
     * POLLING_COUNT_MAX times, POLLING_INTERVAL_IN_SECOND apart; retryDelay counts the current round.
     */
    public static class RetryConfig {

        public final int POLLING_COUNT_MAX = 3;
        public final long POLLING_INTERVAL_IN_SECOND = 5;
        public final RecheckCounter retryDelay = new RecheckCounter(POLLING_COUNT_MAX, (int) POLLING_INTERVAL_IN_SECOND * 1000);
    }

    public static Provider provider = new Provider();

    /**
     * The same provider, under the name the return screens use.
     */
    public static Provider instance = provider;

    public static RetryConfig retryConfig = new RetryConfig();
}
