/*
 * Pairs each of the home presenter's three requests with its own success and failure callback on
 * the view.
 */
package com.quarinex.decoration.theme.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.model.ShopPageViewEntityList;
import com.quarinex.decoration.theme.model.DecorationCurrentTemplate;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;

import java.util.ArrayList;

/**
 * The decoration home: the templates, the one the shop uses, and a store's copies of a template's
 * pages.
 */
public interface DecorationHomeContract {

    interface Presenter {
        void getAppInfoByType();

        void getCurrentTemplate();

        void switchStore(String storeId, DecorationTemplatesInfo info);
    }

    interface View extends BSBaseView {
        void onTemplatesLoaded(ArrayList<DecorationTemplatesInfo> list);

        void onCurrentTemplateLoaded(DecorationCurrentTemplate template);

        void onShopPageViewsLoaded(ShopPageViewEntityList list);

        /**
         * Failure of switchStore's shop-page request, as DecorationHomePresenter reports it.
         */
        void onQueryFailed(String msg);

        /**
         * Failure of getCurrentTemplate's request.
         */
        void onFetchFailed(String msg);

        /**
         * Failure of getAppInfoByType's template-list request.
         */
        void onRequestFailed(String msg);
    }
}
