/*
 * Loads each page of a picker tab for the base refresh presenter, which calls loadFirstPage and
 * loadNextPage and supplies the page number through getCurrentPage. The tab's arguments choose
 * between the product search and the salable list of one service type. When setBundle was never
 * called, those arguments are taken from the fragment. searchByKeyword stores the filter and
 * refreshes.
 */
package com.quarinex.decoration.marketing.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;

import java.util.ArrayList;

import api.MarketingApi;
import callback.ResultCallback;
import constants.ApiParams;
import service.ServiceFactory;

/**
 * Pages through a picker tab: with a "serviceType" argument the salable items of that service
 * type, without one the shop's goods (ProductInfo), filtered by the searched keyword.
 */
public class QuerySalableMarketingListPresenter extends BaseRecyclerRefreshPresenter<QuerySalableMarketingListContract.View, Object>
        implements QuerySalableMarketingListContract.Presenter {

    public static final int PAGE_SIZE = 20;

    public MarketingApi api = ServiceFactory.create(MarketingApi.class);
    public Bundle bundle;
    /**
     * Never null, because searchByKeyword turns null into an empty string, so the first load
     * searches with no filter.
     */
    public String keyword = "";

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void prepareContent() {
        // The fragment builds its presenter again once it is attached: take its arguments then.
        if (bundle == null && getView() instanceof Fragment) {
            setBundle(((Fragment) getView()).getArguments());
        }
        // Arguments are taken before super.prepareContent, so any load it starts sees the right
        // serviceType.
        super.prepareContent();
    }

    public String getServiceType() {
        // No bundle, or no serviceType in it, means the goods search.
        return bundle == null ? null : bundle.getString("serviceType");
    }

    @Override
    public void searchByKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        onRefresh();
    }

    @Override
    public void loadFirstPage(ResultCallback<Object> callback) {
        // First and next pages share one path; the page number comes from getCurrentPage, so the
        // base class decides which page is requested.
        load(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<Object> callback) {
        load(callback);
    }

    public void load(ResultCallback<Object> callback) {
        String serviceType = getServiceType();
        if (serviceType == null) {
            api.searchProducts(ApiParams.productSearch, keyword, getCurrentPage(), PAGE_SIZE)
                    .compose(loginTransformer(false))
                    .subscribe(entity -> {
                        getView().getDataSuccess();
                        // A null page becomes an empty list, and the items are copied into an
                        // Object list to match the presenter's item type.
                        callback.onSuccess(entity.getData() == null ? new ArrayList<>() : new ArrayList<Object>(entity.getData()));
                    }, error -> {
                        // The view is told of the failure before the callback receives the error
                        // message.
                        getView().getDataFailed();
                        callback.onError(error.getMessage());
                    });
        } else {
            api.getSalableList(ApiParams.salableList, serviceType, keyword, getCurrentPage(), PAGE_SIZE)
                    .compose(loginTransformer(false))
                    .subscribe(entity -> {
                        getView().getDataSuccess();
                        callback.onSuccess(entity.getData() == null ? new ArrayList<>() : new ArrayList<Object>(entity.getData()));
                    }, error -> {
                        getView().getDataFailed();
                        callback.onError(error.getMessage());
                    });
        }
    }
}
