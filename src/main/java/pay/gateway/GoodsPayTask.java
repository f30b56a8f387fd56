package pay.gateway;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PosProductDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the terminal SDK's task that pays with the order's goods listed. No terminal is
 * attached: the goods list is empty and the payment is refused with a notice, never reported as
 * paid.
 */
public class GoodsPayTask extends BasePayTask {

    public GoodsPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                        Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    public void loadProducts(String orderId, String type, String uid, String code, BSBaseView view,
                             Function1<? super List<PosProductDetailModel>, Unit> callback) {
        callback.invoke(new ArrayList<PosProductDetailModel>());
    }

    public void startPay(Map<String, String> params, String signKey, String desc, BSBaseView view) {
        view.hideLoadingProgress();
        view.showToast("支付终端未连接");
    }
}
