/*
 * Defines the group buying view and presenter. Most view methods are defaults linked into alias
 * chains, so a screen overrides whichever name it uses and calls made through any other name in
 * the chain reach it. Examples are validateInput to checkParams to checkInput, initSections to
 * showGroupBuyingInfo to showGroupBuyingData, and showShopList to setStoreList to
 * onShopListLoaded. The last link of each chain does nothing, except checkInput, which returns
 * false. So a screen that overrides no link in the check chain never passes the check.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;

import java.util.ArrayList;
import java.util.List;

import app.state.StateLayout2;

/**
 * Contract of the group buying screens: the presenter keeps the request (and, for a saved
 * activity, its response) and asks the view to check and redraw the form.
 */
public interface GroupBuyingContract {

    interface View extends BSBaseView {
        void setGroupBuyingDetail(String groupBuyingDetail);

        void setPicAdapter(List<BBSSharePicEntry> pics);

        void setTitle(String title);

        /**
         * Empty defaults, so screens without a channel dialog need not implement these.
         */
        default void showChannelDialog() {
        }

        default void dismissChannelDialog() {
        }

        /**
         * setActivityType and getStateLayout have no default, so every screen must provide them.
         */
        void setActivityType(int type);

        StateLayout2 getStateLayout();

        // Names the copy and edit screens give some of these: bridged both ways, an unused one does nothing.

        /**
         * Checks the form; also writes the store list, coupon, share, refund and delivery settings
         * into the request.
         */
        default boolean validateInput() {
            return checkParams();
        }

        default boolean checkParams() {
            return checkInput();
        }

        /**
         * Returns false by default: overriding any one link of validateInput, checkParams or
         * checkInput is enough to make the check pass.
         */
        default boolean checkInput() {
            return false;
        }

        /**
         * Redraws the form from the request (and the response when editing).
         */
        default void initSections() {
            showGroupBuyingInfo();
        }

        default void showGroupBuyingInfo() {
            showGroupBuyingData();
        }

        /**
         * Empty end of the redraw chain; a screen overrides one link to draw the form.
         */
        default void showGroupBuyingData() {
        }

        /**
         * showError and showMessage both end in onMessage, so with only the defaults an error does
         * no more than show a message.
         */
        default void showError(String msg) {
            showMessageAndClose(msg);
        }

        default void showMessageAndClose(String msg) {
            onMessage(msg);
        }

        /**
         * Sends the fixed network-error text through showError, so it follows any override in that
         * chain.
         */
        default void showNetworkError() {
            showError("网络错误");
        }

        default void showMessage(String msg) {
            onMessage(msg);
        }

        default void onMessage(String msg) {
        }

        default void onRetry() {
        }

        /**
         * Chain showShopList, setStoreList, onShopListLoaded; the last link does nothing.
         */
        default void showShopList(ArrayList<ShopInfo> shopList) {
            setStoreList(shopList);
        }

        default void setStoreList(ArrayList<ShopInfo> shopList) {
            onShopListLoaded(shopList);
        }

        default void onShopListLoaded(ArrayList<ShopInfo> shopList) {
        }

        /**
         * Chain showGoodsCategories, showGoodsCategoryDialog, onGoodsCategoryLoaded; the last link
         * does nothing.
         */
        default void showGoodsCategories(List<GoodsCategoryTreeModel.ResultBean> categories) {
            showGoodsCategoryDialog(categories);
        }

        default void showGoodsCategoryDialog(List<GoodsCategoryTreeModel.ResultBean> categories) {
            onGoodsCategoryLoaded(categories);
        }

        default void onGoodsCategoryLoaded(List<GoodsCategoryTreeModel.ResultBean> categories) {
        }

        /**
         * Hands the service detail down the setSalableMarketingDetail chain to
         * onSalableMarketingDetail, which does nothing by default.
         */
        default void refreshStoreList(SalableMarketingDetail res) {
            setSalableMarketingDetail(res);
        }

        default void setSalableMarketingDetail(SalableMarketingDetail res) {
            onSalableMarketingDetail(res);
        }

        default void onSalableMarketingDetail(SalableMarketingDetail res) {
        }

        /**
         * Chain showConfigInfo, setConfigInfo, onConfigInfoLoaded; the last link does nothing.
         */
        default void showConfigInfo(ConfigInfoResponse info) {
            setConfigInfo(info);
        }

        default void setConfigInfo(ConfigInfoResponse info) {
            onConfigInfoLoaded(info);
        }

        default void onConfigInfoLoaded(ConfigInfoResponse info) {
        }

        /**
         * From here on the defaults are empty hooks outside any chain; calling them on a view that
         * does not override them has no effect.
         */
        default void onSubmitSuccess(String result) {
        }

        default void onLoadComplete() {
        }

        default void refreshCouponView() {
        }

        default void refreshShopView() {
        }

        default void refreshRuleView() {
        }

        default void refreshGoodsView() {
        }

        default void showTip(String msg) {
        }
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
