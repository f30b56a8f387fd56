/*
 * Each method starts one MarketingApi call and reports the result through the view. Stores come
 * back through onShopListLoaded or onShopListError, and a coupon through onCouponDetailsLoaded or
 * onLoadError plus showMessage. Create and change differ only in their ApiParams key: both wrap
 * the screen's JSON text as an application/json body and share send(), which calls onCreateSuccess
 * on success and otherwise shows the message.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;

import java.util.ArrayList;
import java.util.HashMap;

import api.MarketingApi;
import constants.ApiParams;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import service.ServiceFactory;

/**
 * Loads the shop's stores and a coupon's details, and sends a new coupon or a coupon's changes
 * (as the JSON the screen builds).
 */
public class CreatCouponPresenter extends BSBasePresenterImpl<CreatCouponContract.View> implements CreatCouponContract.Presenter {

    public MarketingApi api = ServiceFactory.create(MarketingApi.class);

    @Override
    public void getShopList() {
        api.getAuthStoreList(ApiParams.authStoreList, new HashMap<>())
                .compose(loginTransformer(true))
                .subscribe(entity -> {
                    AuthStoreResponse content = entity.getContent();
                    // Null content counts as an empty list, so both cases end in the no-store
                    // message.
                    ArrayList<ShopInfo> list = content == null ? new ArrayList<>() : content.toShopList();
                    if (list.isEmpty()) {
                        getView().onShopListError("未获取到门店信息");
                    } else {
                        getView().onShopListLoaded(list);
                    }
                }, error -> getView().onShopListError(error.getMessage()));
    }

    @Override
    public void getCouponDetails(String couponId) {
        api.getCouponDetails(ApiParams.couponDetail, couponId)
                .compose(loginTransformer(true))
                .subscribe(entity -> {
                    if (entity.isSuccessful() && entity.getData() != null) {
                        getView().onCouponDetailsLoaded(entity.getData());
                    } else {
                        // A failed reply both reports the load error and shows the text, while a
                        // network error only shows its message.
                        getView().onLoadError(entity.getMessage());
                        getView().showMessage(entity.getMessage());
                    }
                }, error -> getView().showMessage(error.getMessage()));
    }

    @Override
    public void commitCoupon(String couponJson) {
        send(api.saveCoupon(ApiParams.couponCreate, json(couponJson)));
    }

    @Override
    public void changeCoupon(String changeJson) {
        send(api.saveCoupon(ApiParams.couponChange, json(changeJson)));
    }

    private static RequestBody json(String text) {
        // The text becomes the request body unchanged and UTF-8 encoded; it is not parsed or
        // checked here.
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), text);
    }

    private void send(Observable<BaseDataEntity3<String>> call) {
        // Any reply that is not successful shows the server message and does not call
        // onCreateSuccess.
        call.compose(errorTransformer())
                .subscribe(entity -> {
                    if (entity.isSuccessful()) {
                        getView().onCreateSuccess();
                    } else {
                        getView().showMessage(entity.getMessage());
                    }
                }, error -> getView().showMessage(error.getMessage()));
    }
}
