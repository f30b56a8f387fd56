/*
 * Builds the picker's tab list and hands it to the view in one call. The goods tab always comes
 * first and is built from the shared bundle. When services are allowed, each service type the
 * server returns gets a QuerySalableMarketingListFragment whose arguments are a copy of the bundle
 * plus that type.
 */
package com.quarinex.decoration.marketing.presenter;

import android.os.Bundle;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.decoration.marketing.activity.MarketingSearchV2Fragment;
import com.quarinex.decoration.marketing.activity.QuerySalableMarketingListFragment;
import com.quarinex.decoration.marketing.model.ServiceTypeItem;

import java.util.ArrayList;
import java.util.List;

import api.MarketingApi;
import constants.ApiParams;
import login.LoginManager;
import service.ServiceFactory;

/**
 * Builds the picker's tabs: the shop's goods first, then, when services may be picked
 * ("showService", and not for business type 1), one tab per service type the server lists.
 */
public class MarketingSearchV3Presenter extends BSBasePresenterImpl<MarketingSearchV3Contract.View>
        implements MarketingSearchV3Contract.Presenter {

    public MarketingApi api = ServiceFactory.create(MarketingApi.class);
    /**
     * Starts as an empty Bundle, and setBundle ignores null, so bundle is never null and
     * showService defaults to true.
     */
    public Bundle bundle = new Bundle();

    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            this.bundle = bundle;
        }
    }

    public boolean isShowService() {
        return bundle.getBoolean("showService", true) && !"1".equals(LoginManager.getInstance().getBusinessType());
    }

    @Override
    public void getPosterTemplateList() {
        List<ServiceTypeItem> tabs = new ArrayList<>();
        ServiceTypeItem goods = new ServiceTypeItem();
        goods.setName("商品");
        goods.setFragment(MarketingSearchV2Fragment.newInstance(bundle));
        tabs.add(goods);
        if (!isShowService()) {
            // Without services the view gets the goods tab at once, with no network call.
            getView().onServiceTypesLoaded(tabs);
            return;
        }
        api.getServiceTypes(ApiParams.serviceTypes)
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    // On failure the goods tab built above is not delivered either; the view only
                    // gets onLoadFailed.
                    if (!entity.isSuccessful() || entity.getData() == null) {
                        getView().onLoadFailed(entity.getMessage());
                        return;
                    }
                    for (ServiceTypeItem item : entity.getData()) {
                        // Each tab gets its own copy, so one tab's serviceType does not overwrite
                        // the shared bundle or another tab's arguments.
                        Bundle args = new Bundle(bundle);
                        args.putString("serviceType", item.getType());
                        QuerySalableMarketingListFragment fragment = new QuerySalableMarketingListFragment();
                        fragment.setArguments(args);
                        item.setFragment(fragment);
                        tabs.add(item);
                    }
                    getView().onServiceTypesLoaded(tabs);
                }, error -> getView().onLoadFailed(error.getMessage()));
    }
}
