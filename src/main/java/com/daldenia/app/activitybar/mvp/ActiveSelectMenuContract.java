package com.daldenia.app.activitybar.mvp;

import com.daldenia.app.activitybar.model.ActiveMenuBean;
import com.quarinex.common.base.BSBaseView;

import java.util.List;

/**
 * The menu of kinds of activity to create by hand.
 */
public interface ActiveSelectMenuContract {

    interface View extends BSBaseView {

        void showMenus(List<ActiveMenuBean.ContentBean> contentBeans);
    }

    /**
     * Opens the page a menu entry links to.
     */
    interface NavigationCallback {

        void navigateTo(String appointPagePath);
    }
}
