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
 * The gateway task that pays with the order's goods listed ("goods_info"): the caller builds and
 * signs the gateway's pay parameters, the task sends them through the pay gateway.
 */
public class GoodsPayTask extends PayGateway {

    public GoodsPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                        Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    /**
     * The order's goods as the gateway takes them. No file reads a goods detail
     * (PosProductDetailModel has no members), so the list is empty.
     */
    public void loadProducts(String orderId, String type, String uid, String code, BSBaseView view,
                             Function1<? super List<PosProductDetailModel>, Unit> callback) {
        callback.invoke(new ArrayList<PosProductDetailModel>());
    }

    /**
     * Pays with the gateway parameters (service "pay"); desc is the payment's remark on the order.
     */
    public void startPay(Map<String, String> params, String signKey, String desc, BSBaseView view) {
        gateway(params, signKey, desc, view);
    }
}
