package pay.gateway;

import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the payment-terminal SDK's task: one payment of an order with one pay type. The
 * callback gets the order's paid info once the terminal reports the payment; this stand-in has no
 * terminal, so it reports nothing by itself.
 */
public class BasePayTask {

    public PayTypeInfo payTypeInfo;
    public String erpOrderId;
    public String orderId;
    public Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack;

    public BasePayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                       Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        this.payTypeInfo = payTypeInfo;
        this.erpOrderId = erpOrderId;
        this.orderId = orderId;
        this.paidBackWriteCallBack = paidBackWriteCallBack;
    }
}
