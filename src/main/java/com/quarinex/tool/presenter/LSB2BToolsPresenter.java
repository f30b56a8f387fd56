/*
 * Wraps the tool API calls behind the tools contract. Each load asks getHomepage with the
 * appTabCodes given at construction, runs the reply through loginTransformer and hands the model
 * to the attached view, while saveTools posts the custom menu through addMenu. Every callback
 * first checks isViewAttached, so a reply arriving after the view has gone is dropped.
 * loadToolsData and loadTools differ only in the view calls they make: the first ends the refresh
 * and reports failure on a null body, and the second shows tools when there is data and calls
 * updateState on every path. joinIds builds the id string that saveTools sends.
 */
package com.quarinex.tool.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.tool.api.ToolApi;
import com.quarinex.tool.model.LSB2BToolsBaseModel;
import com.quarinex.tool.model.LSB2BToolsModel;

import java.util.List;

import app.api3.ApiUrls;
import service.ServiceFactory;

/**
 * Loads the tools of the tab codes given, and saves the custom menu (the tools put on the home
 * page) as a comma-separated list of their limitIds.
 */
public class LSB2BToolsPresenter extends BSBasePresenterImpl<LSB2BToolsContract.View>
        implements LSB2BToolsContract.Presenter {

    /**
     * Sent with every request this presenter makes, and read by subclasses as well.
     */
    public String appTabCodes;
    /**
     * One API instance for the presenter's life; LSSMToolsPresenter reuses it through inheritance.
     */
    public ToolApi api = ServiceFactory.create(ToolApi.class);

    public LSB2BToolsPresenter(String appTabCodes) {
        this.appTabCodes = appTabCodes;
    }

    /**
     * The Disposable from subscribe is not kept, which the CheckResult lint would flag; the
     * callbacks rely on isViewAttached instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadToolsData(boolean showLoading) {
        api.getHomepage(ApiUrls.homepageUrl, appTabCodes)
                .compose(this.<BaseDataEntity3<LSB2BToolsModel>>loginTransformer(showLoading))
                .subscribe(result -> {
                    // Returns before any getView call when no view is attached.
                    if (!isViewAttached()) {
                        return;
                    }
                    // finishRefresh runs before the data check, so the view's refresh ends on
                    // success and on failure alike.
                    getView().finishRefresh();
                    // A reply without data is treated like an error, except that no toast is
                    // shown.
                    if (result.getData() == null) {
                        getView().onLoadFailed();
                    } else {
                        getView().onToolsLoaded(result.getData());
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().finishRefresh();
                    getView().onLoadFailed();
                    // The throwable's message is passed as is, even when it is null.
                    getView().showToast(throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadTools() {
        // Unlike loadToolsData, this call never asks for the loading view and reports through
        // showTools, updateState and onError.
        api.getHomepage(ApiUrls.homepageUrl, appTabCodes)
                .compose(this.<BaseDataEntity3<LSB2BToolsModel>>loginTransformer(false))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // A null body leaves the shown tools as they are, and updateState still runs.
                    if (result.getData() != null) {
                        getView().showTools(result.getData());
                    }
                    getView().updateState();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // On failure updateState runs before onError; on success it runs last.
                    getView().updateState();
                    getView().onError(throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void saveTools(LSB2BToolsModel model) {
        // A null model sends nothing and calls no view method.
        if (model == null) {
            return;
        }
        // Only the custom menu's ids are sent, joined by joinIds; tools with limitIds "a", "" and
        // "b" send "a,b".
        api.addMenu(ApiUrls.addMenuUrl, appTabCodes, joinIds(model.getCustomMenu()))
                .compose(this.<BaseDataEntity3<Object>>loginTransformer(true))
                .subscribe(result -> {
                    if (isViewAttached()) {
                        getView().onEditFinished();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onError(throwable.getMessage());
                    }
                });
    }

    /** The tools' limitIds in list order, comma-separated ("" for none). */
    public static String joinIds(List<LSB2BToolsBaseModel> tools) {
        StringBuilder builder = new StringBuilder();
        // A null list gives "", the same as an empty one.
        if (tools != null) {
            for (LSB2BToolsBaseModel tool : tools) {
                // Tools with a null or empty limitId are skipped without leaving a slot, so no
                // ",," appears; duplicate ids are kept.
                if (TextUtils.isEmpty(tool.getLimitId())) {
                    continue;
                }
                // A comma goes before every id except the first one written, so there is no
                // leading or trailing comma.
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(tool.getLimitId());
            }
        }
        return builder.toString();
    }
}
