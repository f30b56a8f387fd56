/*
 * Checks a coupon code against a bill. The caller's bill parameters are copied, with the code
 * added under "couponcode". The market-coupon query goes through the login transformer, and the
 * checked coupon is passed to the view.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.PosMarketCouponContent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import pos.api.PosApiService;

import config.ApiPath;

public class PosMarketCouponPresenter extends BSBasePresenterImpl<PosMarketCouponContract.View> implements PosMarketCouponContract.MarketCouponPresenter {

    public PosApiService apiService = ServiceFactory.create(PosApiService.class);

    @SuppressLint("CheckResult")
    @Override
    public void checkCoupon(HashMap<String, String> params, String couponCode) {
        // Copying leaves the caller's map without the code, so the same bill parameters can be
        // reused for another code.
        HashMap<String, String> content = new HashMap<>(params);
        content.put("couponcode", couponCode);
        // A refused code reaches errorConsumer with the server's message, which is shown.
        apiService.queryMarketCoupon(ApiPath.QUERY_MARKET_COUPON, content)
                .compose(this.<BaseAppEntity<PosMarketCouponContent>>loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<PosMarketCouponContent>>() {
                    @Override
                    public void accept(BaseAppEntity<PosMarketCouponContent> response) throws Exception {
                        // The view gets only the result nested in the response's content.
                        getView().onCouponChecked(response.getContent().getResult());
                    }
                }, errorConsumer("券码校验失败"));
    }

}
