package com.quarinex.decoration.marketing.presenter;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;

import java.util.ArrayList;
import java.util.List;

import statelayout.StateLayout;

/**
 * Contract of the group buying screens: the presenter keeps the request (and, for a saved
 * activity, its response) and asks the view to check and redraw the form.
 */
public interface GroupBuyingContract {

    interface View extends BSBaseView {
        /**
         * Checks the form; also writes the store list, coupon, share, refund and delivery settings
         * into the request.
         */
        boolean validateInput();

        /**
         * Redraws the form from the request (and the response when editing).
         */
        void initSections();

        void showError(String msg);

        void showMessage(String msg);

        void onRetry();

        void showShopList(ArrayList<ShopInfo> shopList);

        void showGoodsCategories(List<GoodsCategoryTreeModel.ResultBean> categories);

        void showNetworkError();

        void refreshStoreList(SalableMarketingDetail res);

        void setGroupBuyingDetail(String groupBuyingDetail);

        void setPicAdapter(List<BBSSharePicEntry> pics);

        void setTitle(String title);

        void showChannelDialog();

        void dismissChannelDialog();

        void showConfigInfo(ConfigInfoResponse info);

        void setActivityType(int type);

        StateLayout getStateLayout();
    }

    interface Presenter {
        void getShopList();

        void getConfigInfo();

        void save(boolean force);

        void chooseGoods();

        void changeGoods();

        void refresh();

        void addPic();

        void uploadPic(BBSSharePicEntry entry);

        void openGraphicDetail();

        void setRichText(String richText);
    }
}
