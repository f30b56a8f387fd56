package com.quarinex.tool.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.tool.model.LSB2BToolsModel;

import java.util.Map;

/**
 * The tools pages: the home tools (LSB2BToolsFragment, LSSMToolsFragment) and the edit page
 * (LSB2BToolsEditFragment). Each page takes the calls it shows; the rest do nothing.
 */
public interface LSB2BToolsContract {

    interface View extends BSBaseView {

        /** Home tools loaded (LSB2BToolsFragment). */
        default void onToolsLoaded(LSB2BToolsModel model) {
        }

        /** Home tools loaded (LSSMToolsFragment). */
        default void onDataLoaded(LSB2BToolsModel model) {
        }

        default void onLoadFailed() {
        }

        default void showEmptyError() {
        }

        default void finishRefresh() {
        }

        default void hideLoading() {
        }

        default void showErrorMessage(String msg) {
        }

        default void showToastMessage(String msg) {
        }

        /** Untreated task counts by tool link. */
        default void setOrderNumber(Map<String, String> orderNumber) {
        }

        default void setShopName(String shopName) {
        }

        /** The edit page's tools. */
        default void showTools(LSB2BToolsModel model) {
        }

        /** The edit page's load ended (with or without data). */
        default void updateState() {
        }

        default void onDataReady() {
        }

        default void onEditFinished() {
        }

        default void onError(String msg) {
        }
    }

    interface Presenter extends BSBasePresenter<View> {

        void loadToolsData(boolean showLoading);

        void loadTools();

        void saveTools(LSB2BToolsModel model);
    }
}
