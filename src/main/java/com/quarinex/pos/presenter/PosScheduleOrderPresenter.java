/*
 * Lists suspended orders from a response handed in beforehand and, for a chosen order, asks the
 * shop-cart endpoint about its uid. setSuspendParams must come first: loadFirstPage reads the
 * stored response, and queryShopCart sends the stored posId and compares against the stored
 * shopSource. The cart's source decides whether the view gets showSameSource or
 * showDifferentSource.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.text.TextUtils;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.QueryShopCarResponse;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import login.LoginManager;

import config.ApiPath;

import pos.api.PosApiService;

import setting.PosSettingHelper;

public class PosScheduleOrderPresenter extends BaseRecyclerRefreshPresenter<PosScheduleOrderContract.View, DiaoDanResponse.SuspendListBean>
        implements PosScheduleOrderContract.ScheduleOrderPresenter {

    public DiaoDanResponse suspendResponse;

    public PosApiService api = ServiceFactory.create(PosApiService.class);

    /**
     * Sent as the posid parameter of the shop-cart query.
     */
    public String posId;
    /**
     * The source that a cart's own source is compared with to choose between the same-source and
     * different-source views.
     */
    public String shopSource;

    @Override
    public void setSuspendParams(String posId, String shopSource, DiaoDanResponse response) {
        this.suspendResponse = response;
        this.shopSource = shopSource;
        this.posId = posId;
    }

    @Override
    public void loadFirstPage(ResultCallback<DiaoDanResponse.SuspendListBean> callback) {
        // The whole list comes from the stored response, so refresh and load-more are both turned
        // off.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        callback.onSuccess(suspendResponse.getSuspendList());
    }

    @Override
    public void queryShopCart(final String uid) {
        // Requires a POS setting model with a non-empty department code, which is sent as the
        // entity id. Otherwise a toast asks for the shop to be set again and nothing is sent.
        if (PosSettingHelper.getPosSettingModel() != null && !TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode())) {
            Map<String, String> map = new HashMap<>();
            // The request combines the logged-in platform number, the department code, the stored
            // posId and the chosen uid.
            map.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
            map.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
            map.put("posid", posId);
            map.put("uid", uid);
            api.queryShopCartInfo(ApiPath.SHOP_CART_URL, map)
                    .compose(loginTransformer(true))
                    .subscribe(new Consumer<BApiDataEntity4<QueryShopCarResponse>>() {
                        @Override
                        public void accept(BApiDataEntity4<QueryShopCarResponse> response) throws Exception {
                            if (response.getData() != null) {
                                // The source is turned into text before comparing, so source 2
                                // against shopSource "2" counts as the same, while a null
                                // shopSource always counts as different. A response without data
                                // triggers neither view call.
                                if (TextUtils.equals(response.getData().getSource() + "", shopSource)) {
                                    getView().showSameSource(uid, response.getData() .getSource() + "");
                                } else {
                                    getView().showDifferentSource(uid, response.getData() .getSource() + "");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Request errors are shown as a toast carrying the throwable's
                            // message.
                            getView().showToast(throwable.getMessage());
                        }
                    });
        } else {
            getView().showToast("参数缺少，初始化购物车失败，请重新设置店铺");
        }
    }

    @Override
    public void loadNextPage(ResultCallback<DiaoDanResponse.SuspendListBean> callback) {
    }
}
