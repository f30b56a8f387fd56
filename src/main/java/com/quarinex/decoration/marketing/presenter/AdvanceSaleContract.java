/*
 * Defines what the advance-sale editor's presenter can be asked to do and what its screen must
 * offer in return. The presenter loads an activity, a service detail, an existing advance sale or
 * a goods detail, and fetches configuration, shops and the category tree. It also submits new or
 * edited sales. The view renders each result or error and exposes the request and response objects
 * that the presenter reads and writes into. Through MarketingDetailView it also shares the common
 * marketing-detail calls.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.AdvanceSaleEditRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleResponse;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.comment.model.BBSSharePicEntry;

import java.util.ArrayList;
import java.util.List;

import marketing.MarketingDetailView;

public interface AdvanceSaleContract {

    interface AdvanceSaleActions {

        void loadActivity(String activityId);

        void loadSalableDetail(SalableMarketingListItem item);

        void submitEdit(AdvanceSaleEditRequest request);

        void submitRequest(AdvanceSaleRequest request);

        void loadGoodsCategoryTree();

        void checkProductList();

        void getConfigInfo();

        void getShopList();

        void loadAdvanceSaleDetail(String id);

        void addCategoryProduct(GoodsCategoryTreeModel.ResultBean result);

        void loadGoodsDetail(String skuid);
    }

    interface View extends BSBaseView, MarketingDetailView {
        void showSalableDetail(SalableMarketingDetail detail);

        void showShopError(String msg);

        void showAdvanceSaleDetail(AdvanceSaleResponse detail);

        void showShopList(ArrayList<ShopInfo> list);

        void addSharePic(BBSSharePicEntry entry);

        /**
         * Default bridge, so callers of showCategoryTree reach the screen's showGoodsCategoryTree.
         */
        default void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> result) {
            showGoodsCategoryTree(result);
        }

        void showGoodsCategoryTree(List<GoodsCategoryTreeModel.ResultBean> result);

        /**
         * The presenter writes fields into whatever this returns, on every call, so those writes
         * only accumulate if the same instance comes back each time.
         */
        AdvanceSaleRequest getRequest();

        AdvanceSaleResponse getResponse();

        void showLoadError();

        void showProductAdded();

        void showNoProduct();

        void showConfigInfo(ConfigInfoResponse info);

        void showConfigError(String msg);

        /**
         * Forwards to showActivityError, so a screen only needs to implement that one.
         */
        default void showMessage2(String msg) {
            showActivityError(msg);
        }

        void showActivityError(String msg);

        void showActivityInfo(AdvanceSaleResponse response);

        void showGoodsDetail(GoodsDetails.ResultBean detail);

        void showDetailError(String msg);
    }
}
