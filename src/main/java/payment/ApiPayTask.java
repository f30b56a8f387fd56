package payment;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pay.gateway.BasePayTask;

/**
 * Stand-in for the terminal SDK's refund-by-terminal task. No terminal is attached: the refund is
 * refused with a notice and never reported as done.
 */
public class ApiPayTask extends BasePayTask {

    public ApiPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                      Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    /**
     * The terminal's trade type for a scene code ("02" a refund).
     */
    public String buildRequest(String scene) {
        return scene;
    }

    public void start(String type, int amount, String remark, String oldCenterWaterNo, String tip, BSBaseView view) {
        view.hideLoadingProgress();
        view.showToast("支付终端未连接");
    }
}
