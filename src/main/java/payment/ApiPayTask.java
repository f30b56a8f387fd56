package payment;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pay.gateway.ScanPayTask;
import setting.PayCategory;

/**
 * The scanned-code gateway task as the return screens use it: it also refunds a payment through
 * the pay gateway.
 */
public class ApiPayTask extends ScanPayTask {

    public ApiPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                      Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    /**
     * The gateway parameters of a scene, as resolveType gives them.
     */
    public Map<String, String> buildRequest(String scene) {
        return resolveType(scene);
    }

    /**
     * Refunds amount (fen) of the payment with the gateway's trade number oldCenterWaterNo; the
     * refund is written back on the return order with remark.
     */
    public void start(Map<String, String> params, int amount, String remark, String oldCenterWaterNo, String tip, BSBaseView view) {
        params.put("out_trade_no", oldCenterWaterNo);
        params.put("out_refund_no", PayCategory.createRefundNo(orderId));
        params.put("refund_fee", "" + amount);
        params.put("total_fee", "" + amount);
        send(params, remark, view);
    }
}
