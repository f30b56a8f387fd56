/*
 * Drives a product sale from cart to receipt. The cart of this POS and member is confirmed,
 * discounted and turned into an order, and payments are taken through the pay gateway or on
 * account and then recorded. The paid state is read back until nothing is left unpaid, the sale
 * ends, and the receipt text is fetched. Backend requests go through call and gateway payments
 * through gateway, and every error handler runs only while the view is attached. getPayKey must
 * succeed before any gateway payment or recheck, because both sign with the signKey it stores.
 */
package com.quarinex.pos.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.basic.network.bean.ExBaseEntity;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.CheckCenterWaterNoRequest;
import com.quarinex.pos.model.ConfirmOrderResponse;
import com.quarinex.pos.model.CustReceiveRequest;
import com.quarinex.pos.model.GetKeyRequest;
import com.quarinex.pos.model.GetPrintTextRequest;
import com.quarinex.pos.model.LoadCashierRequest;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayListRequest;
import com.quarinex.pos.model.PayResponseModel;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PayrecallRequest;
import com.quarinex.pos.model.PosCountJiFenRequest;
import com.quarinex.pos.model.SystemParamsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import login.LoginManager;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;
import util.KeyUtils;
import util.SpUtil;

/**
 * The product cashier: confirms the cart as an order, creates it, takes payments with the store's
 * pay types until nothing is left to pay, then prints or closes. Amounts are in fen.
 */
public class PosProductCashierPresenter extends BSBasePresenterImpl<PosProductCashierContract.View> {

    public PosApiService apiService = ServiceFactory.create(PosApiService.class);
    /**
     * This CommonPresenter is used for the system parameters; its subscriptions are cleared in
     * onDestroy.
     */
    public CommonPresenter commonPresenter = new CommonPresenter();
    /**
     * Gateway signing key stored by getPayKey; it is null until that call succeeds, and
     * buildParams and queryRecheckPay sign with it.
     */
    public String signKey;

    /**
     * Both helpers read the current login and POS settings on each call, so a change in either is
     * picked up by the next request.
     */
    private String platformNum() {
        return LoginManager.getInstance().getPlatformNum();
    }

    private String deptCode() {
        return PosSettingHelper.getPosSettingModel().getDeptCode();
    }

    /**
     * A backend request: its answer goes to onAnswer, a failure to onError while the view is there.
     */
    @SuppressLint("CheckResult")
    private <T extends ExBaseEntity> void call(Observable<T> request, Consumer<T> onAnswer, Consumer<Throwable> onError) {
        // loginTransformer(false) is applied to every backend request. Only the error handler is
        // wrapped to check the view; the answer handler runs as given.
        request.compose(this.<T>loginTransformer(false)).subscribe(onAnswer, whileAttached(onError));
    }

    /**
     * A request to the pay gateway, whose answer carries its own result codes.
     */
    @SuppressLint("CheckResult")
    private void gateway(Map<String, String> map, Consumer<PayResponseModel> onAnswer, Consumer<Throwable> onError) {
        // Gateway answers skip loginTransformer and are only bound to the lifecycle, so callers
        // must judge success from the answer's own codes.
        apiService.submitPayment(ApiPath.PAY_GATEWAY_URL, map).compose(this.<PayResponseModel>bindToLifecycle())
                .subscribe(onAnswer, whileAttached(onError));
    }

    /**
     * Wraps an error handler so that a failure arriving after the view is detached is dropped
     * instead of reaching getView.
     */
    private Consumer<Throwable> whileAttached(final Consumer<Throwable> onError) {
        return throwable -> {
            if (isViewAttached()) {
                onError.accept(throwable);
            }
        };
    }

