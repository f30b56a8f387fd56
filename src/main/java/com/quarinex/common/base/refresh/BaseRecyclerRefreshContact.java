/*
 * Defines the contract between a paged list presenter and its view. PageLoadContact is the
 * presenter side: feature switches, the first page index, an optional empty view, and the two load
 * methods that report through a ResultCallback. View is the screen side: it lets the presenter
 * turn refresh, load-more and the state page on or off. It also gives access to the adapter,
 * refresh layout, state layout and title bar.
 */
package com.quarinex.common.base.refresh;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.component.view.titlebar.TitleBarLayout;

import callback.ResultCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.state.StateLayout2;

public interface BaseRecyclerRefreshContact {
    /**
     * Model is the item type the load methods deliver through their ResultCallback.
     */
    interface PageLoadContact<Model> {
        /**
         * 开启状态页
         */
        boolean isEnableStateLayout();

        /**
         * 开启上拉加载
         */
        boolean isEnableLoadMore();

        /**
         * 开启下拉刷新
         */
        boolean isEnableRefresh();

        /**
         * 返回分页起始index
         */
        int getFirstPageIndex();

        /**
         * 获取空状态布局
         */
        android.view.View getEmptyView();

        /**
         * 触发下拉刷新
         */
        void onRefresh();

        /**
         * 触发上拉加载
         */
        void onLoadMore();

        /**
         * 加载首页
         */
        void loadFirstPage(ResultCallback<Model> resultCallback);

        /**
         * 加载下一页
         */
        void loadNextPage(ResultCallback<Model> resultCallback);
    }

    /**
     * The presenter calls these setters once at creation with its cached switches, and reads the
     * adapter on every load result.
     */
    interface View extends BSBaseView {

        /**
         * 创建adapter
         */
        RecyclerView.Adapter createAdapter();

        /**
         * 获取LayoutManager管理器
         */
        RecyclerView.LayoutManager getLayoutManger();

        /**
         * 获取adapter
         */
        RecyclerView.Adapter getRecyclerAdapter();

        /**
         * 获取刷新布局实例
         */
        RefreshLayout getRefreshLayout();

        /**
         * 开启状态页
         */
        void setEnableStateLayout(boolean enableStateLayout);

        /**
         * 开启上拉加载
         */
        void setEnableLoadMore(boolean enableLoadMore);

        /**
         * 开启下拉刷新
         */
        void setEnableRefresh(boolean enableRefresh);

        /**
         * 自定义title
         */
        void setCustomTitleLayout(android.view.View titleView);

        /**
         * 获取状态页实例
         */
        StateLayout2 getStateLayout();

        /**
         * 获取titlebar实例
         */
        TitleBarLayout getTitleBarLayout();

        /**
         * 初始化recycler view
         */
        void setupRecyclerView();
    }
}
