/*
 * Looks up what can be returned from an order by its code, then files a return order for the lines
 * the cashier picks, and reports each outcome to the PosOrderReturnContract.View.
 * queryCanAfterSale comes first, because the deals and member uid it loads are what the screen
 * later passes into createAfterSale. Both requests go through the shared PosApiService and answer
 * only while the view is still attached. A request failure reaches the view as the throwable's
 * message.
 */
package com.quarinex.pos.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.pos.model.CanAfterSaleListResponse;
import com.quarinex.pos.model.CreatAfterSaleRequestList;
import com.quarinex.pos.model.CreatAfterSaleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import io.reactivex.functions.Consumer;
import login.LoginManager;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;

/**
 * Presenter of the return against an original order.
 */
public class PosOrderReturnPresenter extends BSBasePresenterImpl<PosOrderReturnContract.View> implements PosOrderReturnContract.Presenter {

    /**
     * One service proxy per presenter instance, shared by both requests.
     */
    public PosApiService apiService = ServiceFactory.create(PosApiService.class);

    /**
     * Looks the order up by its code (the sale bill or the order number); its member is loaded
     * with it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void queryCanAfterSale(String code) {
        // An empty or null code is refused here with a prompt, so no request is sent.
        if (TextUtils.isEmpty(code)) {
            getView().onOrderQueryFailed("请扫描/输入单号");
            return;
        }
        apiService.queryCanAfterSale(ApiPath.QUERY_CAN_AFTER_SALE, code, "1")
                .compose(this.<BApiDataEntity4<CanAfterSaleListResponse>>errorTransformer())
                .subscribe(new Consumer<BApiDataEntity4<CanAfterSaleListResponse>>() {
                    @Override
                    public void accept(BApiDataEntity4<CanAfterSaleListResponse> entity) throws Exception {
                        // The answer may come after the screen has closed, and it is then dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        CanAfterSaleListResponse data = entity.getData();
                        // A missing body, a null deal list and an empty one are all treated alike,
                        // as an order with nothing to return.
                        if (data == null || data.getDealList() == null || data.getDealList().isEmpty()) {
                            getView().onOrderQueryFailed("该订单没有可退商品");
                            return;
                        }
                        // The member lookup is started before the deals are handed over, and it is
                        // skipped for an order with no uid.
                        if (!TextUtils.isEmpty(data.getUid())) {
                            getView().queryMemberInfo(data.getUid());
                        }
                        getView().onCanAfterSaleLoaded(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().onOrderQueryFailed(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Makes the return order of the chosen lines (amounts in fen) against the original deal.
     */
    @SuppressLint("CheckResult")
    @Override
    public void createAfterSale(String uid, String dealCode, ArrayList<CreatAfterSaleRequestList> list, String posId) {
        // An empty selection stops here, before any device, staff or store value is read.
        if (list == null || list.isEmpty()) {
            getView().onCreateError("请选择退货商品");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null uid, dealCode or posId is sent as an empty string rather than left out of the
        // form.
        params.put("uid", uid == null ? "" : uid);
        params.put("dealCode", dealCode == null ? "" : dealCode);
        // Both refund-entity keys carry the same store code from the POS settings.
        params.put("refundEntityId", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("refundEntityIdStr", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("deviceId", posId == null ? "" : posId);
        params.put("employeeId", LoginManager.getInstance().getLsLoginInfoModel().getCode());
        params.put("employeeName", LoginManager.getInstance().getLsLoginInfoModel().getName());
        params.put("dealSource", "19");
        params.put("storeio", String.valueOf(PosSettingHelper.getPosSettingModel().getIs_outside()));
        // The chosen lines travel as one JSON string inside the form, not as separate fields.
        params.put("itemList", JSON.toJSONString(list));
        apiService.createAfterSale(ApiPath.CREATE_AFTER_SALE, params)
                .compose(this.<BApiDataEntity4<CreatAfterSaleResponse>>loginTransformer(true))
                .subscribe(new Consumer<BApiDataEntity4<CreatAfterSaleResponse>>() {
                    @Override
                    public void accept(BApiDataEntity4<CreatAfterSaleResponse> entity) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Success needs a non-empty refund id in the data; a reply without one is
                        // reported as a create error.
                        if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getBrefundId())) {
                            getView().onOrderCreated(entity.getData().getBrefundId());
                        } else {
                            getView().onCreateError("订单id不存在");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().onCreateError(throwable.getMessage());
                        }
                    }
                });
    }
}
