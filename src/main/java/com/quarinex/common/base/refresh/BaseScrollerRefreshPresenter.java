/*
 * Drives the scroll-refresh page. On create it reads the enable flags, passes them to the view,
 * registers itself as the state layout's retry click listener and keeps the view's refresh layout,
 * then loads the first page. Every load hands a new DataCallback to the subclass's loadFirstPage.
 * The callback finishes the refresh and then shows content, the empty state or the error state.
 * The first load and a retry hide the scroll view behind a loading state, while a pull refresh
 * keeps the current content visible.
 */
package com.quarinex.common.base.refresh;

import android.view.View;

import callback.ResultCallback;

import com.quarinex.common.base.BSBasePresenterImpl;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class BaseScrollerRefreshPresenter<V extends BaseScrollerRefreshContact.View, Model> extends BSBasePresenterImpl<V> implements BaseScrollerRefreshContact.ScrollerPageLoadContact<Model>, View.OnClickListener {
    public RefreshLayout refreshLayout;

    public boolean enableRefresh;
    public boolean enableStateLayout;

    @Override
    public boolean isEnableRefresh() {
        return true;
    }

    @Override
    public boolean isEnableStateLayout() {
        return true;
    }

    /**
     * Must run before any loadData call, because loadData returns early while refreshLayout is
     * null.
     */
    private void bindView() {
        enableRefresh = isEnableRefresh();
        enableStateLayout = isEnableStateLayout();
        getView().setEnableRefresh(enableRefresh);
        getView().setEnableStateLayout(enableStateLayout);

        if (enableStateLayout) {
            getView().getStateLayout().setOnRetryListener(this);
        }
        refreshLayout = getView().getRefreshLayout();
    }

    private void loadData(boolean autoLoad, boolean isRefresh) {
        if (!isViewAttached()) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }
        // isRefresh is true for the first load and for a retry, and false for a pull refresh, so
        // only the first two show the loading screen.
        if (enableStateLayout && isRefresh) {
            getView().getScrollView().setVisibility(View.INVISIBLE);
            getView().getStateLayout().showLoading();
        }
        // The callback keeps the refresh layout so it can stop the refresh animation when the
        // result arrives.
        DataCallback dataCallback = new DataCallback(refreshLayout, autoLoad, isRefresh);
        // Clears any earlier no-more-data state before each new load.
        refreshLayout.setNoMoreData(false);
        loadFirstPage(dataCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindView();
        loadData(true, true);
    }

    public void showEmptyState() {
        if (!enableStateLayout) {
            return;
        }
        getView().getStateLayout().showEmpty();
    }

    public void showErrorState() {
        if (!enableStateLayout) {
            return;
        }
        getView().getStateLayout().showError();
    }

    @Override
    public void onRefresh() {
        if (!enableRefresh) {
            return;
        }
        loadData(true, false);
    }

    /**
     * Called from the state layout's retry click; it reloads the same way the first load does,
     * with the loading state.
     */
    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        loadData(true, true);
    }

    public class DataCallback implements ResultCallback<Model> {

        public boolean isRefresh;
        public RefreshLayout layout;

        public DataCallback(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public DataCallback(boolean isRefresh, boolean clearView) {
            this.isRefresh = isRefresh;
        }

        public DataCallback(RefreshLayout refreshLayout, boolean isRefresh, boolean clearView) {
            this.layout = refreshLayout;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<Model> dataSources) {
            throw new RuntimeException("Method onSuccess(List<Model> dataSources) must be invoked when using RecyclerView. please use onSuccess(Model dataSources)");
        }

        @Override
        public void onSuccess(Model dataSources) {
            // Results that arrive after the view is detached are dropped.
            if (!isViewAttached()) {
                return;
            }
            // The refresh animation stops whether the data is present or null.
            layout.finishRefresh();

            // Null data counts as empty. The scroll view stays hidden from loadData, and when the
            // state layout is disabled nothing else changes.
            if (dataSources == null) {
                showEmptyState();

            } else {
                getView().getScrollView().setVisibility(View.VISIBLE);
                getView().getStateLayout().showContent();
            }
        }

        @Override
        public void onError(String error) {
            if (!isViewAttached()) {
                return;
            }
            layout.finishRefresh();

            // With the state layout disabled, an error only ends the refresh and leaves the
            // current content as it is.
            if (enableStateLayout) {
                getView().getScrollView().setVisibility(View.INVISIBLE);
                showErrorState();
            }
        }
    }

    @Override
    public boolean isStateEnable() {
        return false;
    }
}
