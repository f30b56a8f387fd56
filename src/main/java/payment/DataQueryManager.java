package payment;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pay.gateway.BasePayTask;

/**
 * Stand-in for the terminal SDK's refund through its gateway. No terminal is attached: the refund
 * is refused with a notice and never reported as done.
 */
public class DataQueryManager extends BasePayTask {

    public DataQueryManager(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                            Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    public void refund(Map<String, String> params, String signKey, String remark, BSBaseView view) {
        view.hideLoadingProgress();
        view.showToast("支付终端未连接");
    }
}
