/*
 * Defines the bargain editor's contract: what its presenter offers and what its screen must
 * render. Besides the loading calls, the presenter exposes getters and setters for the shared
 * request and response objects, and a getter for its view, so the screen can read and replace
 * them. The view side adds hooks for shops, categories, configuration and the state layout, plus
 * default methods that either forward between alternative names or do nothing.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.BargainRequest;
import com.quarinex.decoration.marketing.model.BargainResponse;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.comment.model.BBSSharePicEntry;

import java.util.ArrayList;
import java.util.List;

import app.state.StateLayout2;

import marketing.MarketingDetailView;

public interface BargainContract {

    interface BargainActions {
        void getMouldInfo();

        void getConfigInfo();

        void getShopList();

        void addSharePic(BBSSharePicEntry entry);

        void loadGoodsCategoryTree();

        void addCategoryProduct(GoodsCategoryTreeModel.ResultBean result);

        /**
         * The response and request are held by the presenter; these get and set pairs are how
         * other code reads them or swaps in new objects.
         */
        BargainResponse getResponse();

        void setResponse(BargainResponse response);

        void refreshState();

        BargainRequest getRequest();

        void setRequest(BargainRequest request);

        BargainContract.View getView();

        void getBargainInfo();

        void checkProductList();

        void setBargainEnabled(boolean allowed);

    }

    interface View extends BSBaseView, MarketingDetailView {
        void showShopError(String msg);

        /**
         * Forwards to showEmptyView, which does nothing by default, so showEmpty has no effect
         * unless a screen overrides one of the two.
         */
        default void showEmpty() {
            showEmptyView();
        }

        void showShopList(ArrayList<ShopInfo> list);

        void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> result);

        void setBargainDetail(String detail);

        void showWarning(String msg);

        void setTitle(String msg);

        StateLayout2 getStateLayout();

        void setPicAdapter(List<BBSSharePicEntry> sharedPic);

        void showLoadError();

        void showSuccess();

        void showNoProduct();

        void showConfigInfo(ConfigInfoResponse info);

        void hideEmptyState();

        boolean isAllowed();

        // Names the screens give some of these: bridged both ways, an unused one does nothing.

        default void showEmptyView() {
        }

        default void showConfigError(String msg) {
        }

        /**
         * Overrides a supertype's showDetail to forward to showMarketingDetail, which is empty by
         * default, so a screen can implement either name.
         */
        @Override
        default void showDetail(SalableMarketingDetail detail) {
            showMarketingDetail(detail);
        }

        default void showMarketingDetail(SalableMarketingDetail detail) {
        }
    }
}
