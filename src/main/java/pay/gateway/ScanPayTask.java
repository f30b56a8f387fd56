package pay.gateway;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PayTypeInfo;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import login.LoginManager;
import setting.PayInterfaceCode;
import setting.PosSettingHelper;
import util.KeyUtils;

/**
 * The gateway task that pays with a payment code scanned from the customer: it builds the
 * gateway's parameters itself and signs them with the store's pay key.
 */
public class ScanPayTask extends PayGateway {

    public ScanPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                       Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    /**
     * The gateway parameters of a scene ("01" a payment, "02" a refund) of this order and pay type.
     */
    public Map<String, String> resolveType(String scene) {
        Map<String, String> params = new HashMap<>();
        PayInterfaceCode code = PayInterfaceCode.fromCode(payTypeInfo.getInterface_code());
        params.put("service", "02".equals(scene) ? "refund" : "pay");
        params.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        params.put("store_id", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("operator_id", LoginManager.getInstance().getLsLoginInfoModel().getCode());
        params.put("operator_name", LoginManager.getInstance().getLsLoginInfoModel().getName());
        params.put("deal_id", orderId);
        params.put("interface_code", payTypeInfo.getInterface_code());
        params.put("pay_type", code == null ? "" : code.payType);
        params.put("nonce_str", "" + System.currentTimeMillis());
        return params;
    }

    /**
     * Sends the parameters signed with the store's pay key; tag is the remark written back.
     */
    protected void send(Map<String, String> params, String tag, BSBaseView view) {
        String key = PosSettingHelper.getPosSettingModel().getPayKey();
        gateway(KeyUtils.getSignMap(params, key), key, tag, view);
    }

    /**
     * Pays payMoney (fen) of the order with the customer's payment code; desc is its remark.
     */
    public void startPay(Map<String, String> params, String authCode, int payMoney, String desc, String tip, BSBaseView view) {
        params.put("bill_number", orderId);
        params.put("paynumber", erpOrderId);
        params.put("auth_code", authCode);
        params.put("total_fee", "" + payMoney);
        params.put("body", desc == null ? "" : desc);
        params.put("out_trade_no", params.get("store_id") + orderId + String.format("%07d", System.currentTimeMillis() % 10000000));
        send(params, desc, view);
    }
}
