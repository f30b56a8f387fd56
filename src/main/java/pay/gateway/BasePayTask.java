package pay.gateway;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.dialog.BaseDialogFragment;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PayrecallRequest;

import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import dialog.ConfirmCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import login.LoginManager;
import pos.api.PosApiService;
import service.ServiceFactory;
import util.KeyUtils;

/**
 * One payment (or refund) of an order with one pay type. Once it is taken, the payment is written
 * back on the order (its pay number, erpOrderId) and the callback gets the order's paid info.
 */
public class BasePayTask {

    /**
     * The tag of the loading dialog that a gateway request shows on a FragmentActivity.
     */
    public static final String PAY_LOADING_DIALOG_TAG = "pay_loading_dialog";

    public PayTypeInfo payTypeInfo;
    public String erpOrderId;
    public String orderId;
    public Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack;
    public PosApiService api = ServiceFactory.create(PosApiService.class);

    public BasePayTask(PayTypeInfo payTypeInfo, String erpOrderId, String orderId,
                       Function1<? super CashierPaidInfo, Unit> paidBackWriteCallBack) {
        this.payTypeInfo = payTypeInfo;
        this.erpOrderId = erpOrderId;
        this.orderId = orderId;
        this.paidBackWriteCallBack = paidBackWriteCallBack;
    }

    /**
     * Writes the payment taken back on the order, with tag as its remark; the callback gets what
     * the order is paid then. A failed write-back offers to report it again.
     */
    public void onPaidSuccess(final PaidListBean bean, final String tag, final BSBaseView view) {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        map.put("paynumber", erpOrderId);
        map.put("payDetail", JSON.toJSONString(bean));
        map.put("timestamp", timestamp);
        PayrecallRequest request = new PayrecallRequest();
        request.set_platform_num(map.get("_platform_num"));
        request.setPaynumber(erpOrderId);
        request.setPayDetail(map.get("payDetail"));
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.signCashier(map));
        request.setRemark(tag);
        api.payCallback(ApiPath.PAY_RECALL, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    view.hideLoadingProgress();
                    dismissPayLoadingDialog(view);
                    if (entity.isSuccessful() && entity.getContent() != null) {
                        paidBackWriteCallBack.invoke(entity.getContent());
                    } else {
                        view.showFragmentDialog(createReportDialog(entity.getMessage(), bean, tag, view));
                    }
                }, throwable -> {
                    view.hideLoadingProgress();
                    dismissPayLoadingDialog(view);
                    view.showFragmentDialog(createReportDialog(throwable.getMessage(), bean, tag, view));
                });
    }

    private BaseDialogFragment createReportDialog(String message, final PaidListBean bean, final String tag, final BSBaseView view) {
        return BaseConfirmDialog.newInstance("上报失败：" + message, false, true, "放弃", "重新上报", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                onPaidSuccess(bean, tag, view);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Closes the loading dialog that a gateway request showed.
     */
    public void dismissPayLoadingDialog(BSBaseView view) {
        if (view instanceof FragmentActivity) {
            Fragment dialog = ((FragmentActivity) view).getSupportFragmentManager().findFragmentByTag(PAY_LOADING_DIALOG_TAG);
            if (dialog instanceof DialogFragment) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Asks whether the customer's payment (action "扣款") or refund ("退款") went through; "重查"
     * runs retry.
     */
    public BaseDialogFragment createRetryDialog(String action, final Function0<Unit> retry) {
        String message = "请与顾客确认手机是否" + action + "成功？\n如果" + action + "成功请点击“重查”，如果" + action + "失败请点击“取消”";
        return BaseConfirmDialog.newInstance(message, false, true, "取消", "重查", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                retry.invoke();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
