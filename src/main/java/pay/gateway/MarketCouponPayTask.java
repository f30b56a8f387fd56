/*
 * Turns a set of market coupons into one payment record and passes it straight to the write-back
 * that BasePayTask shares. submitCoupon collects the coupon codes, fills the record from the
 * task's pay type and the given fee, shows the loading progress, and then calls onPaidSuccess.
 */
package pay.gateway;

import android.text.TextUtils;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PosMarketCouponModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The market coupon task: the coupons checked against the bill on their screen pay fee (fen) of
 * it, as one payment of the pay type whose card code lists the coupon codes.
 */
public class MarketCouponPayTask extends BasePayTask implements GarteVoApi {

    public MarketCouponPayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                               Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        super(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack);
    }

    @Override
    public void submitCoupon(int fee, ArrayList<PosMarketCouponModel> coupons, BSBaseView view) {
        List<String> codes = new ArrayList<>();
        for (PosMarketCouponModel coupon : coupons) {
            codes.add(coupon.getCouponCode());
        }
        PaidListBean bean = new PaidListBean();
        bean.setPayMoney(fee);
        bean.setInterfaceCode(payTypeInfo.getInterface_code());
        bean.setPaymentCode(payTypeInfo.getPayment_code());
        bean.setPaymentName(payTypeInfo.getPayment_name());
        // The trading number is the current milliseconds followed by a random whole number from 0
        // to 1000, with no padding; for example, millis 1234 and 56 give 123456.
        bean.setTradingWaterNo(System.currentTimeMillis() + "" + ((int) (Math.random() * 1001)));
        bean.setCardCode(TextUtils.join(",", codes));
        bean.setCenterWaterNo("");
        bean.setOldcenterWaterNo("");
        bean.setRedMoney("0");
        bean.setPayFlag("");
        // It is shown here because onPaidSuccess hides it on both its success path and its failure
        // path.
        view.showLoadingProgress();
        onPaidSuccess(bean, "", view);
    }
}
