/*
 * Adds two loads for the store app on top of the B2B presenter and reuses its api and appTabCodes.
 * refreshUntreatedTasks fetches the same homepage menu as the parent but reports through
 * finishRefresh, onDataLoaded and showEmptyError. getMenuUntreatedTaskNum fetches a string map
 * that the view receives through setOrderNumber. The two calls are independent of each other.
 */
package com.quarinex.tool.presenter;

import android.annotation.SuppressLint;

import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.tool.api.ToolApi;
import com.quarinex.tool.model.LSB2BToolsModel;

import java.util.Map;

import app.api3.ApiUrls;

/**
 * The home tools of the store app: the menu, and the untreated task count of each tool.
 */
public class LSSMToolsPresenter extends LSB2BToolsPresenter {

    public LSSMToolsPresenter(String appTabCodes) {
        super(appTabCodes);
    }

    /** Loads the menu; isRefresh true is the first load, which shows the loading view. */
    @SuppressLint("CheckResult")
    public void refreshUntreatedTasks(boolean isRefresh) {
        // isRefresh goes straight to loginTransformer as its loading flag.
        api.getHomepage(ApiUrls.homepageUrl, appTabCodes)
                .compose(this.<BaseDataEntity3<LSB2BToolsModel>>loginTransformer(isRefresh))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().finishRefresh();
                    // A missing body and a body without a menu both show the empty error; a menu
                    // that is present but empty still goes to onDataLoaded.
                    if (result.getData() == null || result.getData().getMenu() == null) {
                        getView().showEmptyError();
                    } else {
                        getView().onDataLoaded(result.getData());
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().finishRefresh();
                    // A failure ends the refresh, shows the empty error and then the message, in
                    // that order.
                    getView().showEmptyError();
                    getView().showErrorMessage(throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    public void getMenuUntreatedTaskNum() {
        // Takes its URL from a ToolApi constant rather than ApiUrls, and never asks for the
        // loading view.
        api.getUntreatedTaskNum(ToolApi.UNTREATED_TASK_NUM_URL, appTabCodes)
                .compose(this.<BaseDataEntity3<Map<String, String>>>loginTransformer(false))
                .subscribe(result -> {
                    // A missing map leaves the last counts in place; the empty error handler below
                    // swallows failures, so a failed count load changes nothing on screen.
                    if (isViewAttached() && result.getData() != null) {
                        getView().setOrderNumber(result.getData());
                    }
                }, throwable -> {
                });
    }
}
