/*
 * Sends a card payment for an order and, when the request times out, polls the pay-status endpoint
 * until it returns a result or the retry limit is reached. payByCard builds a CardPayRequest from
 * the member, the POS settings and a new pay flow number, posts it, and passes success, expired
 * login or the server message to the view. An InterruptedIOException starts queryPayStatus, which
 * shows a counting dialog and retries through RetryHandler, waiting timeoutMillis between
 * attempts, with one RecheckCounter per polling run. When retries end, PayErrorConsumer asks the
 * cashier to confirm the charge and can start polling again with the same flow number.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.model.BaseDataEntity7;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.pos.dialog.LoadingDialog;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.CardPayRequest;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosPayInfoModel;

import util.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.HttpRetryException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.security.auth.login.LoginException;

import dialog.ConfirmCallback;

import pos.api.PosApiService;

import config.ApiPath;
import api.RecheckCounter;

import setting.PayCategory;
import setting.PosSettingHelper;

public class PosChoiceCardPresenter extends BSBasePresenterImpl<PosChoiceCardContract.View> implements PosChoiceCardContract.Presenter {
    
    /**
     * The stored "times" setting is in seconds (default 5, so 5000 ms); it is the wait between
     * status polls and is also handed to RecheckCounter.
     */
    public int timeoutMillis = SpUtil.getInt("times", 5) * 1000;
    /**
     * Upper bound for the poll counter: RetryCounter increments before RetryDelayFunction checks
     * it, so polling stops once the count goes past this value (default 12).
     */
    public int maxRetryCount = SpUtil.getInt("numbers", 12);
    
    public PosApiService apiService = ServiceFactory.create(PosApiService.class);
    
    @SuppressLint("CheckResult")
    @Override
    public void payByCard(MemberLoginInfo memberLoginInfo, String dealCode, String payCode, int payAmount, String payType, String virtualSku) {
        // With no POS settings, nothing is sent and no loading indicator appears; the settings
        // supply the salesperson and store fields below.
        if (PosSettingHelper.getPosSettingModel() == null) {
            return;
        }
        CardPayRequest request = new CardPayRequest();
        request.setUid(memberLoginInfo.getUid());
        request.setUserNickname(memberLoginInfo.getNick_name());
        request.setUserName(memberLoginInfo.getReal_name());
        request.setUserMobile(memberLoginInfo.getMobile_num());
        request.setOrderCode(dealCode);
        request.setCardPayType(payType);
        // payType decides what payCode holds: "2" sends it as a payment code, "1" as a password,
        // "0" sends neither, and any other value leaves both fields unset.
        if (TextUtils.equals("2", payType)) {
            request.setPassword("");
            request.setPaymentCode(payCode);
        } else if (TextUtils.equals("1", payType)) {
            request.setPassword(payCode);
            request.setPaymentCode("");
        } else if (TextUtils.equals("0", payType)) {
            request.setPassword("");
            request.setPaymentCode("");
        }
        request.setCreatePin(PosSettingHelper.getPosSettingModel().getSalesId());
        request.setCreatePinName(PosSettingHelper.getPosSettingModel().getSalesName());
        request.setStoreCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setStoreName(PosSettingHelper.getPosSettingModel().getDeptName());
        request.setSource(6);
        request.setPayAmount(payAmount);
        // The flow number is final so that the timeout path polls with the same number that was
        // submitted.
        final String payFlowNo = PayCategory.createPayFlowNo(dealCode);
        request.setPayFlowNo(payFlowNo);
        // The request carries only a "true"/"false" flag, while the raw virtualSku string goes to
        // queryCardList as a separate argument.
        if (!TextUtils.isEmpty(virtualSku)) {
            request.setVirtualSku("true");
        } else {
            request.setVirtualSku("false");
        }
        
        getView().showLoadingProgress();
        
        apiService.queryCardList(ApiPath.CARD_PAY, JSON.toJSONString(request),virtualSku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity7<CardListResponse>>() {
                    @Override
                    public void accept(BaseDataEntity7<CardListResponse> model) throws Exception {
                        // Results that arrive after the view has detached are dropped without
                        // touching the UI.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingProgress();
                        if (model.isSuccessful()) {
                            getView().returnCardResult(model.getData());
                        } else if (model.isExpireLogin()) {
                            getView().reLogin();
                        } else {
                            getView().showToast(model.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingProgress();
                        getView().showToast(throwable.getMessage());
                        // a timed-out payment is checked again by polling its pay status
                        if (throwable instanceof InterruptedIOException) {
                            // Passes the request's "true"/"false" flag, not the raw virtualSku, so
                            // every later poll and re-poll uses that flag.
                            queryPayStatus(memberLoginInfo.getUid(), dealCode, payFlowNo,request.getVirtualSku());
                        }
                    }
                });
    }
    
    @SuppressLint("CheckResult")
    private void queryPayStatus(final String uid, final String dealCode, final String payFlowNo,final String virtualSku) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("omsDealCode", dealCode);
        params.put("cardCode", "");
        params.put("virtualSku", virtualSku);
        params.put("payFlowNo", payFlowNo);
        
        // A new counter is made on each call, so a re-poll started from the confirm dialog counts
        // from the start again.
        final RecheckCounter count = new RecheckCounter(maxRetryCount, timeoutMillis);
        // showRetryDialog returns null when the view is not a KidBaseActivity; the generic loading
        // text is shown instead, and RetryCounter then skips its message updates.
        final LoadingDialog loadingDialog = showRetryDialog(String.format("支付超时，正在重查（%1$d/%2$d）", count.count, maxRetryCount));
        if (loadingDialog == null) {
            getView().showLoading("支付重查中...");
        }
        
        apiService.queryPosPayInfo(ApiPath.QUERY_PAY_INFO, params)
                .flatMap(new Function<BaseDataEntity7<PosPayInfoModel>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(@NonNull BaseDataEntity7<PosPayInfoModel> model) throws Exception {
                        // Expired login becomes a LoginException so RetryDelayFunction ends
                        // polling at once; an empty payload becomes an HttpRetryException, which
                        // is retried like a network error.
                        if (model.isExpireLogin()) {
                            return Observable.error(new LoginException());
                        }
                        if (model.getData() == null) {
                            return Observable.error(new HttpRetryException(null, 1));
                        }
                        return Observable.just(model.getData().getDealCardRealPay());
                    }
                })
                .retryWhen(new RetryHandler(count, loadingDialog))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer payRealPay) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingProgress();
                        dismissRetryDialog();
                        // The poll yields only the real-pay amount, so a CardListResponse holding
                        // just that field is built and sent to the same view callback as a direct
                        // success.
                        CardListResponse model = new CardListResponse();
                        model.setDealCardRealPay(payRealPay);
                        getView().returnCardResult(model);
                    }
                }, new PayErrorConsumer(uid, dealCode, payFlowNo, virtualSku));
    }
    
    private void dismissRetryDialog() {
        if (getView() instanceof KidBaseActivity) {
            // Finds the dialog by the tag that showRetryDialog used, because the presenter keeps
            // no reference to it.
            DialogFragment dialogFragment = (DialogFragment) ((KidBaseActivity) getView()).getSupportFragmentManager().findFragmentByTag("loading_retry_dialog");
            dialogFragment.dismissAllowingStateLoss();
        }
    }
    
    private LoadingDialog showRetryDialog(String message) {
        if (getView() instanceof KidBaseActivity) {
            LoadingDialog loadingDialog = LoadingDialog.newInstance(message, false);
            loadingDialog.show(((KidBaseActivity) getView()).getSupportFragmentManager(), "loading_retry_dialog");
            return loadingDialog;
        }
        return null;
    }
    
    /**
     * The cashier's answer reaches the callback; in PayErrorConsumer, confirming polls again and
     * cancelling shows the final error.
     */
    private void showRecheckConfirmDialog(ConfirmCallback callback) {
        BaseConfirmDialog dialog = BaseConfirmDialog.newInstance("请与顾客确认手机是否扣款成功？" + "\n如果扣款成功请点击“重查”，如果扣款失败请点击“取消”",
                false, true, "取消", "重查", callback);
        getView().showFragmentDialog(dialog);
    }
    
    /**
     * Every failed attempt goes through attempts: RetryCounter updates the count and dialog, then
     * RetryDelayFunction returns either a timer, which triggers a new attempt, or an error, which
     * ends polling in PayErrorConsumer.
     */
    private class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
        
        private final RecheckCounter counter;
        private final LoadingDialog dialog;
        
        public RetryHandler(RecheckCounter counter, LoadingDialog dialog) {
            this.counter = counter;
            this.dialog = dialog;
        }
        
        @Override
        public ObservableSource<?> apply(@NonNull Observable<Throwable> attempts) throws Exception {
            // doOnNext runs on the main thread because it updates dialog text; the chain then
            // moves back to io for the delay timer.
            return attempts
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RetryCounter())
                    .observeOn(Schedulers.io())
                    .flatMap(new RetryDelayFunction());
        }
        
        class RetryCounter implements Consumer<Throwable> {
            
            /**
             * 更新重试次数信息
             *
             * @param error 错误信息
             */
            @Override
            public void accept(Throwable error) throws Exception {
                // With maxRetryCount 12, the dialog shows 1/12 up to 12/12; the failure that
                // raises the count to 13 is not shown.
                counter.count++;
                if (counter.count <= maxRetryCount && dialog != null) {
                    String message = String.format("支付超时，正在重查（%1$d/%2$d）", counter.count, maxRetryCount);
                    dialog.updateMessage(message);
                }
            }
        }
        
        class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
            
            /**
             * 根据错误类型和重试次数判断是否继续重试
             *
             * @param error 错误信息
             * @return 延时后重试的 timer，或结束重试的 error
             */
            @Override
            public ObservableSource<?> apply(@io.reactivex.annotations.NonNull final Throwable error) throws Exception {
                if (error instanceof LoginException) {
                    // unlogin error resume immediately
                    return Observable.error(error);
                }
                // Uses the same bound as RetryCounter: with a maximum of 12, the failure that
                // raises the count to 13 ends polling.
                if (counter.count <= maxRetryCount) {
                    // retry after `timeoutMillis` milli seconds
                    return Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS);
                }
                // This error reaches PayErrorConsumer as the final failure of the run.
                return Observable.error(error);
            }
        }
    }
    
    /**
     * Holds the original polling inputs so the confirm dialog can start queryPayStatus again with
     * identical parameters and the same flow number.
     */
    private class PayErrorConsumer implements Consumer<Throwable> {
        private final String uid;
        private final String dealCode;
        private final String payFlowNo;
        private final String virtualSku;
        
        private PayErrorConsumer(String uid, String dealCode, String payFlowNo, String virtualSku) {
            this.uid = uid;
            this.dealCode = dealCode;
            this.payFlowNo = payFlowNo;
            this.virtualSku = virtualSku;
        }
    
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (!isViewAttached()) {
                return;
            }
            getView().hideLoadingProgress();
            dismissRetryDialog();
            // No return follows reLogin, so the recheck confirmation is shown for every error,
            // including login errors.
            if (throwable instanceof LoginException) {
                getView().reLogin();
            }
        
            showRecheckConfirmDialog(new RetryCancelCallback(throwable));
        }
    
        private class RetryCancelCallback implements ConfirmCallback {
        
            private final Throwable error;
        
            RetryCancelCallback(Throwable error) {this.error = error;}
        
            @Override
            public void onCancel() {
                // The error is shown only if the view is still attached when the cashier cancels.
                if (isViewAttached()) {
                    getView().showError(error.getMessage());
                }
            }
        
            @Override
            public void onConfirm() {
                // Starts a new polling run with a fresh counter and dialog, using the same flow
                // number.
                queryPayStatus(uid, dealCode, payFlowNo, virtualSku);
            }
        }
    }
}
