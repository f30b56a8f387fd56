/*
 * Runs the cashier side of a goods return: it loads the refund payment methods, creates or reloads
 * the return bill, and pays money back through the original payments or through a method the user
 * picks, logging every refund step with the cashier service. loadFirstPage fetches the pay key and
 * the pay-type list. The list response then either confirms a fresh order or calls checkPayStatus,
 * which loads the cashier bill, stores payNumber and the original payments (oldPaidList) and sorts
 * them into per-interface lists. Each successful refund step builds a PaidListBean and hands it to
 * payBill. payBill's response refreshes the header totals, recomputes what can still be refunded,
 * and starts the next original-payment refund while returnMoney stays positive. cancelRefund,
 * finishRefund and closeRefund end the flow by cancelling or finishing the bill and posting clear
 * and cancel events.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.basic.network.exception.KRetrofitException;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity7;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.pos.adapter.PosPayWayAdapter;
import com.quarinex.pos.dialog.LoadingDialog;
import com.quarinex.pos.event.AfterSaleEvent;
import com.quarinex.pos.event.CancelEvent;
import com.quarinex.pos.event.ClearEvent;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.CancelPayRequest;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.ConfirmOrderResponse;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.pos.model.CreatAfterSaleResponse;
import com.quarinex.pos.model.CustReceiveRequest;
import com.quarinex.pos.model.GetKeyRequest;
import com.quarinex.pos.model.GetPrintTextRequest;
import com.quarinex.pos.model.GetPrintTextResponse;
import com.quarinex.pos.model.HandDiscountCheckRequest;
import com.quarinex.pos.model.HandDiscountCheckResponse;
import com.quarinex.pos.model.IsIncluePayType;
import com.quarinex.pos.model.LoadCashierRequest;
import com.quarinex.pos.model.OldPaidListBean;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayListRequest;
import com.quarinex.pos.model.PayReportModel;
import com.quarinex.pos.model.PayResponseModel;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PayTypeListResponse;
import com.quarinex.pos.model.PayrecallRequest;
import com.quarinex.pos.model.PosPayHeadModel;
import com.quarinex.pos.model.PosPayInfoModel;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.model.ReturnTryRefundModel;
import com.quarinex.pos.model.StringResultResponse;

import app.event.EventBusHelper;

import callback.ResultCallback;

import util.money.MoneyFormatter;
import toast.ToastUtils;

import util.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.HttpRetryException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import dialog.ConfirmCallback;

import pos.api.PosApiService;

import login.LoginManager;

import config.ApiPath;
import api.RecheckCounter;

import payment.ApiPayTask;
import pay.gateway.BasePayTask;
import payment.RefundableGoodsPayTask;
import pay.gateway.PaymentConfig;

import amount.DecimalAmount;
import util.DeviceHelper;
import util.KeyUtils;
import setting.PayCategory;
import setting.PayInterfaceCode;
import setting.PosSettingHelper;

/**
 * Presenter for the return payment screen; the adapter rows it supplies are PayTypeInfo items,
 * with row 0 always a header placeholder that holds the PosPayHeadModel totals.
 */
