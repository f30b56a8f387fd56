package pay.gateway;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the terminal SDK's pay-by-scanned-code task. No terminal is attached: the payment
 * is refused with a notice and never reported as paid.
 */
public class ScanPayTask extends BasePayTask {

    public ScanPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                       Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    /**
     * The terminal's trade type for a scene code ("01" a code shown by the customer).
     */
    public String resolveType(String scene) {
        return scene;
    }

    public void startPay(String type, String authCode, int payMoney, String desc, String tip, BSBaseView view) {
        view.hideLoadingProgress();
        view.showToast("支付终端未连接");
    }
}
