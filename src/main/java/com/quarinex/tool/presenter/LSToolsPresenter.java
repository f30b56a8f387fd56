/*
 * Fetches every menu group for appTabCodes through getAllMenuList and flattens it for the view:
 * one tab title per group, and in the row list a title row followed by the group itself. It also
 * gathers every item of every group and their names in the same order, so the two report lists
 * line up index by index. saveTools sends an id string that the caller has already built through
 * addMenu, and answers with onMenuAddDone or an error message. Each callback checks isViewAttached
 * first.
 */
package com.quarinex.tool.presenter;

import android.annotation.SuppressLint;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.tool.api.ToolApi;
import com.quarinex.tool.model.LSToolsResponse;

import java.util.ArrayList;
import java.util.List;

import app.api3.ApiUrls;
import model.ContactPage;
import service.ServiceFactory;

/**
 * Loads the daily tools (one tab, one title row and one tools row a group) and saves the chosen
 * tools' ids.
 */
public class LSToolsPresenter extends BSBasePresenterImpl<LSToolsContract.View>
        implements LSToolsContract.Presenter {

    /**
     * Sent with both the load and the save.
     */
    public String appTabCodes;
    public ToolApi api = ServiceFactory.create(ToolApi.class);

    public LSToolsPresenter(String appTabCodes) {
        this.appTabCodes = appTabCodes;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData() {
        api.getAllMenuList(ApiUrls.allMenuListUrl, appTabCodes)
                .compose(this.<BaseDataEntity3<LSToolsResponse>>loginTransformer(false))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // A null body and a null or empty group list are handled alike: the server's
                    // message goes to showEmpty and nothing else is shown.
                    List<LSToolsResponse.ToolGroup> groups = result.getData() == null ? null : result.getData().getGroups();
                    if (groups == null || groups.isEmpty()) {
                        getView().showEmpty(result.getMessage());
                        return;
                    }
                    List<String> tabs = new ArrayList<>();
                    List<ContactPage> rows = new ArrayList<>();
                    List<LSToolsResponse.DailyToolItem> reportItems = new ArrayList<>();
                    List<String> reportFunctions = new ArrayList<>();
                    for (LSToolsResponse.ToolGroup group : groups) {
                        tabs.add(group.getTitle());
                        // Each group adds two rows, a ToolTitle and then the group, so groups A
                        // and B give rows [title A, A, title B, B] and tabs [A, B]; tab i matches
                        // row 2i.
                        rows.add(new LSToolsResponse.ToolTitle(group.getTitle()));
                        rows.add(group);
                        // A group with null items still gets its tab and rows but adds nothing to
                        // the report lists.
                        if (group.getItems() != null) {
                            for (LSToolsResponse.DailyToolItem item : group.getItems()) {
                                reportItems.add(item);
                                reportFunctions.add(item.getName());
                            }
                        }
                    }
                    // Tabs are shown before the tools.
                    getView().showTabs(tabs);
                    getView().showTools(rows, reportItems, reportFunctions);
                }, throwable -> {
                    if (isViewAttached()) {
                        // A load error goes to showLoadError, not showEmpty, so the view can tell
                        // an empty reply from a failed one.
                        getView().showLoadError(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void saveTools(String ids) {
        // ids is passed through unchanged; joinIds in LSB2BToolsPresenter builds this kind of
        // comma list.
        api.addMenu(ApiUrls.addMenuUrl, appTabCodes, ids)
                .compose(this.<BaseDataEntity3<Object>>loginTransformer(true))
                .subscribe(result -> {
                    if (isViewAttached()) {
                        getView().onMenuAddDone();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showErrorMessage(throwable.getMessage());
                    }
                });
    }
}
