/*
 * Defines the two sides of the seckill activity screen: the View that the presenter drives and the
 * Presenter operations that the screen calls. The View also exposes state that the presenter reads
 * and writes: the mode, the request being built and the loaded response. Its default methods route
 * presenter-side names onto the screen's own callbacks, so a screen implements only the latter.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.model.SecKillEditRequest;
import com.quarinex.decoration.marketing.model.SecKillRequest;
import com.quarinex.decoration.marketing.model.SecKillResponse;
import com.quarinex.comment.model.BBSSharePicEntry;

import java.util.ArrayList;
import java.util.List;

import marketing.MarketingDetailView;

public interface SecKillContract {

    interface View extends BSBaseView, MarketingDetailView {

        void showResponse(SecKillResponse response);

        void showHint(String content);

        void showShopList(ArrayList<ShopInfo> dataList);

        void showSharePic(BBSSharePicEntry entry);

        void showCategories(List<GoodsCategoryTreeModel.ResultBean> dataList);

        /**
         * SecKillPresenter compares this with 0. Only mode 0 with no activity id lets the product
         * search screen offer services.
         */
        int getMode();

        /**
         * The presenter writes service type, goods names, image and activity key onto the object
         * this returns. Those writes only take effect if this hands back the same request that the
         * screen later submits.
         */
        SecKillRequest getRequest();

        /**
         * Read when opening product import, for the goods name and the first cover image. It may
         * be null, and then those fields are left unset.
         */
        SecKillResponse getResponse();

        void showErrorView();

        void onGoodsAdded();

        void showConfigInfo(ConfigInfoResponse response);

        void showConfigError(String error);

        void showCountdown(String content, long seconds);

        void resetView();

        void showActivity(SecKillResponse response);

        void showEditDetail(SalableMarketingDetail detail);

        void showShopMessage(String message);

        void showMarketingDetail(SalableMarketingDetail salableMarketingDetail);

        // The screen's own names for some of the calls above: the defaults bridge them.

        void showGoodsDetail(GoodsDetails.ResultBean goods);

        void showErrorMessage(String msg);

        void onSharePicAdded(BBSSharePicEntry entry);

        /**
         * Offers the ways to add goods (category tree or product search) when a barcode finds none.
         */
        void onChannelDialogShown();

        void onSubmitSuccess();

        void onSubmitFailed(String msg);

        default void showGoodsDetails(GoodsDetails.ResultBean result) {
            showGoodsDetail(result);
        }

        default void showError(String error) {
            showErrorMessage(error);
        }

        /**
         * Reached when a barcode search returns no products or fails with code -2.
         */
        default void showEmptyView() {
            onChannelDialogShown();
        }

        default void showNotice(String notice) {
            showToast(notice);
        }

        default void showDetailsLoading() {
            showLoadingProgress();
        }
    }

    interface Presenter {

        void loadCategoryTree();

        void searchProduct();

        void getConfigInfo();

        void getShopList();

        void onSkuSelected(String skusourcecode);

        /**
         * Failures here hide the loading dialog and show the message.
         */
        void loadSecKill(String productId);

        void loadCategoryProduct(GoodsCategoryTreeModel.ResultBean category);

        void loadGoodsDetails(String skuCode);

        void loadActivity(String activityId);

        void loadDetailForEdit(String stkId);

        void loadSalableDetail(SalableMarketingListItem item);

        /**
         * The presenter picks the plain or the specs save endpoint by whether the request has any
         * specs.
         */
        void submitActivity(SecKillRequest request);

        void saveEditedActivity(SecKillEditRequest request);
    }
}
