package com.quarinex.tool.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.tool.model.LSToolsResponse;

import java.util.List;

import model.ContactPage;

/**
 * The daily tools page: the tools by group under a tab a group; in set-tool mode the chosen tools
 * are saved.
 */
public interface LSToolsContract {

    interface View extends BSBaseView {

        void showTabs(List<String> items);

        void showTools(List<ContactPage> items, List<LSToolsResponse.DailyToolItem> reportItems, List<String> reportFunctions);

        void showErrorMessage(String errMessage);

        void showLoadError(String errMessage);

        void showEmpty(String errMessage);

        void onMenuAddDone();
    }

    interface Presenter extends BSBasePresenter<View> {

        void loadData();

        void saveTools(String ids);
    }
}
