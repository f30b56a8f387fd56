package payment;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pay.gateway.GoodsPayTask;

/**
 * The goods gateway task as the return screen uses it: it also refunds a payment through the pay
 * gateway.
 */
public class RefundableGoodsPayTask extends GoodsPayTask {

    public RefundableGoodsPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                                  Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    /**
     * Refunds with the signed gateway parameters (service "refund"); the refund is written back
     * on the return order with remark.
     */
    public void refund(Map<String, String> params, String signKey, String remark, BSBaseView view) {
        gateway(params, signKey, remark, view);
    }
}
