/*
 * Lists the goods in a pool that are not on sale for one store, and lets the user put a selection
 * back on sale. setBundle must run before loading, because poolId and storeIds come only from its
 * arguments. Those values feed both the list request and every item of the toggle request. The
 * list is a single page with load-more disabled. toggleSaleState builds SaleStateItem entries from
 * the selection, shows loading and posts them; on success it hides loading and refreshes the list.
 */
package com.quarinex.decoration.editer.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.url.ApiUrls;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.SaleStateItem;
import com.quarinex.decoration.editer.model.UnsalePoolGoodsResponse;

import callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import login.LoginManager;

import api.ProductApi;

public class DecorationProductToogleSaleStatePresenter extends BaseRecyclerRefreshPresenter<DecorationProductToogleSaleStateContract.View, ProductInfo> implements DecorationProductToogleSaleStateContract.Presenter {

    public List<ProductInfo> products = new ArrayList<>();
    public ProductApi productApi;
    public String poolId;
    /**
     * Used both as a request parameter and as the key into the response's result map, so the
     * bundle value must match a key the server returns.
     */
    public String storeIds;

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    /**
     * Left empty because isEnableLoadMore returns false, so a second page is never requested.
     */
    @Override
    public void loadNextPage(ResultCallback<ProductInfo> callback) {

    }

    @Override
    public void loadFirstPage(ResultCallback<ProductInfo> callback) {
        loadPage(callback);
    }

    public DecorationProductToogleSaleStatePresenter() {
        productApi = ServiceFactory.get(ProductApi.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPage(final ResultCallback<ProductInfo> callback) {
        // Sends the platform number from LoginManager together with the poolId and storeIds taken
        // from the bundle.
        productApi.getUnsalePoolGoods(ApiUrls.unsalePoolGoods, LoginManager.getInstance().getPlatformNum(),poolId, storeIds )
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<UnsalePoolGoodsResponse>, UnsalePoolGoodsResponse>() {
                    @Override
                    public UnsalePoolGoodsResponse apply(BaseAppEntity<UnsalePoolGoodsResponse> baseAppEntity) throws Exception {
                        return baseAppEntity.getContent();
                    }
                })
                .map(new Function<UnsalePoolGoodsResponse, List<ProductInfo>>() {
                    @Override
                    public List<ProductInfo> apply(UnsalePoolGoodsResponse unsalePoolGoodsResponse) throws Exception {
                        // The result is a map keyed by store, and only the entry for storeIds is
                        // used. For example, a result of {"s1":[a,b]} gives [a,b] when storeIds is
                        // "s1" and an empty list when it is "s2". A null map gives an empty list
                        // as well, never an error.
                        List<ProductInfo> productInfos = null;
                        if (unsalePoolGoodsResponse.getResult() != null) {
                            productInfos = unsalePoolGoodsResponse.getResult().get(storeIds);
                        }
                        return productInfos == null ? new ArrayList<ProductInfo>() : productInfos;
                    }
                })
                .subscribe(new Consumer<List<ProductInfo>>() {
                    @Override
                    public void accept(List<ProductInfo> productInfos) throws Exception {
                        callback.onSuccess(productInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void toggleSaleState(List<ProductInfo> data) {
        // Each selected product becomes one SaleStateItem with its SKU, the current storeIds, and
        // inCatalog fixed at 1. toList gathers them so all are sent in one request; an empty
        // selection still yields an empty list and a request.
        Observable.fromIterable(data)
                .map(new Function<ProductInfo, SaleStateItem>() {
                    @Override
                    public SaleStateItem apply(ProductInfo productInfo) throws Exception {
                        SaleStateItem item = new SaleStateItem();
                        item.setSkuId(productInfo.getSkuId());
                        item.setStoreId(storeIds);
                        item.setInCatalog(1);
                        return item;
                    }
                })
                .toList()
                .subscribe(new SingleObserver<List<SaleStateItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<SaleStateItem> saleStateItems) {
                        // Loading is shown only once the item list is built, and saveSaleState
                        // hides it again on success.
                        getView().showLoading();
                        saveSaleState(saleStateItems);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * On success, hides loading and calls onRefresh to reload the list from the first page.
     * Failures go to the base class errorConsumer with an empty message.
     */
    public void saveSaleState(List<SaleStateItem> saleStateItems) {
        productApi.toggleSaleStatus(ApiUrls.toggleSaleStatus,saleStateItems)
                .compose(this.errorTransformer())
                .subscribe(new Consumer<BaseAppEntity>() {
            @Override
            public void accept(BaseAppEntity baseAppEntity) throws Exception {
                getView().hideLoading();
                onRefresh();
            }
        }, this.errorConsumer(""));
    }

    /**
     * Each key is read only when present, so a missing key leaves the earlier value (null at
     * first) in place instead of clearing it.
     */
    public void setBundle(Bundle args) {
        if (args != null && args.containsKey("poolId")) {
            poolId =  args.getString("poolId");
        }

        if (args != null && args.containsKey("storeIds")) {
            storeIds =  args.getString("storeIds");
        }
    }
}