public class PosGoodsReturnPresenter extends BaseRecyclerRefreshPresenter<PosGoodsReturnContract.View, PayTypeInfo>
        implements PosGoodsReturnContract.Presenter {

    /**
     * True when createAfterSale received a non-empty newOrderId, meaning the return bill already
     * existed; only read back through isAdth.
     */
    private boolean adth;
    /**
     * Empty means the return is not tied to an original order: replacement_flag becomes "2", and
     * deal_id falls back to a slice of the original serial.
     */
    private String oldOrderId = "";//退货原始订单号
    /**
     * Set by createAfterSale, by a pending order, or by the after-sale id from queryPayResult; it
     * is sent as the bill number, refund code and refund-number seed in almost every request.
     */
    private String newOrderId = "";//接口返回的退货订单号
    private String posId;
    private String userId;
    private String custName;
    /**
     * Set from verifyPayment's paid argument and sent as the remark with payBill and the gateway
     * pay tasks.
     */
    private String remark;
    /**
     * Confirmed order from getConfirmOrder; getPayTypeIndex falls back to its realPay when no
     * cashier result exists yet.
     */
    private ConfirmOrderResponse confirmOrder;
    /**
     * Cashier payment number taken from checkPayStatus. payBill, cancelRefund and queryPayTypes
     * all send it, and an empty value makes cancelRefund simply close and queryPayTypes refuse
     * with a toast.
     */
    private String payNumber;
    private String companyCode;
    /**
     * When non-empty as pay types arrive, loadPayTypes promotes it to newOrderId, clears
     * oldOrderId and reloads that bill.
     */
    private String pendingOrderId = "";
    /**
     * Starts true and is reset to true by queryPayTypes; every successful refund step sets it
     * false, so isCancel tells whether any money has gone back since then.
     */
    private boolean cancelled = true;
    /**
     * Seconds read from the "times" preference, default 5, turned into milliseconds (5 becomes
     * 5000) and handed to RecheckCounter with retryCount.
     */
    int timeoutMs = SpUtil.getInt("times", 5) * 1000;
    private int pointsFlag;//是否使用积分

    /**
     * Full pay-type list with the header placeholder at index 0; checkPayStatus picks the rows
     * that match original payments from it.
     */
    private List<PayTypeInfo> payTypeList;
    /**
     * Original payments of the returned order that still have a refundable balance. It stays null
     * until checkPayStatus assigns the server list, and updateOldPaidList then rebuilds it after
     * each refund.
     */
    public List<OldPaidListBean> oldPaidList;
    private List<PayReportModel.PayCardDetails> cardDetails = new ArrayList<>();

    /**
     * Last cashier result seen by updatePaidInfo; getPayTypeIndex reports its unpaid money when no
     * return bill id is set.
     */
    private CashierPaidInfo.ResultBean cashierResult;
    private String orderTag;
    /**
     * Amount still to refund, in hundredths (input "12.34" becomes 1234). confirmRefund and the SX
     * paths set it, and updateOldPaidList lowers it after each step. While it is null, no refund
     * is chained.
     */
    private BigDecimal returnMoney;

    /**
     * Maximum recheck count from the "numbers" preference, default 12; it is shown as the
     * denominator in the retry dialog text.
     */
    int retryCount = SpUtil.getInt("numbers", 12);
    private ArrayList<AfterSaleProductInfo> afterSaleList = new ArrayList<>();

    private PosApiService api;
    /**
     * Set from PayCategory.checkPayTypes on the loaded list. When true, WX, ALIPAY, JH and UNIO
     * original payments are all sorted into jhPaidList instead of their own lists.
     */
    private boolean includeJH;

    /**
     * Per-interface lists of oldPaidList entries. checkPayStatus appends to them and payBill
     * clears and rebuilds them. confirmRefund and payBill always refund element 0 of a list first.
     */
    private List<OldPaidListBean> jhPaidList = new ArrayList();
    private List<OldPaidListBean> wxPaidList = new ArrayList();
    private List<OldPaidListBean> alipayPaidList = new ArrayList();
    private List<OldPaidListBean> qbPaidList = new ArrayList();
    private List<OldPaidListBean> unionPaidList = new ArrayList();

    public PosGoodsReturnPresenter() {
        // One API proxy per presenter, used for every cashier, gateway and card request below.
        api = ServiceFactory.create(PosApiService.class);
    }

    /**
     * Finds the first original payment with a positive balance whose interface code equals the
     * chosen type, and refunds the smaller of returnMoney and that balance through
     * refundByPayType. The completion callback there calls back here while money remains, so
     * balances are used up one payment at a time.
     */
    private void refundFromFirstOldPaid(PayTypeInfo payTypeInfo) {
        OldPaidListBean targetBean = null;
        for (OldPaidListBean bean : oldPaidList) {
            if (bean != null && bean.getCanReturnMoney() > 0 && TextUtils.equals(bean.getOldInterfaceCode(), payTypeInfo.getInterface_code())) {
                targetBean = bean;
                break;
            }
        }
        // No matching original payment with money left: nothing is refunded and nothing is shown.
        if (targetBean == null) {
            return;
        }
        // intValue drops any fraction of returnMoney. For example, returnMoney 1500 against a
        // balance of 1000 refunds 1000 now; the remaining 500 is handled on the next pass.
        int needRefundAmount = Math.min(returnMoney.intValue(), targetBean.getCanReturnMoney());
        refundByPayType(payTypeInfo, needRefundAmount, targetBean.getOldCenterWaterNo());
    }

    /**
     * Polls CARD_REFUND_QUERY until the refund amount is available or RetryHandler gives up. An
     * expired login becomes LoginException, and missing data becomes HttpRetryException, which
     * signals that another attempt is needed. The successful amount is recorded with newOrderId as
     * the serial and oldOmsDealCode as the old serial.
     */
    @SuppressLint("CheckResult")
    private void queryCardRefund(String oldOmsDealCode, final PayReportModel.PayDetails payDetails) {
        // omsRefundCode carries newOrderId, so the return bill must already exist when polling
        // starts.
        final Map<String, String> params = new HashMap<>();
        params.put("omsDealCode", oldOmsDealCode);
        params.put("virtualSku", "false");
        params.put("omsRefundCode", newOrderId);

        // Counter shared with RetryHandler; its count and the configured timeout pace the repeated
        // queries.
        RecheckCounter counter = new RecheckCounter(retryCount, timeoutMs);

        // The dialog text shows the current counter.count over retryCount. The dialog is
        // registered under the tag that hideRetryDialog later looks up.
        final LoadingDialog dialog = showLoadingDialog(String.format("支付超时，正在重查（%1$d/%2$d）", counter.count, retryCount));
        // showLoadingDialog returns null for views that are not a KidBaseActivity, so a plain
        // loading indicator is used instead.
        if (dialog == null) {
            getView().showLoading("支付重查中...");
        }

        // Each retryWhen resubscription re-sends the query; only a response with data reaches the
        // consumer below, and that data is the realised refund amount.
        api.queryPosPayInfo(ApiPath.CARD_REFUND_QUERY, params)
                .flatMap(new Function<BaseDataEntity7<PosPayInfoModel>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(@NonNull BaseDataEntity7<PosPayInfoModel> posPayInfoModelBaseDataEntity7) throws Exception {
                        if (posPayInfoModelBaseDataEntity7.isExpireLogin()) {
                            return Observable.error(new LoginException());
                        }

                        if (posPayInfoModelBaseDataEntity7.getData() == null) {
                            return Observable.error(new HttpRetryException(null, 1));
                        } else {
                            return Observable.just(posPayInfoModelBaseDataEntity7.getData().getDealCardRefundRealPay());
                        }
                    }
                }).retryWhen(new PosGoodsReturnPresenter$RetryHandler(this, dialog, counter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer dealCardRefundRealPay) throws Exception {
                        // The poll can finish after the screen has gone, so a detached view ends
                        // here without recording anything.
                        if (!isViewAttached()) return;
                        getView().hideLoadingProgress();
                        // Closes the retry dialog that was opened before polling, then marks that
                        // money went back.
                        hideRetryDialog();
                        PosGoodsReturnPresenter.this.cancelled = false;
                        getView().showToast("商品充值卡退货成功");

                        // Logs the realised card refund with the cashier: the return bill id
                        // becomes the centre serial and the original deal code becomes the old
                        // serial, so payBill can refresh totals.
                        PaidListBean paidListBean = new PaidListBean();
                        paidListBean.setPaymentCode(payDetails.getPayment_code());
                        paidListBean.setInterfaceCode(payDetails.getInterface_code());
                        paidListBean.setPayMoney(dealCardRefundRealPay);
                        // Trading serial is the current millisecond time followed by a random
                        // integer from 0 to 1000. For example, 1234567890123 and 42 give
                        // 123456789012342.
                        paidListBean.setTradingWaterNo("" + System.currentTimeMillis() + (int) (Math.random() * 1001));
                        paidListBean.setCardCode("");
                        paidListBean.setRedMoney("0");
                        paidListBean.setCenterWaterNo(newOrderId);
                        paidListBean.setOldcenterWaterNo(oldOmsDealCode);
                        paidListBean.setPayFlag("");

                        payBill(paidListBean, null);
                    }
                }, new PosGoodsReturnPresenter$ErrorHandler(this, oldOmsDealCode, payDetails));
    }

    /**
     * Dismisses the fragment tagged "loading_retry_dialog"; it applies only when the view is a
     * KidBaseActivity, the only case where showLoadingDialog adds that fragment.
     */
    private void hideRetryDialog() {
        if (getView() instanceof KidBaseActivity) {
            DialogFragment fragment = (DialogFragment) ((KidBaseActivity) getView()).getSupportFragmentManager().findFragmentByTag("loading_retry_dialog");
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Copies one cashier response into the header row and the result value. A null response is
     * ignored.
     */
    private void updatePaidInfo(CashierPaidInfo paidInfo) {
        if (paidInfo == null) return;
        // Relies on row 0 of the adapter being the header placeholder that loadPayTypes inserts
        // ahead of the real pay types.
        PosPayHeadModel posPayHeadModel = ((PosPayWayAdapter) getView().getRecyclerAdapter()).getDataList().get(0).getPosPayHeadModel();
        posPayHeadModel.setTvTotal("" + paidInfo.getResult().getSaleMoney());
        posPayHeadModel.setTvPaid("" + paidInfo.getResult().getPaidMoney());
        posPayHeadModel.setTvNeedPay("" + paidInfo.getResult().getUnpaidMoney());

        // The header's detail list is cleared and refilled in place, so the adapter sees only the
        // payments in this response.
        List<PayReportModel.PayDetails> details = posPayHeadModel.getPaidInfoList();
        details.clear();
        for (PaidListBean bean : paidInfo.getResult().getPaidList()) {
            PayReportModel.PayDetails payDetails = new PayReportModel.PayDetails();
            payDetails.setInterface_code(bean.getInterfaceCode());
            payDetails.setPay_money(bean.getPayMoney());
            payDetails.setPayment_code(bean.getPaymentCode());
            payDetails.setPayment_name(bean.getPaymentName());
            details.add(payDetails);
        }

        // Stored so getPayTypeIndex can show the unpaid money once a cashier result exists.
        cashierResult = paidInfo.getResult();
        getView().getRecyclerAdapter().notifyDataSetChanged();
        getView().setResultValue(paidInfo.getResult().getUnpaidMoney());
        // Once nothing is left unpaid, queryPayTypes sends the reverse-pay request for payNumber
        // and closes the second dialog on success.
        if (paidInfo.getResult() != null && paidInfo.getResult().getUnpaidMoney() == 0) {
            queryPayTypes();
        }
    }

    /**
     * Rebuilds oldPaidList from a cashier response after a refund of payMoney, leaving only
     * original payments that still have something refundable.
     */
    private void updateOldPaidList(CashierPaidInfo paidInfo, int payMoney) {
        if (oldPaidList != null && paidInfo != null) {
            // The list is cleared before refilling, so entries not present in the new response
            // vanish.
            oldPaidList.clear();
            if (paidInfo.getResult().getOldpaidList() != null && paidInfo.getResult().getOldpaidList().size() > 0) {
                // Lowers the amount still to refund by the step just recorded. For example, 1500
                // minus 1000 leaves 500.
                if (returnMoney != null) {
                    returnMoney = returnMoney.subtract(new DecimalAmount(payMoney));
                }

                // Only payments the server still reports as refundable are kept.
                for (OldPaidListBean paidBean : paidInfo.getResult().getOldpaidList()) {
                    if (paidBean.getCanReturnMoney() > 0)
                        oldPaidList.add(paidBean);
                }

                if (oldPaidList.size() > 0) {
                    for (OldPaidListBean oldPaid : oldPaidList) {
                        // For interface codes not starting with "3", amounts already refunded on
                        // the same interface and payment name are taken off the server figure. For
                        // example, a balance of 1000 with 600 refunded leaves 400.
                        if (!oldPaid.getOldInterfaceCode().startsWith("3")) {
                            for (PaidListBean paidListBean : paidInfo.getResult().getPaidList()) {
                                if (TextUtils.equals(oldPaid.getOldInterfaceCode() + oldPaid.getOldPaymentName(),
                                        paidListBean.getInterfaceCode() + paidListBean.getPaymentName())) {
                                    oldPaid.setCanReturnMoney(oldPaid.getCanReturnMoney() - paidListBean.getPayMoney());
                                }
                            }
                        }
                    }
                }
                // Walks backwards so that removing an item does not shift the indexes still to be
                // visited.
                for (int i = oldPaidList.size() - 1; i >= 0; i--) {
                    if (oldPaidList.get(i).getCanReturnMoney() <= 0)
                        oldPaidList.remove(i);
                }
            }
        }
    }

    /**
     * Refund path for a return against an original order; verifyPayment calls it with the typed
     * amount and the displayed refundable amount.
     */
    @Override
    public void confirmRefund(String discountZe, String refundZe, PayTypeInfo payTypeInfo) {
        // The typed amount is scaled to hundredths, so "12.34" becomes 1234. Every later
        // comparison and refund uses this figure.
        this.returnMoney = new DecimalAmount(discountZe).multiply(new DecimalAmount("100"));

        // Except for the XJ interface, a scaled amount greater than refundZe is rejected with a
        // toast and nothing is refunded.
        if (!TextUtils.equals(PayInterfaceCode.XJ.value, payTypeInfo.getInterface_code())) {
            if (this.returnMoney.compareTo(new DecimalAmount(refundZe)) > 0) {
                getView().showToast("输入金额大于退款金额");
                return;
            }
        }

        // If the chosen interface has original payments in its list, the first one is refunded
        // through the gateway. The checks run in order JH, WX, ALIPAY, QB, and the first match
        // wins.
        if (TextUtils.equals(PayInterfaceCode.JH.value, payTypeInfo.getInterface_code()) && jhPaidList.size() > 0) {
            refundOldPaid(jhPaidList.get(0), payTypeInfo);
            return;
        }
        if (TextUtils.equals(PayInterfaceCode.WX.value, payTypeInfo.getInterface_code()) && wxPaidList.size() > 0) {
            refundOldPaid(wxPaidList.get(0), payTypeInfo);
            return;
        }
        if (TextUtils.equals(PayInterfaceCode.ALIPAY.value, payTypeInfo.getInterface_code()) && alipayPaidList.size() > 0) {
            refundOldPaid(alipayPaidList.get(0), payTypeInfo);
            return;
        }
        if (TextUtils.equals(PayInterfaceCode.QB.value, payTypeInfo.getInterface_code()) && qbPaidList.size() > 0) {
            refundOldPaid(qbPaidList.get(0), payTypeInfo);
            return;
        }
        // These interfaces refund through a PaymentConfig task against the first original payment
        // of the same interface.
        if (TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.NH.value)
                || TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.NH_ALIPAY.value)
                || TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.NH_WXPAY.value)
                || TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.NH_JH.value)
                || TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.YS_ALIPAY.value)
                || TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.YS_JH.value)
                || TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.YS_WXPAY.value)) {
            refundFromFirstOldPaid(payTypeInfo);
            return;
        }
        // SX refunds go through selectPayType, which either shows the amount or books a customer
        // receipt.
        if (TextUtils.equals(PayInterfaceCode.SX.value, payTypeInfo.getInterface_code())) {
            selectPayType(payTypeInfo);
            return;
        }

        // Any other method is logged directly with the cashier, with no gateway call and with
        // empty serials.
        PaidListBean paidListBean = new PaidListBean();
        paidListBean.setPaymentCode(payTypeInfo.getPayment_code());
        paidListBean.setInterfaceCode(payTypeInfo.getInterface_code());
        paidListBean.setPayMoney(returnMoney.intValue());
        paidListBean.setTradingWaterNo("" + System.currentTimeMillis() + (int) (Math.random() * 1001));
        paidListBean.setCardCode("");
        paidListBean.setRedMoney("0");
        paidListBean.setCenterWaterNo("");
        paidListBean.setOldcenterWaterNo("");
        paidListBean.setPayFlag("");

        payBill(paidListBean, payTypeInfo);
    }

    /**
     * Starts a gateway refund of amount for payTypeInfo against oldCenterWaterNo. When the task
     * completes, it refreshes totals and balances and then refunds the next original payment while
     * returnMoney is positive.
     */
    public void refundByPayType(PayTypeInfo payTypeInfo, int amount, String oldCenterWaterNo) {
        // Marked before the task even starts, so isCancel reports false once a refund has been
        // attempted here.
        cancelled = false;
        // The lambda runs with the task's cashier result. It updates the header and oldPaidList
        // using the amount of this step before deciding whether to chain another refund, and its
        // return value is null.
        BasePayTask task = PaymentConfig.instance.createTask(payTypeInfo, payNumber, newOrderId, (c) -> {
            updatePaidInfo((CashierPaidInfo) c);
            updateOldPaidList((CashierPaidInfo) c, amount);
            // Only confirmRefund sets returnMoney; a refund typed against its original serial
            // (showRefundInfo) chains nothing.
            boolean hasPaid = oldPaidList != null;

            if (hasPaid && returnMoney != null && returnMoney.intValue() > 0) {
                refundFromFirstOldPaid(payTypeInfo);
            }

            return null;
        });

        // API-backed tasks build their own request from "02" and get the amount, remark, original
        // serial and a progress text.
        if (task instanceof ApiPayTask) {
            ApiPayTask apiPayTask = (ApiPayTask) task;
            apiPayTask.start(apiPayTask.buildRequest("02"), amount, remark, oldCenterWaterNo, "支付中...", (BSBaseView) getView());
        } else if (task instanceof RefundableGoodsPayTask) {
            // Without an original order id, the serial must have at least 17 characters, because
            // deal_id is cut from it below.
            if (TextUtils.isEmpty(oldOrderId) && (oldCenterWaterNo == null || oldCenterWaterNo.length() < 17)) {
                getView().showToast("请输入正确的原单流水");
                return;
            }
            PayInterfaceCode iface = PayInterfaceCode.fromCode(payTypeInfo.getInterface_code());
            String outRefundNo = PayCategory.createRefundNo(newOrderId);

            Map<String, String> params = buildBaseParams();
            params.put("service", "refund");
            params.put("store_id", PosSettingHelper.getPosSettingModel().getDeptCode());
            params.put("terminal_id", DeviceHelper.getTerminalId(getView().provideContext()));
            params.put("operator_id", LoginManager.getInstance().getLsLoginInfoModel().getCode());
            params.put("operator_name", LoginManager.getInstance().getLsLoginInfoModel().getName());
            // deal_id is the original order id, or else characters 4 through 16 of the serial. A
            // 20-character serial yields 13 characters.
            params.put("deal_id", TextUtils.isEmpty(oldOrderId) ? oldCenterWaterNo.substring(4, 17) : oldOrderId);
            params.put("out_trade_no", oldCenterWaterNo);
            params.put("out_refund_no", outRefundNo);
            // Refund and total fee are both this step's amount, in the same hundredths units as
            // returnMoney.
            params.put("refund_fee", String.valueOf(amount));
            params.put("total_fee", String.valueOf(amount));
            params.put("pay_type", iface.payType);
            params.put("extra_param", "normal");

            // Signed with the pay key that getPayKey stored in the settings; the same key is
            // passed to the task.
            Map<String, String> reqdata = KeyUtils.getSignMap(params, PosSettingHelper.getPosSettingModel().getPayKey());
            ((RefundableGoodsPayTask) task).refund(reqdata, PosSettingHelper.getPosSettingModel().getPayKey(), remark, (BSBaseView) getView());
        }
    }

    /**
     * Performs the stored-value card refund for an original deal code and logs the realised amount
     * with the cashier. printReceipt calls it after the trial refund shows money is available.
     */
    @Override
    public void printPayDetails(PayReportModel.PayDetails payDetails, String oldOmsDealCode) {
        // The trade context goes as one JSON string under tradeEnvironment, naming the original
        // deal, the return bill, the operator and the store.
        JSONObject object = new JSONObject();
        object.put("omsDealCode", oldOmsDealCode);
        object.put("omsRefundCode", newOrderId);
        object.put("createPin", LoginManager.getInstance().getLsLoginInfoModel().getCode());
        object.put("createPinName", LoginManager.getInstance().getLsLoginInfoModel().getName());
        object.put("storeCode", PosSettingHelper.getPosSettingModel().getDeptCode());
        object.put("storeName", PosSettingHelper.getPosSettingModel().getDeptName());
        object.put("source", "1");

        Map<String, String> params = new HashMap<>();
        params.put("tradeEnvironment", object.toJSONString());
        api.queryReturnTryRefundStatus(ApiPath.CARD_REFUND, params)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseDataEntity7<ReturnTryRefundModel>>() {
                    @Override
                    public void accept(BaseDataEntity7<ReturnTryRefundModel> baseDataEntity) throws Exception {

                        PosGoodsReturnPresenter.this.cancelled = false;
                        getView().showToast("商品充值卡退货成功");

                        PaidListBean paidListBean = new PaidListBean();
                        paidListBean.setPaymentCode(payDetails.getPayment_code());
                        paidListBean.setInterfaceCode(payDetails.getInterface_code());
                        // The logged amount is the server's realised card refund, not the amount
                        // the user typed.
                        paidListBean.setPayMoney(baseDataEntity.getData().getDealCardRefundRealPay());
                        paidListBean.setTradingWaterNo("" + System.currentTimeMillis() + (int) (Math.random() * 1001));
                        paidListBean.setCardCode("");
                        paidListBean.setRedMoney("0");
                        paidListBean.setCenterWaterNo(newOrderId);
                        paidListBean.setOldcenterWaterNo(oldOmsDealCode);
                        paidListBean.setPayFlag("");
                        payBill(paidListBean, null);

                        // Loading is hidden only after payBill has been started.
                        getView().hideLoadingProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        // An error with code -1003 switches to polling with queryCardRefund. Any
                        // other error is shown as a toast if the view is still attached.
                        if (throwable instanceof KRetrofitException && ((KRetrofitException) throwable).getCode() == -1003) {
                            queryCardRefund(oldOmsDealCode, payDetails);
                        } else if (isViewAttached()) {
                            getView().showToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Closes the return bill on the server. Success or failure, the screen is closed afterwards,
     * and only success posts the clear and cancel events.
     */
    @Override
    public void finishRefund() {
        String deptCode = PosSettingHelper.getPosSettingModel().getDeptCode();
        String empCode = LoginManager.getInstance().getLsLoginInfoModel().getCode();
        String empName = LoginManager.getInstance().getLsLoginInfoModel().getName();

        // With no customer id, a random source between 900000000 and 900016383 is used, because
        // Math.random scales 16384 and then adds 900000000.
        String source = userId;
        if (TextUtils.isEmpty(source)) {
            int min = 900000000;
            int max = 16384;
            source = "" + (int) (Math.random() * (max) + (min));
        }

        api.queryRefundStatus(ApiPath.FINISH_REFUND, newOrderId, source, deptCode, empCode, empName)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BApiDataEntity4>() {
                    @Override
                    public void accept(BApiDataEntity4 baseEntity) throws Exception {

                        // Posted before closing so other screens reset their cart and cancel
                        // state.
                        EventBusHelper.post(new ClearEvent());
                        EventBusHelper.post(new CancelEvent());

                        getView().closeView();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed finish still closes the screen after showing the error.
                        getView().showToast(throwable.getMessage());
                        getView().closeView();
                    }
                });
    }

    /**
     * Refunds one original payment, capped at its balance. With returnMoney 1500 and a balance of
     * 1000, it refunds 1000. With returnMoney 300, it refunds 300. With zero or less, or null,
     * nothing happens.
     */
    public void refundOldPaid(OldPaidListBean oldPaid, PayTypeInfo payTypeInfo) {
        if (returnMoney == null) {
            return;
        }
        if (returnMoney.compareTo(new DecimalAmount(oldPaid.getCanReturnMoney())) >= 0) {
            applyOldPayment(oldPaid.getCanReturnMoney(), oldPaid, payTypeInfo);
        } else if (returnMoney.compareTo(new DecimalAmount("0")) > 0) {
            applyOldPayment(returnMoney.intValue(), oldPaid, payTypeInfo);
        }
    }

    /**
     * Cancels the cashier payment and then finishes the refund. With no payNumber yet, there is
     * nothing to cancel, so the screen just closes.
     */
    @SuppressLint("CheckResult")
    @Override
    public void cancelRefund() {
        if (TextUtils.isEmpty(payNumber)) {
            getView().closeView();
            return;
        }

        // The signed map repeats the request fields with the same timestamp, so the signature
        // matches what is sent.
        Map<String, String> map = new HashMap<>();
        String timestamp = "" + System.currentTimeMillis();
        map.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() != null ? LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        map.put("paynumber", payNumber);
        map.put("timestamp", timestamp);
        CancelPayRequest request = new CancelPayRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setPaynumber(payNumber);
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.createCashierSign(map));

        api.cancelPay(ApiPath.CANCEL_PAY, request)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<CashierPaidInfo>>() {
                    @Override
                    public void accept(BaseAppEntity<CashierPaidInfo> baseEntity) throws Exception {
                        // Only a successful cancel goes on to finishRefund; a failure leaves the
                        // screen open with a toast.
                        finishRefund();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Asks the view for the original serial (or original order for CZK, or serial plus amount for
     * WX) when a refund method needs it. It returns true when a prompt was shown, so the caller
     * stops.
     */
    private boolean showOriginalBillInput(PayTypeInfo payTypeInfo, String paymentName) {
        if (TextUtils.equals(PayInterfaceCode.JH.value, payTypeInfo.getInterface_code())
                || TextUtils.equals(PayInterfaceCode.ALIPAY.value, payTypeInfo.getInterface_code())
                || TextUtils.equals(PayInterfaceCode.QB.value, payTypeInfo.getInterface_code())
                || TextUtils.equals(PayInterfaceCode.UNIO.value, payTypeInfo.getInterface_code())) {
            getView().showRefundInfo("请输入原单流水", "", payTypeInfo.getInterface_code(), payTypeInfo.getPayment_code(), paymentName);
            return true;
        }

        if (TextUtils.equals(PayInterfaceCode.CZK.value, payTypeInfo.getInterface_code())) {
            getView().showRefundInfo("请输入原订单号", "", payTypeInfo.getInterface_code(), payTypeInfo.getPayment_code(), paymentName);
            return true;
        }

        if (TextUtils.equals(PayInterfaceCode.WX.value, payTypeInfo.getInterface_code())) {
            getView().showRefundInfo("请输入原单流水", "请输入原单金额", payTypeInfo.getInterface_code(), payTypeInfo.getPayment_code(), paymentName);
            return true;
        }

        // Interfaces whose PayCategory category is 6 or 7 also get the serial prompt.
        int category = PayCategory.getCategory(payTypeInfo.getInterface_code());
        if (category == 6 || category == 7) {
            getView().showRefundInfo("请输入原单流水", "", payTypeInfo.getInterface_code(), payTypeInfo.getPayment_code(), paymentName);
            return true;
        }

        return false;
    }

    /**
     * Refunds amount against one original payment through the PAY_REFUND gateway and logs the
     * result with the cashier, so payBill can chain the next original payment.
     */
    @Override
    public void applyOldPayment(final int amount, final OldPaidListBean oldPaid, final PayTypeInfo payTypeInfo) {
        // Same serial rule as refundByPayType: without an original order id, the serial must be at
        // least 17 characters long.
        if (TextUtils.isEmpty(oldOrderId) && (oldPaid.getOldCenterWaterNo() == null || oldPaid.getOldCenterWaterNo().length() < 17)) {
            getView().showToast("请输入正确的原单流水");
            return;
        }
        PayInterfaceCode iface = PayInterfaceCode.fromCode(payTypeInfo.getInterface_code());
        // The refund number is derived from the return bill id, and it is later logged as the
        // centre serial of this step.
        final String outRefundNo = PayCategory.createRefundNo(newOrderId);

        Map<String, String> params = buildBaseParams();
        params.put("service", "refund");
        params.put("store_id", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("terminal_id", DeviceHelper.getTerminalId(getView().provideContext()));
        params.put("operator_id", LoginManager.getInstance().getLsLoginInfoModel().getCode());
        params.put("operator_name", LoginManager.getInstance().getLsLoginInfoModel().getName());
        params.put("deal_id", TextUtils.isEmpty(oldOrderId) ? oldPaid.getOldCenterWaterNo().substring(4, 17) : oldOrderId);
        params.put("out_trade_no", oldPaid.getOldCenterWaterNo());
        params.put("out_refund_no", outRefundNo);
        params.put("refund_fee", "" + amount);

        // total_fee is sent only while the payment still has a positive balance.
        if (oldPaid.getCanReturnMoney() > 0) {
            params.put("total_fee", "" + oldPaid.getCanReturnMoney());
        }

        params.put("pay_type", iface.payType);
        params.put("extra_param", "normal");

        Map<String, String> reqData = KeyUtils.getSignMap(params, PosSettingHelper.getPosSettingModel().getPayKey());
        // dialogTransformer shows a progress dialog while the request runs. The filter turns
        // transport or business failures into KResultException, which reaches the error consumer.
        api.submitPayment(ApiPath.PAY_REFUND, reqData).compose(dialogTransformer("正在退款,请稍等"))
                .filter(new Predicate<PayResponseModel>() {
                    @Override
                    public boolean test(PayResponseModel model) throws Exception {

                        // A failed transport result becomes an error carrying the return message.
                        if (!model.isSuccessful()) {
                            throw new KResultException(model.getCode(), model.getReturn_msg());
                        }
                        // a payment the user is still confirming is skipped rather than treated as failed
                        if ("FAIL".equals(model.result_code) && "USERPAYING".equals(model.getErr_code())) {
                            return false;
                        }
                        // A failed business result becomes an error carrying the error
                        // description.
                        if (!model.isResultSuccessful()) {
                            throw new KResultException(model.getResult_code(), model.err_code_des);
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<PayResponseModel>() {
                    @Override
                    public void accept(PayResponseModel model) throws Exception {
                        // Success logs the step with the original payment and interface codes, the
                        // gateway refund number as centre serial, the original serial as old
                        // serial, and the sub pay type as pay flag.
                        PosGoodsReturnPresenter.this.cancelled = false;

                        PaidListBean paidListBean = new PaidListBean();
                        paidListBean.setPaymentCode(oldPaid.getOldpaymentCode());
                        paidListBean.setInterfaceCode(oldPaid.getOldInterfaceCode());
                        paidListBean.setPayMoney(amount);
                        paidListBean.setTradingWaterNo("" + System.currentTimeMillis() + (int) (Math.random() * 1001));
                        paidListBean.setCenterWaterNo(outRefundNo);
                        paidListBean.setOldcenterWaterNo(oldPaid.getOldCenterWaterNo());
                        paidListBean.setPayFlag(model.getSub_pay_type());
                        paidListBean.setCardCode("");
                        paidListBean.setRedMoney("0");

                        payBill(paidListBean, payTypeInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Amount shown for a pay-type row. With a return bill, it is the refundable balance of
     * matching original payments. Otherwise it is the cashier's unpaid money, or the confirmed
     * order's realPay before any cashier result exists.
     */
    @Override
    public int getPayTypeIndex(PayTypeInfo info) {
        int sum = 0;
        if (newOrderId != null) {
            // For codes not starting with "3", an exact interface-plus-name match returns that
            // single balance first.
            if (oldPaidList != null && oldPaidList.size() > 0 && !info.getInterface_code().startsWith("3")) {
                for (OldPaidListBean oldPaid : oldPaidList) {
                    if (TextUtils.equals(oldPaid.getOldInterfaceCode() + oldPaid.getOldPaymentName(),
                            info.getInterface_code() + info.getPayment_name())) {
                        return oldPaid.getCanReturnMoney();
                    }
                }
            }
            // Otherwise, balances of every original payment on the same interface are summed. For
            // example, 300 and 200 give 500, and no match gives 0.
            if (oldPaidList != null) {
                for (OldPaidListBean paid : oldPaidList) {
                    if (paid != null && TextUtils.equals(paid.getOldInterfaceCode(), info.getInterface_code())) {
                        sum += paid.getCanReturnMoney();
                    }
                }
            }
            return sum;
        } else if (cashierResult == null) {
            if (confirmOrder != null) {
                DecimalAmount realPay = new DecimalAmount(confirmOrder.getRealPay());
                return realPay.intValue();
            }
            return 0;
        } else {
            return cashierResult.getUnpaidMoney();
        }
    }

    /**
     * Single-page list: refresh and paging are turned off, then the pay key and the pay-type list
     * are requested without waiting on each other.
     */
    @Override
    public void loadFirstPage(ResultCallback<PayTypeInfo> callback) {
        getView().setEnableRefresh(false);
        getView().setEnableLoadMore(false);

        getPayKey();
        loadPayTypes(callback);
    }

    /**
     * Paging is disabled in loadFirstPage, so there is no next page to load.
     */
    @Override
    public void loadNextPage(ResultCallback<PayTypeInfo> callback) {

    }

    /**
     * Despite its name, this sends the reverse-pay request for payNumber and dismisses the second
     * dialog on success; it refuses with a toast when no payNumber is known.
     */
    @SuppressLint("CheckResult")
    @Override
    public void queryPayTypes() {
        if (TextUtils.isEmpty(payNumber)) {
            getView().showToast("请付款");
            return;
        }

        // Reset before the request, so isCancel is true again until the next successful refund.
        cancelled = true;

        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() != null ? LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        params.put("paynumber", payNumber);
        params.put("timestamp", timestamp);

        CancelPayRequest request = new CancelPayRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setPaynumber(payNumber);
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.createCashierSign(params));

        api.reversePayment(ApiPath.REVERSE_PAY, request)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity>() {
                    @Override
                    public void accept(BaseAppEntity baseEntity) throws Exception {
                        getView().dismissDialog2();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());

                    }
                });
    }

    /**
     * Loads the refund pay types and then decides how to open the bill: reload a pending order,
     * confirm a new order, or reload an existing return bill.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadPayTypes(final ResultCallback<PayTypeInfo> callback) {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" :
                LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        // replacement_flag is "1" for a return against an original order and "2" without one; the
        // signed map and the request carry the same value.
        params.put("replacement_flag", (TextUtils.isEmpty(oldOrderId) ? "2" : "1"));
        params.put("timestamp", timestamp);

        PayListRequest request = new PayListRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel() == null ? "" :
                LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setReplacement_flag((TextUtils.isEmpty(oldOrderId) ? "2" : "1"));
        request.setDeptcode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.createCashierSign(params));

        api.queryPayTypes(ApiPath.PAY_TYPE_LIST, request)
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<PayTypeListResponse>, PayTypeListResponse>() {
                    @Override
                    public PayTypeListResponse apply(BaseAppEntity<PayTypeListResponse> baseAppEntity) throws Exception {
                        return baseAppEntity.getContent();
                    }
                })
                .map(new Function<PayTypeListResponse, List<PayTypeInfo>>() {
                    @Override
                    public List<PayTypeInfo> apply(PayTypeListResponse baseEntity) throws Exception {
                        return baseEntity.getResult();
                    }
                })
                .subscribe(new Consumer<List<PayTypeInfo>>() {
                    @Override
                    public void accept(List<PayTypeInfo> payTypeInfos) throws Exception {
                        if (payTypeInfos != null && !payTypeInfos.isEmpty()) {

                            // Placeholder row inserted at index 0 to carry the header totals;
                            // updatePaidInfo, getConfirmOrder and checkPayStatus all read it from
                            // that position.
                            PayTypeInfo positive = new PayTypeInfo();
                            PosPayHeadModel posPayHeadModel = new PosPayHeadModel();
                            posPayHeadModel.setTvTotal("0");
                            posPayHeadModel.setTvName1("已退款");
                            posPayHeadModel.setTvPaid("0");
                            posPayHeadModel.setTvName2("还需退款");
                            posPayHeadModel.setTvNeedPay("0");
                            posPayHeadModel.setTvName3("找零");
                            posPayHeadModel.setTvChange("0");
                            // The whole-order discount part of the header is shown only when no
                            // return bill exists yet.
                            posPayHeadModel.setShow(TextUtils.isEmpty(newOrderId));
                            posPayHeadModel.setTvName4("整单优惠");
                            positive.setPosPayHeadModel(posPayHeadModel);

                            payTypeList = new ArrayList<>();
                            payTypeList.add(positive);
                            payTypeList.addAll(payTypeInfos);

                            // includeJH must be known before checkPayStatus sorts original
                            // payments into lists, which is why it is set here first.
                            IsIncluePayType incluePayType = PayCategory.checkPayTypes(payTypeList);
                            includeJH = incluePayType.isInclueJH();

                            // A pending order shows the full list and then reloads that bill
                            // without filtering. No bill id means the order is confirmed fresh. An
                            // existing bill gets the callback, so checkPayStatus can narrow the
                            // list to the original payment methods.
                            if (!TextUtils.isEmpty(pendingOrderId)) {
                                callback.onSuccess(payTypeList);
                                newOrderId = pendingOrderId;
                                oldOrderId = "";
                                checkPayStatus("0", null, null, false);
                            } else if (TextUtils.isEmpty(newOrderId)) {
                                callback.onSuccess(payTypeList);
                                getConfirmOrder();
                            } else {
                                checkPayStatus("0", null, callback, false);
                            }
                        } else {
                            // An empty list leaves the screen open with a toast and no rows
                            // delivered.
                            getView().showToast("未获取到支付方式");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failing to load pay types closes the screen.
                        getView().showToast(throwable.getMessage());
                        getView().closeView();
                    }
                });
    }

    /**
     * Customer receipt refund. With no customer, or a customer id starting with "900", the view
     * only shows the amount. Otherwise, a customer receipt of returnMoney is posted.
     */
    @Override
    public void selectPayType(PayTypeInfo payTypeInfo) {
        if (TextUtils.isEmpty(userId) || userId.startsWith("900")) {
            getView().showRefundAmount(returnMoney);
            return;
        }

        ConsumerInfo u = new ConsumerInfo();
        u.setCust_code(userId);
        u.setCust_name(custName);
        calculateRefund(returnMoney, u, payTypeInfo);
    }

    /**
     * Applies a whole-order discount. When the "handcheck" preference is "1", the server checks
     * the hand discount first, and saveRefundRecord runs only if that check succeeds.
     */
    @Override
    public void submitRefund(final int type, final String salePrice, final String zkje, final String zkl,
                             final String scoreflag, final String reasoncode, final String reasonname) {
        if (!TextUtils.isEmpty(SpUtil.getString("handcheck")) && TextUtils.equals("1", SpUtil.getString("handcheck"))) {
            Map<String, String> params = new HashMap<>();
            params.put("platformNum", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
            params.put("deptCode", PosSettingHelper.getPosSettingModel().getDeptCode());
            params.put("empCode", LoginManager.getInstance().getLsLoginInfoModel().getCode());
            params.put("goodsCode", "");

            HandDiscountCheckRequest request = new HandDiscountCheckRequest();
            request.setPlatformNum(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
            request.setDiscountType("1");
            request.setDeptCode(PosSettingHelper.getPosSettingModel().getDeptCode());
            request.setDiscountMode("" + type);
            request.setEmpCode(LoginManager.getInstance().getLsLoginInfoModel().getCode());
            // Mode 0 is a rate: price times zkl divided by 100, rounded half up to 2 places, then
            // truncated, so 200 at 85 gives 170. Any other mode subtracts zkje, so 200 minus 30
            // gives 170.
            if (type == 0) {
                request.setDiscountPrice(new DecimalAmount(salePrice).multiply(new DecimalAmount(zkl)).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).intValue() + "");
            } else {
                request.setDiscountPrice(new DecimalAmount(salePrice).subtract(new DecimalAmount(zkje)).intValue() + "");
            }
            request.setSalePrice(salePrice);
            request.setGoodsCode("");
            // The signature covers only the platform, dept, employee and empty goods code placed
            // in params, not the discount fields.
            request.setSign(KeyUtils.createSign(params));
            api.checkHandDiscount(ApiPath.HAND_DISCOUNT_CHECK, request)
                    .compose(errorTransformer())
                    .subscribe(new Consumer<BaseAppEntity<HandDiscountCheckResponse>>() {
                        @Override
                        public void accept(BaseAppEntity<HandDiscountCheckResponse> baseEntity) throws Exception {
                            if (baseEntity.getContent().getResult().isSuccess()) {

                                saveRefundRecord(zkje, zkl, scoreflag, reasoncode, reasonname);
                            } else {
                                getView().showToast(baseEntity.getContent().getResult().getRemark());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getView().showToast(throwable.getMessage());
                        }
                    });
        } else {
            saveRefundRecord(zkje, zkl, scoreflag, reasoncode, reasonname);
        }
    }

    /**
     * Logs one refund step with the cashier for payNumber, refreshes the totals, and then starts
     * the next original-payment refund while returnMoney is still positive.
     */
    @SuppressLint("CheckResult")
    @Override
    public void payBill(final PaidListBean paidListBean, final PayTypeInfo payTypeInfo) {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() != null ? LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        map.put("paynumber", payNumber);
        // The step is serialised once into the signed map and again into the request, so both
        // carry the same JSON.
        map.put("payDetail", JSON.toJSONString(paidListBean));
        map.put("timestamp", timestamp);

        PayrecallRequest request = new PayrecallRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setPaynumber(payNumber);
        request.setPayDetail(JSON.toJSONString(paidListBean));
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.createCashierSign(map));
        request.setRemark(remark);

        api.payCallback(ApiPath.PAY_RECALL, request)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<CashierPaidInfo>>() {
                    @Override
                    public void accept(BaseAppEntity<CashierPaidInfo> baseEntity) throws Exception {

                        // A response without content is turned into an error, so it reaches the
                        // error consumer below instead of updating the screen.
                        if (baseEntity.getContent() == null)
                            throw new KResultException(baseEntity.getCode(), baseEntity.getMessage());

                        PosGoodsReturnPresenter.this.updatePaidInfo(baseEntity.getContent());
                        // Balance bookkeeping and chaining apply only once checkPayStatus has
                        // loaded original payments.
                        if (oldPaidList != null) {
                            PosGoodsReturnPresenter.this.updateOldPaidList(baseEntity.getContent(), paidListBean.getPayMoney());

                            // The lists are rebuilt from the pruned oldPaidList with the same
                            // includeJH grouping as checkPayStatus, so paid-off entries drop out.
                            if (oldPaidList != null && oldPaidList.size() > 0) {
                                wxPaidList.clear();
                                alipayPaidList.clear();
                                jhPaidList.clear();
                                qbPaidList.clear();
                                unionPaidList.clear();
                                for (OldPaidListBean oldPaid : oldPaidList) {
                                    if (PosGoodsReturnPresenter.this.includeJH) {
                                        if (TextUtils.equals(PayInterfaceCode.WX.value, oldPaid.getOldInterfaceCode()) ||
                                                TextUtils.equals(PayInterfaceCode.ALIPAY.value, oldPaid.getOldInterfaceCode()) ||
                                                TextUtils.equals(PayInterfaceCode.JH.value, oldPaid.getOldInterfaceCode()) ||
                                                TextUtils.equals(PayInterfaceCode.UNIO.value, oldPaid.getOldInterfaceCode())) {

                                            jhPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.QB.value, oldPaid.getOldInterfaceCode())) {
                                            qbPaidList.add(oldPaid);
                                        }
                                    } else {
                                        if (TextUtils.equals(PayInterfaceCode.WX.value, oldPaid.getOldInterfaceCode())) {
                                            wxPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.ALIPAY.value, oldPaid.getOldInterfaceCode())) {
                                            alipayPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.JH.value, oldPaid.getOldInterfaceCode())) {
                                            jhPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.QB.value, oldPaid.getOldInterfaceCode())) {
                                            qbPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.UNIO.value, oldPaid.getOldInterfaceCode())) {
                                            unionPaidList.add(oldPaid);
                                        }
                                    }
                                }
                                // Only one refund starts per response, in order JH, WX, ALIPAY,
                                // QB, UNIO. For example, returning 1500 against WX 1000 and ALIPAY
                                // 800 refunds WX 1000, leaves 500, and the next payBill refunds
                                // 500 from ALIPAY.
                                if (jhPaidList.size() > 0 && returnMoney != null && returnMoney.compareTo(new BigDecimal("0")) > 0) {
                                    refundOldPaid(jhPaidList.get(0), payTypeInfo);
                                } else if (wxPaidList.size() > 0 && returnMoney != null && returnMoney.compareTo(new BigDecimal("0")) > 0) {
                                    refundOldPaid(wxPaidList.get(0), payTypeInfo);
                                } else if (alipayPaidList.size() > 0 && returnMoney != null && returnMoney.compareTo(new BigDecimal("0")) > 0) {
                                    refundOldPaid(alipayPaidList.get(0), payTypeInfo);
                                } else if (qbPaidList.size() > 0 && returnMoney != null && returnMoney.compareTo(new BigDecimal("0")) > 0) {
                                    refundOldPaid(qbPaidList.get(0), payTypeInfo);
                                } else if (unionPaidList.size() > 0 && returnMoney != null && returnMoney.compareTo(new BigDecimal("0")) > 0) {
                                    refundOldPaid(unionPaidList.get(0), payTypeInfo);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().showToast(throwable.getMessage());
                        // A result code of "-1" also opens the pay-result view for this step.
                        if (throwable instanceof KResultException && TextUtils.equals("-1", ((KResultException) throwable).getCode())) {
                            getView().showPayResult(paidListBean, payTypeInfo, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Books a customer receipt in the refund direction for the amount and, if the server accepts
     * it, logs the step with the cashier.
     */
    @Override
    public void calculateRefund(BigDecimal returnMoney, final ConsumerInfo user, final PayTypeInfo payTypeInfo) {
        final BigDecimal amount = returnMoney;

        CustReceiveRequest request = new CustReceiveRequest();
        request.set_platform_num(LoginManager.getInstance().getPlatformNum());
        request.setDept_code(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setDept_name(PosSettingHelper.getPosSettingModel().getDeptName());
        request.setBill_number(newOrderId);
        request.setRece_obj("1");
        request.setCust_code(user.getCust_code());
        request.setCust_name(user.getCust_name());
        request.setWs_money(amount.toPlainString());
        request.setDirection("-1");
        // The signature is built from the bill number and the amount's plain string, which also
        // goes into ws_money.
        request.setSign(KeyUtils.createReceiveSign(newOrderId, amount.toPlainString()));

        api.receiveCustomer(ApiPath.CUST_RECEIVE, request)
                .compose(dialogTransformer("正在退款,请稍等"))
                .subscribe(new Consumer<BaseAppEntity>() {
                    @Override
                    public void accept(BaseAppEntity baseEntity) throws Exception {
                        // A response that is not a success logs nothing and shows nothing.
                        if (baseEntity.isSuccess()) {
                            PaidListBean paidListBean = new PaidListBean();
                            paidListBean.setPaymentCode(payTypeInfo.getPayment_code());
                            paidListBean.setInterfaceCode(payTypeInfo.getInterface_code());
                            paidListBean.setPayMoney(amount.intValue());
                            paidListBean.setTradingWaterNo("" + System.currentTimeMillis() + (int) (Math.random() * 1001));
                            paidListBean.setCardCode("");
                            paidListBean.setRedMoney("0");
                            paidListBean.setCenterWaterNo("");
                            paidListBean.setOldcenterWaterNo("");
                            paidListBean.setPayFlag("");

                            payBill(paidListBean, payTypeInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Stores the order context used by every later request. loadPayTypes reads oldOrderId,
     * newOrderId and pendingOrderId, so the values set here decide how the bill opens.
     */
    @Override
    public void createAfterSale(int pointsFlag, String newOrderId, String oldOrderId, String pendingOrderId, String orderTag, String posId, String userId, String custName, String companyCode, AfterSaleEvent afterSaleEvent) {
        // Recorded before newOrderId can be replaced by a pending or after-sale id.
        this.adth = !TextUtils.isEmpty(newOrderId);
        this.pointsFlag = pointsFlag;

        this.newOrderId = newOrderId;
        this.oldOrderId = oldOrderId;
        this.pendingOrderId = pendingOrderId;
        this.orderTag = orderTag;
        this.posId = posId;
        this.userId = userId;
        this.custName = custName;
        this.companyCode = companyCode;
        // A null event keeps the previous after-sale list.
        if (afterSaleEvent != null) {
            this.afterSaleList = afterSaleEvent.getList();
        }
    }

    /**
     * Confirms the order for the POS and customer and shows its totals, discount and amount to
     * refund in the header row.
     */
    @Override
    public void getConfirmOrder() {
        Map<String, String> params = buildBaseParams();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", userId);

        api.confirmOrder(ApiPath.CONFIRM_ORDER, params)
                .compose(loginTransformer(false))
                .map(new Function<BApiDataEntity4<ConfirmOrderResponse>, ConfirmOrderResponse>() {
                    @Override
                    public ConfirmOrderResponse apply(BApiDataEntity4<ConfirmOrderResponse> baseEntity) throws Exception {
                        // An unsuccessful envelope becomes KResultException, so its message
                        // reaches the toast below.
                        if (!baseEntity.isSuccessful())
                            throw new KResultException(baseEntity.getCode(), baseEntity.getMessage());
                        return baseEntity.getData();
                    }
                })
                .subscribe(new Consumer<ConfirmOrderResponse>() {
                    @Override
                    public void accept(ConfirmOrderResponse data) throws Exception {
                        if (data != null) {
                            // Kept so getPayTypeIndex can use realPay before any cashier result
                            // exists.
                            setInfo(data);
                            PosPayHeadModel posPayHeadModel = ((PosPayWayAdapter) getView().getRecyclerAdapter()).getDataList().get(0).getPosPayHeadModel();
                            posPayHeadModel.setTvTotal("" + data.getShouldPay());
                            posPayHeadModel.setTvPaid("0");
                            posPayHeadModel.setTvDiscount(data.getOrderRebateValue());
                            posPayHeadModel.setTvNeedPay("" + data.getRealPay());

                            getView().getRecyclerAdapter().notifyDataSetChanged();
                            // realPay is truncated to an int for the result value.
                            getView().setResultValue(new DecimalAmount(data.getRealPay()).intValue());
                        } else {
                            getView().showToast("获取订单确认失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    public ConfirmOrderResponse getInfo() {
        return confirmOrder;
    }

    public void setInfo(ConfirmOrderResponse data) {
        this.confirmOrder = data;
    }

    public int getIspoints() {
        return pointsFlag;
    }

    public String getNewOrderId() {
        return newOrderId;
    }

    public String getOldOrderId() {
        return oldOrderId;
    }

    /**
     * False once any refund step has succeeded since the last queryPayTypes.
     */
    public boolean isCancel() {
        return cancelled;
    }

    public boolean isAdth() {
        return adth;
    }

    /**
     * Fetches the pay key used to sign gateway refunds and stores it in the POS settings. If the
     * request fails, the screen closes.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getPayKey() {
        GetKeyRequest request = new GetKeyRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel() == null ? "" :
                LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        // A fresh nonce is signed together with the platform number.
        request.setNonce_str(KeyUtils.createNonce());

        Map<String, String> map = new HashMap<>();
        map.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() != null ? LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        map.put("nonce_str", request.getNonce_str());
        request.setSign(KeyUtils.createSign(map));

        api.getKey(ApiPath.PAY_KEY, request)
                .compose(loginTransformer(true))
                .map(new Function<BaseAppEntity<StringResultResponse>, StringResultResponse>() {
                    @Override
                    public StringResultResponse apply(BaseAppEntity<StringResultResponse> baseEntity) throws Exception {
                        return baseEntity.getContent();
                    }
                })
                .subscribe(new Consumer<StringResultResponse>() {
                    @Override
                    public void accept(StringResultResponse baseEntity) throws Exception {
                        // Only a non-empty key overwrites the stored settings; otherwise the old
                        // key stays and a toast is shown.
                        if (baseEntity != null && !TextUtils.isEmpty(baseEntity.getResult())) {
                            PosSettingModel posSettingModel = PosSettingHelper.getPosSettingModel();
                            posSettingModel.setPayKey(baseEntity.getResult());
                            PosSettingHelper.setPosSettingModel(posSettingModel);
                        } else {
                            getView().showToast("未获取到支付秘钥");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                        getView().closeView();
                    }
                });
    }

    /**
     * Fetches the receipt text of the return bill, prints it, and closes the screen. An empty text
     * leaves the screen open.
     */
    @Override
    public void getPrintText() {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("billNumber", newOrderId);
        params.put("platformNum", LoginManager.getInstance().getLsLoginInfoModel() != null ? LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        params.put("saleTag", "1");
        params.put("deptCode", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("overType", "0");
        params.put("owner", "ztxx");
        params.put("billMode", "3");
        params.put("timestamp", timestamp);

        // The bill number is saved as the last return bill before the request is sent, whether or
        // not printing succeeds.
        SpUtil.putString("return_last_billno", newOrderId);

        GetPrintTextRequest request = new GetPrintTextRequest();
        request.setPlatformNum(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setBillNumber(newOrderId);
        request.setSaleTag(1);
        request.setDeptCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setOverType(0);
        request.setOwner("ztxx");
        request.setBillMode("3");
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.createCashierSign(params));

        api.getPrintText(ApiPath.PRINT_TEXT, request)
                .compose(loginTransformer(true))
                .map(new Function<BaseAppEntity<GetPrintTextResponse>, GetPrintTextResponse>() {
                    @Override
                    public GetPrintTextResponse apply(BaseAppEntity<GetPrintTextResponse> baseEntity) throws Exception {
                        if (!baseEntity.isSuccessful()) {
                            throw new KResultException(baseEntity.getCode(), baseEntity.getMessage());
                        }
                        return baseEntity.getContent();
                    }
                })
                .subscribe(new Consumer<GetPrintTextResponse>() {
                    @Override
                    public void accept(GetPrintTextResponse getPrintStringResponse) throws Exception {
                        if (!TextUtils.isEmpty(getPrintStringResponse.getResult())) {
                            PosSettingHelper.print(getView().provideContext(), getPrintStringResponse.getResult());
                            getView().closeView();
                        } else {
                            getView().showToast("获取打印内容失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Loads the cashier bill for newOrderId, stores payNumber and the original payments, refreshes
     * the header, and then continues any pending payment of paid by payTypeInfo. When toPay is set
     * and nothing is unpaid, it also reverses.
     */
    @SuppressLint("CheckResult")
    @Override
    public void checkPayStatus(final String paid, final PayTypeInfo payTypeInfo, final ResultCallback<PayTypeInfo> callback, final boolean toPay) {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" :
                LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        map.put("nodeCode", PosSettingHelper.getPosSettingModel().getDeptCode());
        map.put("billNumber", newOrderId);
        map.put("orderSource", "16");
        map.put("orderType", "7");
        map.put("owner", "ztxx");
        map.put("billMode", "3");
        map.put("replacementFlag", "1");
        // oldbillNumber carries oldOrderId, which is empty once queryPayResult or a pending order
        // has taken over.
        map.put("oldbillNumber", oldOrderId);
        map.put("timestamp", timestamp);
        map.put("posid", posId);
        map.put("companyCode", companyCode);
        map.put("storeTag", String.valueOf(PosSettingHelper.getPosSettingModel().getIs_outside()));

        LoadCashierRequest request = new LoadCashierRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel() != null ?
                LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        request.setNodeCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setBillNumber(newOrderId);
        request.setOrderSource("16");
        request.setOrderType("7");
        request.setOwner("ztxx");
        request.setBillMode("3");
        request.setReplacementFlag("1");
        request.setOldbillNumber(oldOrderId);
        request.setTimestamp(timestamp);
        request.setPosid(posId);
        request.setCompanyCode(companyCode);
        request.setStoreTag(String.valueOf(PosSettingHelper.getPosSettingModel().getIs_outside()));
        request.setSign(KeyUtils.createCashierSign(map));

        api.loadCashier(ApiPath.LOAD_CASHIER, request)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<CashierPaidInfo>>() {
                    @Override
                    public void accept(BaseAppEntity<CashierPaidInfo> cashierPaidInfoBaseAppEntity) throws Exception {
                        if (cashierPaidInfoBaseAppEntity.getContent() != null) {
                            // payNumber comes only from here, so payBill, cancel and reverse
                            // depend on this call having succeeded.
                            PosGoodsReturnPresenter.this.payNumber = cashierPaidInfoBaseAppEntity.getContent().getResult().getPaynumber();
                            oldPaidList = cashierPaidInfoBaseAppEntity.getContent().getResult().getOldpaidList();
                            // A return against an original order needs original payments; without
                            // them the screen closes.
                            if (!TextUtils.isEmpty(getOldOrderId()) && (oldPaidList == null || oldPaidList.isEmpty())) {
                                ToastUtils.show(getView().provideContext(), "按单退货，原支付方式不能为空");
                                getView().closeView();
                                return;
                            }
                            if (oldPaidList != null && oldPaidList.size() > 0) {
                                boolean isFirst = true;
                                HashSet<String> nameSet = new HashSet<>();
                                for (OldPaidListBean oldPaid : oldPaidList) {
                                    if (PosGoodsReturnPresenter.this.includeJH) {
                                        if (TextUtils.equals(PayInterfaceCode.WX.value, oldPaid.getOldInterfaceCode()) ||
                                                TextUtils.equals(PayInterfaceCode.ALIPAY.value, oldPaid.getOldInterfaceCode()) ||
                                                TextUtils.equals(PayInterfaceCode.JH.value, oldPaid.getOldInterfaceCode()) ||
                                                TextUtils.equals(PayInterfaceCode.UNIO.value, oldPaid.getOldInterfaceCode())) {

                                            jhPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.QB.value, oldPaid.getOldInterfaceCode())) {
                                            qbPaidList.add(oldPaid);
                                        }
                                    } else {
                                        if (TextUtils.equals(PayInterfaceCode.WX.value, oldPaid.getOldInterfaceCode())) {
                                            wxPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.ALIPAY.value, oldPaid.getOldInterfaceCode())) {
                                            alipayPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.JH.value, oldPaid.getOldInterfaceCode())) {
                                            jhPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.QB.value, oldPaid.getOldInterfaceCode())) {
                                            qbPaidList.add(oldPaid);
                                        } else if (TextUtils.equals(PayInterfaceCode.UNIO.value, oldPaid.getOldInterfaceCode())) {
                                            unionPaidList.add(oldPaid);
                                        }
                                    }


                                    // only the first stored-value card payment is handled here
                                    if (TextUtils.equals(PayInterfaceCode.CZK.value, oldPaid.getOldInterfaceCode())
                                            && isFirst) {
                                        PayReportModel.PayDetails payDetails = new PayReportModel.PayDetails();
                                        payDetails.setInterface_code(oldPaid.getOldInterfaceCode());
                                        payDetails.setPayment_code(oldPaid.getOldpaymentCode());
                                        payDetails.setPayment_name(oldPaid.getOldPaymentName());
                                        // Each loaded card payment starts the trial refund
                                        // automatically, and printReceipt then completes the
                                        // refund when money is available.
                                        PosGoodsReturnPresenter.this.printReceipt(payDetails, oldPaid.getOldCenterWaterNo());
                                        isFirst = false;
                                    }

                                    // Interface code plus payment name identifies each original
                                    // method once, however many payments used it.
                                    nameSet.add(oldPaid.getOldInterfaceCode() + oldPaid.getOldPaymentName());
                                }

                                // The list is narrowed to the original methods, with CZK rows left
                                // out because cards refund on their own, and the header
                                // placeholder is put back at index 0.
                                if (callback != null) {
                                    List<PayTypeInfo> showPay = new ArrayList<>();
                                    for (String name : nameSet) {
                                        for (PayTypeInfo info : payTypeList) {
                                            if (TextUtils.equals(name, info.getInterface_code() + info.getPayment_name())) {
                                                if (!TextUtils.equals(PayInterfaceCode.CZK.value, info.getInterface_code())) {
                                                    showPay.add(info);
                                                }
                                            }
                                        }
                                    }
                                    showPay.add(0, payTypeList.get(0));
                                    callback.onSuccess(showPay);
                                }
                            }

                            PosPayHeadModel posPayHeadModel = ((PosPayWayAdapter) getView().getRecyclerAdapter()).getDataList().get(0).getPosPayHeadModel();
                            posPayHeadModel.setTvTotal("" + cashierPaidInfoBaseAppEntity.getContent().getResult().getSaleMoney());
                            posPayHeadModel.setTvPaid("" + cashierPaidInfoBaseAppEntity.getContent().getResult().getPaidMoney());
                            posPayHeadModel.setTvNeedPay("" + cashierPaidInfoBaseAppEntity.getContent().getResult().getUnpaidMoney());
                            // Paid details start empty; payBill fills them from later responses.
                            posPayHeadModel.setPaidInfoList(new ArrayList<>());

                            getView().getRecyclerAdapter().notifyDataSetChanged();
                            getView().setResultValue(cashierPaidInfoBaseAppEntity.getContent().getResult().getUnpaidMoney());

                            // Reached from queryPayResult for a return without an original order:
                            // the typed payment is carried out now that the bill exists.
                            if (TextUtils.isEmpty(getOldOrderId()) && payTypeInfo != null && !TextUtils.isEmpty(getNewOrderId())) {
                                if (showOriginalBillInput(payTypeInfo, paid)) {
                                    return;
                                }

                                if (TextUtils.equals(PayInterfaceCode.SX.value, payTypeInfo.getInterface_code())) {
                                    // SX amounts are scaled to hundredths in the same way as in
                                    // confirmRefund.
                                    PosGoodsReturnPresenter.this.returnMoney = new DecimalAmount(paid).multiply(new DecimalAmount("100"));
                                    selectPayType(payTypeInfo);
                                    return;
                                }

                                PaidListBean paidListBean = new PaidListBean();
                                paidListBean.setPaymentCode(payTypeInfo.getPayment_code());
                                paidListBean.setInterfaceCode(payTypeInfo.getInterface_code());
                                // The typed text is parsed by MoneyFormatter and truncated to an
                                // int amount.
                                paidListBean.setPayMoney(new DecimalAmount(MoneyFormatter.parse(paid)).intValue());
                                paidListBean.setTradingWaterNo("" + System.currentTimeMillis() + (int) (Math.random() * 1001));
                                paidListBean.setCardCode("");
                                paidListBean.setRedMoney("0");
                                paidListBean.setCenterWaterNo("");
                                paidListBean.setOldcenterWaterNo("");
                                paidListBean.setPayFlag("");

                                payBill(paidListBean, payTypeInfo);
                            }
                            // When toPay is set and nothing is left unpaid, queryPayTypes sends
                            // the reverse-pay request.
                            if (cashierPaidInfoBaseAppEntity.getContent().getResult().getUnpaidMoney() == 0 && toPay) {
                                queryPayTypes();
                            }
                        } else {
                            getView().showToast(cashierPaidInfoBaseAppEntity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Saves a whole-order discount and then reloads the confirmed order so the header shows the
     * new totals.
     */
    @Override
    public void saveRefundRecord(String zkje, String zkl, String scoreflag, String reasoncode, String reasonname) {
        Map<String, String> params = buildBaseParams();

        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", userId);

        // Only the field whose counterpart is "0" is sent: zkje "0" sends the ratio, and zkl "0"
        // sends the amount. If both are "0", both are sent.
        if (TextUtils.equals("0", zkje)) {
            params.put("discountratio", zkl);
        }

        if (TextUtils.equals("0", zkl)) {
            params.put("discountamount", zkje);
        }

        params.put("scoreflag", scoreflag);
        params.put("reasoncode", TextUtils.isEmpty(reasoncode) ? "" : reasoncode);
        params.put("reasonname", TextUtils.isEmpty(reasonname) ? "" : reasonname);
        api.queryRefundInfo(ApiPath.ORDER_DISCOUNT, params)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BApiDataEntity4>() {
                    @Override
                    public void accept(BApiDataEntity4 baseEntity) throws Exception {
                        // Any non-null response counts as success here and refreshes the order.
                        if (baseEntity != null) {
                            getConfirmOrder();
                        } else {
                            getView().showToast("整单折扣失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Creates the after-sale bill for the customer and device. Its id becomes newOrderId, with
     * oldOrderId cleared, and checkPayStatus then loads it and continues the payment of paid by
     * payTypeInfo.
     */
    @Override
    public void queryPayResult(String paid, PayTypeInfo payTypeInfo, boolean toPay) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", userId);
        params.put("refundEntityIdStr", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("refundEntityId", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("deviceId", posId);
        params.put("employeeId", LoginManager.getInstance().getLsLoginInfoModel().getCode());
        params.put("employeeName", LoginManager.getInstance().getLsLoginInfoModel().getName());
        params.put("dealSource", "19");
        params.put("storeio", String.valueOf(PosSettingHelper.getPosSettingModel().getIs_outside()));

        api.createAfterSale(ApiPath.CREATE_AFTER_SALE, params)
                .compose(loginTransformer(false))
                .map(new Function<BApiDataEntity4<CreatAfterSaleResponse>, CreatAfterSaleResponse>() {
                    @Override
                    public CreatAfterSaleResponse apply(BApiDataEntity4<CreatAfterSaleResponse> baseEntity) throws Exception {
                        if (!baseEntity.isSuccessful())
                            throw new KResultException(baseEntity.getCode(), baseEntity.getMessage());
                        return baseEntity.getData();
                    }
                })
                .subscribe(new Consumer<CreatAfterSaleResponse>() {
                    @Override
                    public void accept(CreatAfterSaleResponse data) throws Exception {
                        if (data != null && !TextUtils.isEmpty(data.getBrefundId())) {
                            PosGoodsReturnPresenter.this.newOrderId = data.getBrefundId();
                            PosGoodsReturnPresenter.this.oldOrderId = "";

                            checkPayStatus(paid, payTypeInfo, null, toPay);
                        } else {
                            // Throwing inside the success consumer routes the error to the error
                            // consumer below, which shows the message.
                            throw new KResultException("1", "订单id不存在");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Runs a trial card refund for the original deal code. A realised amount of zero deselects
     * every row and stops. Any other amount goes on to printPayDetails for the real refund.
     */
    @Override
    public void printReceipt(PayReportModel.PayDetails payDetails, String oldOmsDealCode) {
        Map<String, String> params = new HashMap<>();
        params.put("omsDealCode", oldOmsDealCode);
        params.put("omsRefundCode", newOrderId);
        // The loading indicator is hidden on each exit: the zero branch, the error branch, or
        // printPayDetails.
        getView().showLoadingProgress();
        api.queryReturnTryRefundStatus(ApiPath.CARD_REFUND_TRY, params)
                .compose(loginTransformer(false))
                .subscribe(new Consumer<BaseDataEntity7<ReturnTryRefundModel>>() {
                    @Override
                    public void accept(BaseDataEntity7<ReturnTryRefundModel> baseDataEntity) throws Exception {
                        if (baseDataEntity.getData().getDealCardRefundRealPay() == 0) {
                            getView().hideLoadingProgress();
                            getView().showToast("无可用商品充值卡退款金额~");
                            for (PayTypeInfo info : ((PosPayWayAdapter) getView().getRecyclerAdapter()).getDataList()) {
                                if (info != null) {
                                    info.setSelect(false);
                                }
                            }
                            getView().getRecyclerAdapter().notifyDataSetChanged();
                            return;
                        }
                        printPayDetails(payDetails, oldOmsDealCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                        getView().hideLoadingProgress();
                    }
                });
    }

    /**
     * Posts the clear and cancel events and then ends by the Is_print setting: 0 prints the
     * receipt, 1 closes, 2 shows success. Any other value leaves the screen as it is.
     */
    @Override
    public void closeRefund() {
        EventBusHelper.post(new ClearEvent());
        EventBusHelper.post(new CancelEvent());

        if (0 == PosSettingHelper.getPosSettingModel().getIs_print()) {
            getPrintText();
        } else if (1 == PosSettingHelper.getPosSettingModel().getIs_print()) {
            getView().closeView();
        } else if (2 == PosSettingHelper.getPosSettingModel().getIs_print()) {
            getView().showSuccess();
        }
    }

    /**
     * Common merchant fields. companyCode fills both mch_id and sub_mch_id, and pos_ver is fixed.
     */
    private Map<String, String> buildBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("mch_id", companyCode);
        params.put("pos_ver", "20190916");
        params.put("sub_mch_id", companyCode);
        return params;
    }

    /**
     * Main entry for a typed refund. With an original order, it goes to confirmRefund. With only a
     * return bill, it logs the payment here. With neither, queryPayResult first creates the bill.
     */
    @Override
    public void verifyPayment(String payCode, String paid, String paymentName, PayTypeInfo payTypeInfo) {
        // The paid text is kept as the remark sent with payBill and the gateway tasks.
        this.remark = paid;
        if (TextUtils.isEmpty(getOldOrderId())) {
            if (!TextUtils.isEmpty(getNewOrderId())) {
                if (showOriginalBillInput(payTypeInfo, payCode)) {
                    return;
                }
                if (TextUtils.equals(PayInterfaceCode.SX.value, payTypeInfo.getInterface_code())) {
                    // SX amounts are scaled to hundredths before selectPayType reads returnMoney.
                    this.returnMoney = new DecimalAmount(payCode).multiply(new DecimalAmount("100"));
                    selectPayType(payTypeInfo);
                    return;
                }
                PaidListBean paidListBean = new PaidListBean();
                paidListBean.setPaymentCode(payTypeInfo.getPayment_code());
                paidListBean.setInterfaceCode(payTypeInfo.getInterface_code());
                paidListBean.setPayMoney(new DecimalAmount(MoneyFormatter.parse(payCode)).intValue());
                paidListBean.setTradingWaterNo("" + System.currentTimeMillis() + (int) (Math.random() * 1001));
                paidListBean.setCardCode("");
                paidListBean.setRedMoney("0");
                paidListBean.setCenterWaterNo("");
                paidListBean.setOldcenterWaterNo("");
                paidListBean.setPayFlag("");

                payBill(paidListBean, payTypeInfo);
            } else {
                queryPayResult(payCode, payTypeInfo, false);
            }
        } else {
            confirmRefund(payCode, "" + paymentName, payTypeInfo);
        }
    }

    /**
     * Reached from the split-out handlers (PosGoodsReturnPresenter$ErrorHandler and its callback).
     */
    static void hideRetryDialog(PosGoodsReturnPresenter presenter) {
        presenter.hideRetryDialog();
    }

    /**
     * Static bridge so helper classes in the same package can reach the private recheck dialog.
     */
    static void showRecheckDialogOf(PosGoodsReturnPresenter presenter, ConfirmCallback callback) {
        presenter.showRecheckDialog(callback);
    }

    /**
     * Static bridge that restarts card refund polling from outside the presenter.
     */
    static void queryCardRefundOf(PosGoodsReturnPresenter presenter, String oldOmsDealCode, PayReportModel.PayDetails payDetails) {
        presenter.queryCardRefund(oldOmsDealCode, payDetails);
    }

    /**
     * Non-cancelable confirm dialog asking the operator to check with the customer whether the
     * charge went through. The callback decides between cancel and recheck.
     */
    private void showRecheckDialog(ConfirmCallback callback) {
        BaseConfirmDialog confirmDialog = BaseConfirmDialog.newInstance("请与顾客确认手机是否扣款成功？\n如果扣款成功请点击“重查”，如果扣款失败请点击“取消”", false, true, "取消", "重查", callback);
        getView().showFragmentDialog(confirmDialog);
    }

    /**
     * Shows a non-cancelable loading dialog under the "loading_retry_dialog" tag that
     * hideRetryDialog looks up. Other view types get null.
     */
    private LoadingDialog showLoadingDialog(String msg) {
        if (getView() instanceof KidBaseActivity) {
            LoadingDialog dialog = LoadingDialog.newInstance(msg, false);
            dialog.show(((KidBaseActivity) getView()).getSupportFragmentManager(), "loading_retry_dialog");
            return dialog;
        }
        return null;
    }
}
