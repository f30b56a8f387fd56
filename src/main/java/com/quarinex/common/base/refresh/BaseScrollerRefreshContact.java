/*
 * Defines the contract between a scrolling refresh page and its presenter. View is implemented by
 * BaseScrollerRefreshActivity: it exposes title options, refresh and state-page switches, the
 * scroll view, the fade distance and the content layout id. ScrollerPageLoadContact is the
 * presenter side, with a refresh trigger and a single first-page load and no next page.
 */
package com.quarinex.common.base.refresh;

import androidx.core.widget.NestedScrollView;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.component.view.titlebar.TitleBarLayout;

import callback.ResultCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.state.StateLayout2;

public interface BaseScrollerRefreshContact {
    interface View extends BSBaseView {

        /**
         * 是否隐藏title
         */
        boolean isHideTitle();

        /**
         * When true, the activity lets the content run under the title and fades the title's
         * background as the page scrolls.
         */
        boolean isOverlayTitle();

        /**
         * 设置自定义title
         */
        void setCustomTitleLayout(android.view.View titleView);

        /**
         * 是否支持刷新
         */
        void setEnableRefresh(boolean enable);

        /**
         * 是否开启空/错误状态页
         */
        void setEnableStateLayout(boolean enable);

        /**
         * 获取状态页实例
         */
        StateLayout2 getStateLayout();

        /**
         * 获取刷新布局实例
         */
        RefreshLayout getRefreshLayout();

        /**
         * 获取titleBar
         */
        TitleBarLayout getTitleBarLayout();

        /**
         * 获取scrollview
         */
        NestedScrollView getScrollView();

        /**
         * The scroll distance in pixels over which the title alpha rises from 0 to 255.
         */
        int getScrollHeight();

        /**
         * The layout inflated into the scroll view; a value of zero or less inflates nothing.
         */
        int getContentLayoutId();
    }

    /**
     * Model is the type delivered to loadFirstPage's callback; only one page is ever requested.
     */
    interface ScrollerPageLoadContact<Model> {
        /**
         * 是否开启空/错误状态页
         */
        boolean isStateEnable();

        /**
         * 下拉刷新
         */
        void onRefresh();

        /**
         * 加载第一页
         */
        void loadFirstPage(ResultCallback<Model> resultCallback);

        boolean isEnableRefresh();

        boolean isEnableStateLayout();

    }
}
