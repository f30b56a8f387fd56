/*
 * Declares the contract between the Temai marketing screen and its presenter: loading marketing
 * details, submitting, editing, deleting, publishing and cancelling a Temai entry, and loading
 * config, shop lists, category trees and goods. The View also extends MarketingDetailView. Its
 * getRequest and getResponse give callers the screen's current request and response objects.
 * Several view methods have defaults, so a screen need not implement them.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.model.TemaiEditRequest;
import com.quarinex.decoration.marketing.model.TemaiRequest;
import com.quarinex.decoration.marketing.model.TemaiResponse;
import com.quarinex.comment.model.BBSSharePicEntry;

import java.util.ArrayList;
import java.util.List;

import marketing.MarketingDetailView;

public interface TemaiContract {

    interface View extends BSBaseView, MarketingDetailView {
        void showMarketingDetail(SalableMarketingDetail marketingDetail);

        void showBindError(String error);

        void showShopList(ArrayList<ShopInfo> shopInfos);

        TemaiRequest getRequest();

        TemaiResponse getResponse();

        /**
         * Category trees are forwarded to showGoodsCategoryTree, whose default does nothing, so a
         * screen must override that method to show them.
         */
        default void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> resultBeans) {
            showGoodsCategoryTree(resultBeans);
        }

        /**
         * The name the copy screen gives showCategoryTree.
         */
        default void showGoodsCategoryTree(List<GoodsCategoryTreeModel.ResultBean> resultBeans) {
        }

        /**
         * Defaults to the base view's loading progress; hideLoading has no default, so each screen
         * supplies its own.
         */
        default void showLoading() {
            showLoadingProgress();
        }

        /**
         * The goods lookup by barcode failed.
         */
        default void showLoadFailed() {
        }

        void hideLoading();

        void showSubmitSuccess();

        void showSharePic(BBSSharePicEntry bbsSharePicEntry);

        void showConfigInfo(ConfigInfoResponse configInfoResponse);

        void showSubmitError(String message);

        void showResponse(TemaiResponse response);

        void showRequestError(String message);

        void showEditedResponse(TemaiResponse response);

        void showGoodsDetails(GoodsDetails.ResultBean result);

        void showLoadError(String message);
    }

    interface Presenter {
        void loadMarketingDetail(String id);

        void selectMarketingItem(SalableMarketingListItem item);

        /**
         * Loads a service's detail for its stores only; it ends in showDetail.
         */
        void loadDetailForEdit(String stkId);

        /**
         * Submitting a new entry and editing an existing one take different request types,
         * TemaiRequest and TemaiEditRequest.
         */
        void submitTemai(TemaiRequest request);

        void editTemai(TemaiEditRequest request);

        void deleteTemai(String id);

        void publishTemai();

        void cancelTemai();

        void getConfigInfo();

        void getShopList();

        void selectCategory(GoodsCategoryTreeModel.ResultBean categoryBean);

        void loadGoods(String goodsTypeId);
    }
}
