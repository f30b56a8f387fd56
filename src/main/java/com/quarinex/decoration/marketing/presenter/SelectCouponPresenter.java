/*
 * Loads one page of coupons for the signed-in user and a store into a refreshable recycler list.
 * Both the first-page and next-page hooks call loadCoupons. It builds the query map, calls the
 * coupon list endpoint through MarketingApi, unwraps the coupon list and hands it, or an error
 * message, to the caller's ResultCallback. The shopId field, set through setShopid, is read at
 * each request, so it must be set before a load for the store filter to apply.
 */
package com.quarinex.decoration.marketing.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity2;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.model.CouponListInfo;

import callback.ResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import config.ApiPath;

import api.MarketingApi;

import login.LoginManager;

public class SelectCouponPresenter extends BaseRecyclerRefreshPresenter<SelectCouponContract.View, CouponDetailsInfo> implements SelectCouponContract.Presenter {

    public MarketingApi api;
    /**
     * Sent as storeId on each request; starts as an empty string.
     */
    public String shopId = "";

    public SelectCouponPresenter(){
        api = ServiceFactory.create(MarketingApi.class);
    }

    @Override
    public void loadFirstPage(final ResultCallback<CouponDetailsInfo> callback) {
        loadCoupons(callback);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCoupons(final ResultCallback<CouponDetailsInfo> callback) {
        // The page number comes from getCurrentPage() at call time, so first and next pages differ
        // only in that value; the page size is fixed at 20.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
        map.put("state","1");
        map.put("startPage",""+getCurrentPage());
        map.put("pageSize",""+20);
        map.put("storeId",shopId);

        api.getCoupons(ApiPath.COUPON_LIST, map)
                .compose(errorTransformer())
                .map(new Function<BApiDataEntity2<CouponListInfo>, ArrayList<CouponDetailsInfo>>() {
                    @Override
                    public ArrayList<CouponDetailsInfo> apply(BApiDataEntity2<CouponListInfo> entity) throws Exception {
                        // A failed flag, missing data or a null coupon list becomes a
                        // KResultException carrying the server code and message, which reaches
                        // callback.onError; an empty list still counts as success.
                        if (!entity.isSuccessful() || entity.getData() == null || entity.getData().getCouponList()==null) {
                            throw new KResultException(entity.getCode(),entity.getMessage());
                        }
                        ArrayList<CouponDetailsInfo> records = entity.getData().getCouponList();
                        return records;
                    }
                })
                .subscribe(new Consumer<ArrayList<CouponDetailsInfo>>() {
                    @Override
                    public void accept(ArrayList<CouponDetailsInfo> couponDetailsInfos) throws Exception {
                        callback.onSuccess(couponDetailsInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    public void setShopid(String s) {
        shopId = s;
    }

    @Override
    public void loadNextPage(ResultCallback<CouponDetailsInfo> callback) {
        loadCoupons(callback);
    }

    @Override
    public int getFirstPageIndex() {
        // Pages are numbered from zero.
        return 0;
    }

    @Override
    public boolean isEnableLoadMore() {
        return true;
    }
}