    /**
     * The cashier's system parameters (wallet password, clearing promotions, member code only),
     * kept like the sale screen keeps them.
     */
    public void loadSystemParams(String companyId) {
        // The three codes are asked for in one comma-separated request. Each known code is stored
        // under its own SpUtil key, and any other code in the answer is ignored.
        commonPresenter.querySystemParams("WALLETPAYENABLEPWD,ISCLEARPROM,MEMBERSMUSTSCANCODE", new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                for (SystemParamsInfo entity : (ArrayList<SystemParamsInfo>) object) {
                    if (TextUtils.equals("WALLETPAYENABLEPWD", entity.getParamCode())) {
                        SpUtil.putString("wallPayPass", entity.getParamValue());
                    } else if (TextUtils.equals("ISCLEARPROM", entity.getParamCode())) {
                        SpUtil.putString("isClearProm", entity.getParamValue());
                    } else if (TextUtils.equals("MEMBERSMUSTSCANCODE", entity.getParamCode())) {
                        SpUtil.putString("membersmustscancode", entity.getParamValue());
                    }
                }
            }

            // A failed or closed request leaves the values stored earlier as they are.
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onClose(boolean isNetError) {
            }
        });
    }

    public void getPayKey() {
        GetKeyRequest request = new GetKeyRequest();
        request.set_platform_num(platformNum());
        // The nonce is the current time in milliseconds as text, and the sign covers only the
        // platform number and the nonce.
        request.setNonce_str("" + System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("_platform_num", request.get_platform_num());
        map.put("nonce_str", request.getNonce_str());
        request.setSign(KeyUtils.sign(map));
        call(apiService.fetchKey(ApiPath.PAY_KEY, request), response -> {
            // The key is stored before the view is told, so a payment started from
            // getPayKeySuccess already finds it.
            signKey = response.getContent().getResult();
            getView().getPayKeySuccess(signKey);
        }, throwable -> getView().showPayError(throwable.getMessage()));
    }

    public String getSignKey() {
        return signKey;
    }

    public void getPayTypeList() {
        // One timestamp string is used both in the signed map and in the request, so the signature
        // matches what is sent. deptcode is sent but not signed.
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", platformNum());
        params.put("replacement_flag", "2");
        params.put("timestamp", timestamp);
        PayListRequest request = new PayListRequest();
        request.set_platform_num(platformNum());
        request.setReplacement_flag("2");
        request.setDeptcode(deptCode());
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.signCashier(params));
        call(apiService.queryPayTypes(ApiPath.PAY_TYPE_LIST, request), response -> {
            ArrayList<PayTypeInfo> list = new ArrayList<>();
            // A missing content or result gives the view an empty list rather than null.
            if (response.getContent() != null && response.getContent().getResult() != null) {
                list.addAll(response.getContent().getResult());
            }
            getView().showPayTypes(list);
        }, throwable -> getView().showSaleError(throwable.getMessage()));
    }

    /**
     * Confirm, points, discount, create and cancel all use these parameters, so they address the
     * same cart. A null uid becomes an empty string, while posId is put as given.
     */
    private Map<String, String> cartParams(String uid, String posId) {
        Map<String, String> params = new HashMap<>();
        params.put("entityid", deptCode());
        params.put("posid", posId);
        params.put("uid", uid == null ? "" : uid);
        return params;
    }

    /**
     * Confirms the cart of this POS and member as the order to pay, with its discounts worked out.
     */
    public void confirmOrder(String uid, String posId) {
        call(apiService.confirmOrder(ApiPath.CONFIRM_ORDER, cartParams(uid, posId)),
                response -> getView().showConfirmOrder(response.getData()),
                throwable -> getView().showSaleError(throwable.getMessage()));
    }

    /**
     * Uses points (0 takes them off) on the order of this POS and member.
     */
    public void applyPoints(String uid, String points, String posId) {
        PosCountJiFenRequest request = new PosCountJiFenRequest();
        request.setEntityid(deptCode());
        request.setPosid(posId);
        request.setUid(uid == null ? "" : uid);
        request.setScore(points);
        // The signed map is the cart parameters plus score, matching the fields set on the
        // request.
        Map<String, String> map = cartParams(uid, posId);
        map.put("score", points);
        request.setSign(KeyUtils.sign(map));
        call(apiService.countJiFen(ApiPath.COUNT_POINTS, request),
                response -> getView().getPointsDiscountSuccess(),
                throwable -> getView().showPointsError(throwable.getMessage()));
    }

    /**
     * A whole-order discount: mode 0 by the amount to pay, 1 by a rate; the slot not used is "-1".
     */
    public void applyDiscount(int mode, String shouldPay, String rate, String amount, String isChange, String posId,
                              String uid, String reasonCode, String reasonName) {
        Map<String, String> params = cartParams(uid, posId);
        // Any mode other than 0 is sent as rebatetype 1. For example, mode 1 sends 1 and mode 0
        // sends 2.
        params.put("rebatetype", mode == 0 ? "2" : "1");
        params.put("shouldpay", shouldPay);
        params.put("rebate", rate);
        params.put("rebatevalue", amount);
        params.put("ischange", isChange);
        params.put("reasoncode", reasonCode == null ? "" : reasonCode);
        params.put("reasonname", reasonName == null ? "" : reasonName);
        // Nothing in this method hides the loading indicator again; the view's success and error
        // callbacks are left to do it.
        getView().showLoadingProgress();
        call(apiService.submitFormStep(ApiPath.ORDER_DISCOUNT, params), response -> getView().getOrderDiscountSuccess(), throwable -> {
            getView().showToast(throwable.getMessage());
            // A KResultException passes its own code to the view, and any other failure passes an
            // empty string.
            getView().showDiscountError(throwable instanceof KResultException ? ((KResultException) throwable).getCode() : "");
        });
    }

    /**
     * Creates the order from the confirmed cart; paid (0 go on paying, 1 refresh what is paid, 2
     * only show) and isRemark are handed back with it.
     */
    public void createOrder(String uid, String posId, String realPay, final int paid, final boolean isRemark) {
        Map<String, String> params = cartParams(uid, posId);
        params.put("realpay", realPay == null ? "" : realPay);
        // The sales person from the POS settings is sent as trademan, or an empty string if none
        // is set.
        params.put("trademan", PosSettingHelper.getPosSettingModel().getSalesId() == null ? "" : PosSettingHelper.getPosSettingModel().getSalesId());
        // paid and isRemark are not sent; they are passed through unchanged to showCreatedOrder.
        call(apiService.createOrder(ApiPath.CREATE_ORDER, params),
                response -> getView().showCreatedOrder(response.getData(), paid, isRemark),
                throwable -> getView().showSaleError(throwable.getMessage()));
    }

    /**
     * Builds the cashier request shared by refreshOrder, queryPaidInfo and queryPayStatus. Only
     * the platform number, store, bill number and timestamp are signed. The fixed source, type,
     * owner and mode values, and the posid and company code, go unsigned.
     */
    private LoadCashierRequest cashierRequest(String billNumber, String posId, String companyId) {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", platformNum());
        params.put("nodeCode", deptCode());
        params.put("billNumber", billNumber);
        params.put("timestamp", timestamp);
        LoadCashierRequest request = new LoadCashierRequest();
        request.set_platform_num(platformNum());
        request.setNodeCode(deptCode());
        request.setBillNumber(billNumber);
        request.setOrderSource("6");
        request.setOrderType("16");
        request.setOwner("ztxx");
        request.setBillMode("3");
        request.setReplacementFlag("0");
        request.setOldbillNumber("");
        request.setTimestamp(timestamp);
        request.setPosid(posId);
        request.setCompanyCode(companyId);
        request.setSign(KeyUtils.signCashier(params));
        return request;
    }

    /**
     * Opens the cashier of a created order: its pay number and what is paid so far.
     */
    public void refreshOrder(String posId, String orderId, String companyId, final int paid, final boolean isRemark) {
        call(apiService.loadCashier(ApiPath.LOAD_CASHIER, cashierRequest(orderId, posId, companyId)),
                response -> getView().showPaidResult(response.getContent(), paid, isRemark),
                throwable -> getView().showSaleError(throwable.getMessage()));
    }

    /**
     * What is paid on the order with this pay number; nothing left to pay finishes the sale.
     */
    public void queryPaidInfo(String erpOrderId) {
        // Called with an empty posid and company code, unlike refreshOrder.
        call(apiService.loadCashierInfo(ApiPath.LOAD_CASHIER, cashierRequest(erpOrderId, "", "")), response -> {
            CashierPaidInfo info = response.getContent();
            // Only an unpaid amount of exactly 0 ends the sale, and loading is not hidden on that
            // path. Any other value keeps the cashier open with the paid info.
            if (info.getResult().getUnpaidMoney() == 0) {
                getView().paySuccess();
            } else {
                getView().hideLoadingProgress();
                getView().showPaidInfo(info);
            }
        }, throwable -> getView().showPayError(throwable.getMessage()));
    }

    /**
     * What is paid on the order with this order id (after a payment taken on account).
     */
    public void queryPayStatus(String orderId) {
        call(apiService.loadCashier(ApiPath.LOAD_CASHIER, cashierRequest(orderId, "", "")), response -> {
            getView().hideLoadingProgress();
            getView().showPaidInfo(response.getContent());
        }, throwable -> getView().showPayError(throwable.getMessage()));
    }

    /**
     * Records one payment on the order; a failure offers to report it again.
     */
    public void submitPayment(String erpOrderId, PaidListBean paidListBean, final PayResponseModel response, String remark) {
        // payDetail is serialized once, and the same string is both signed and set on the request.
        // The remark is set after signing and is not covered by the sign.
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("_platform_num", platformNum());
        map.put("paynumber", erpOrderId);
        map.put("payDetail", JSON.toJSONString(paidListBean));
        map.put("timestamp", timestamp);
        PayrecallRequest request = new PayrecallRequest();
        request.set_platform_num(platformNum());
        request.setPaynumber(erpOrderId);
        request.setPayDetail(map.get("payDetail"));
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.signCashier(map));
        request.setRemark(remark);
        getView().showLoadingProgress();
        call(apiService.payCallback(ApiPath.PAY_RECALL, request), result -> {
            getView().hideLoadingProgress();
            getView().showPaidInfo(result.getContent());
        }, throwable -> {
            getView().hideLoadingProgress();
            // A failed record goes to showPaySuccess with the error text and the gateway answer,
            // so the view holds what it needs to report the same payment again.
            getView().showPaySuccess(throwable.getMessage(), response);
        });
    }

    /**
     * The parameters of a gateway payment of this order: store, bill, amount, code scanned.
     */
    public Map<String, String> buildParams(Map<String, String> params, ConfirmOrderResponse order, String interfaceCode,
                                           int payMoney, String authCode) {
        // Copies the caller's map so that map is not changed, then puts the gateway fields over
        // the copy.
        Map<String, String> map = new HashMap<>(params);
        map.put("service", "pay");
        map.put("_platform_num", platformNum());
        map.put("dept_code", deptCode());
        map.put("bill_number", order.getOrderId());
        map.put("paynumber", order.getErpOrderId());
        map.put("interface_code", interfaceCode);
        // The amount is sent as a plain integer string in fen, for example 1250 for 12.50.
        map.put("total_fee", "" + payMoney);
        map.put("auth_code", authCode);
        // The merchant order number is the store code, plus the order id, plus the last seven
        // digits of the current millisecond time, zero-padded. A time of 5000000042 gives 0000042.
        map.put("out_trade_no", deptCode() + order.getOrderId() + String.format("%07d", System.currentTimeMillis() % 10000000));
        map.put("nonce_str", "" + System.currentTimeMillis());
        // The sign is put last so that it covers every other entry, the copied caller fields
        // included, under signKey.
        map.put("sign", KeyUtils.signParams(map, signKey));
        return map;
    }

    /**
     * Takes a payment through the pay gateway: a scanned code, or the member's password
     * (isPassword).
     */
    public void payOrder(ConfirmOrderResponse order, int payMoney, String code, String interfaceCode, String uid, boolean isPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid == null ? "" : uid);
        // With a password, the code goes into the password field and auth_code is sent empty;
        // otherwise the code is the scanned auth code.
        if (isPassword) {
            params.put("password", code);
        }
        Map<String, String> map = buildParams(params, order, interfaceCode, payMoney, isPassword ? "" : code);
        getView().showLoadingProgress();
        gateway(map, model -> {
            // Both the transport flag and result_code must report success. Loading stays shown on
            // this path; only the failure branches hide it.
            if (model.isSuccessful() && PayResponseModel.SUCCESS.equals(model.result_code)) {
                getView().showPayResult(model, 0);
            } else {
                getView().hideLoadingProgress();
                // The detailed error description is preferred, falling back to return_msg when it
                // is empty.
                getView().showVoucherError(TextUtils.isEmpty(model.err_code_des) ? model.return_msg : model.err_code_des);
            }
        }, throwable -> {
            getView().hideLoadingProgress();
            getView().showScanError(throwable.getMessage());
        });
    }

    /**
     * Recharge-card and wallet payments need the member: they go on by their interface code.
     */
    public void queryPayResult(String erpOrderId, String interfaceCode) {
        // No request is made; the interface code alone is handed to showPrintError, and the view
        // goes on from there.
        getView().showPrintError(interfaceCode);
    }

    /**
     * paid is sent as text along with the store code. loadMemberInfo passes an empty order and 0
     * to ask for all cards.
     */
    private Map<String, String> cardQuery(String uid, String orderId, int paid) {
        Map<String, String> query = new HashMap<>();
        query.put("uid", uid == null ? "" : uid);
        query.put("orderCode", orderId == null ? "" : orderId);
        query.put("paid", "" + paid);
        query.put("storeCode", deptCode());
        return query;
    }

    /**
     * The member's recharge cards that may pay this order, after what is paid already.
     */
    public void queryCzkCard(MemberLoginInfo memberInfo, String orderId, final int paid) {
        // A missing member is reported at once, without a request.
        if (memberInfo == null) {
            getView().showCardError("会员未登录");
            return;
        }
        // The query map travels as one JSON string, and paid is handed back to the view with the
        // card list.
        call(apiService.queryCardList(ApiPath.CARD_LIST, JSON.toJSONString(cardQuery(memberInfo.getUid(), orderId, paid)), ""),
                response -> getView().showCardList(response.getData(), paid),
                throwable -> getView().showCardError(throwable.getMessage()));
    }

    /**
     * How many recharge cards the member holds with money on them.
     */
    public void loadMemberInfo(String uid) {
        call(apiService.queryCardList(ApiPath.CARD_LIST, JSON.toJSONString(cardQuery(uid, "", 0)), ""), response -> {
            int count = 0;
            if (response.getData() != null && response.getData().getCardRealPayItem() != null) {
                for (CardListResponse.CardInfo card : response.getData().getCardRealPayItem()) {
                    // Only cards with a positive remaining amount count, so balances of 500, 0 and
                    // 20 give a count of 2. A missing list gives 0.
                    if (card.getSurplusTotalAmount() > 0) {
                        count++;
                    }
                }
            }
            getView().showCzkCount(count);
        }, throwable -> getView().showCashError(throwable.getMessage()));
    }

    /**
     * Takes the payment on account for a customer; then what is paid is read again.
     */
    public void custReceive(CustReceiveRequest request) {
        getView().showLoadingProgress();
        // On success only hideLoading is called; no paid info is read here.
        call(apiService.receiveCustomer(ApiPath.CUST_RECEIVE, request),
                response -> getView().hideLoading(),
                throwable -> getView().showPayError(throwable.getMessage()));
    }

    /**
     * Lets go of the cart before an order exists: code 9 leaves the cashier, the others (clearing
     * promotions) confirm the order again.
     */
    public void cancelOrder(String posId, String uid, final String code) {
        Map<String, String> params = cartParams(uid, posId);
        params.put("canceltype", code);
        // Success hands the cancel code back through showDiscountError, the same callback
        // cancelErpOrder uses with code 9.
        call(apiService.submitSaveForm(ApiPath.CANCEL_ORDER, params),
                response -> getView().showDiscountError(code),
                throwable -> getView().showCancelError(throwable.getMessage()));
    }

    /**
     * Cancels a created order; one with payments on it is refused.
     */
    public void cancelErpOrder(String erpOrderId) {
        // The cancel code 9 is sent and, on success, passed on in the same way as cancelOrder's
        // code 9.
        call(apiService.cancelDeal(ApiPath.PATH_DELETE_ORDER, erpOrderId, "9"), response -> getView().showDiscountError("9"), throwable -> {
            getView().hideLoadingProgress();
            getView().showToast(throwable.getMessage());
        });
    }

    /**
     * Looks a merchant order number up at the gateway; a payment found is rechecked.
     */
    public void checkOrderNo(final ConfirmOrderResponse bean) {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("_platform_num", platformNum());
        // The signed map and the request carry the same bill number, pay number, merchant order
        // number and timestamp.
        map.put("billNumber", bean.getOrderId());
        map.put("paynumber", bean.getErpOrderId());
        map.put("centerWaterNo", bean.getOut_trade_no());
        map.put("timestamp", timestamp);
        CheckCenterWaterNoRequest request = new CheckCenterWaterNoRequest();
        request.set_platform_num(platformNum());
        request.setBillNumber(bean.getOrderId());
        request.setPaynumber(bean.getErpOrderId());
        request.setCenterWaterNo(bean.getOut_trade_no());
        request.setTimestamp(timestamp);
        request.setSign(KeyUtils.signCashier(map));
        getView().showLoadingProgress();
        // A successful check hands the same order back through showRecheckOrder, and loading is
        // left shown.
        call(apiService.checkCenterWaterNo(ApiPath.CHECK_CENTER_WATER_NO, request), response -> getView().showRecheckOrder(bean), throwable -> {
            getView().hideLoadingProgress();
            getView().showPromptError(throwable.getMessage());
        });
    }

    /**
     * Asks the gateway how the payment with this merchant order number went; a paid one is
     * recorded on the order.
     */
    public void queryRecheckPay(ConfirmOrderResponse bean) {
        Map<String, String> map = new HashMap<>();
        // The query signs with the same signKey as payments, so getPayKey must have succeeded. The
        // nonce is put in before the sign is made over the map.
        map.put("service", "query");
        map.put("_platform_num", platformNum());
        map.put("out_trade_no", bean.getOut_trade_no());
        map.put("nonce_str", "" + System.currentTimeMillis());
        map.put("sign", KeyUtils.signParams(map, signKey));
        gateway(map, model -> {
            // Here success is judged by trade_state rather than result_code, and an empty
            // description gives a fixed prompt.
            if (model.isSuccessful() && PayResponseModel.SUCCESS.equals(model.trade_state)) {
                getView().showPayResult(model, 0);
            } else {
                getView().hideLoadingProgress();
                getView().showPromptError(TextUtils.isEmpty(model.err_code_des) ? "未查询到支付" : model.err_code_des);
            }
        }, throwable -> {
            getView().hideLoadingProgress();
            getView().showPromptError(throwable.getMessage());
        });
    }

    /**
     * The sale receipt of the order, for the printer.
     */
    public void printOrder(String orderId) {
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("platformNum", platformNum());
        params.put("billNumber", orderId);
        params.put("deptCode", deptCode());
        params.put("timestamp", timestamp);
        GetPrintTextRequest request = new GetPrintTextRequest();
        request.setPlatformNum(platformNum());
        request.setBillNumber(orderId);
        // Sent with saleTag 0 and overType 1, while the return screens' reprint sends saleTag 1.
        request.setSaleTag(0);
        request.setDeptCode(deptCode());
        request.setOverType(1);
        request.setOwner("ztxx");
        request.setBillMode("3");
        request.setTimestamp(timestamp);
        // Only the platform, bill number, store and timestamp are signed, with KeyUtils.sign
        // rather than signCashier.
        request.setSign(KeyUtils.sign(params));
        call(apiService.getPrintText(ApiPath.GET_PRINT_TEXT, request), response -> getView().showPrintContent(response.getContent().getResult()), throwable -> {
            getView().hideLoadingProgress();
            getView().showToast(throwable.getMessage());
            // A failure to fetch the receipt closes the cashier screen after the toast.
            getView().closeView();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the base teardown, this also stops the requests of the separate
        // CommonPresenter, which are held in its own disposables.
        commonPresenter.disposables.clear();
    }
}
