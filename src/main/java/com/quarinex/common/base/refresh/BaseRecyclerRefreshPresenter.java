/*
 * Drives paged loading of a list. onCreate runs prepareContent, caches the feature switches and
 * pushes them to the view, keeps the refresh layout, and by default loads the first page with a
 * loading page. A refresh resets currentPage to getFirstPageIndex and calls loadFirstPage;
 * load-more increments it and calls loadNextPage. Each request gets a ListCallback, which fills
 * the ListAdapter, ends the refresh or load-more animation, moves the page counter back on failure
 * or on an empty page, and switches the state page. The presenter is also the retry listener, so a
 * retry reloads from the first page.
 */
package com.quarinex.common.base.refresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.base.BSBasePresenterImpl;

import adapter.ListAdapter;
import callback.ResultCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class BaseRecyclerRefreshPresenter<V extends BaseRecyclerRefreshContact.View, Model> extends BSBasePresenterImpl<V> implements BaseRecyclerRefreshContact.PageLoadContact<Model>, View.OnClickListener {

    public RefreshLayout refreshLayout;

    /**
     * Holds the index of the latest requested page; it is advanced before a request and moved back
     * by ListCallback.
     */
    public int currentPage;

    public boolean stateLayoutEnabled;

    public boolean refreshEnabled;

    public boolean loadMoreEnabled;

    /**
     * 创建时在初始化刷新状态之前调用，子类可重写
     */
    public void prepareContent() {
    }

    /**
     * 初始化刷新、加载更多及状态页开关
     */
    private void initRefreshState() {
        // The switches are read once here; onRefresh and onLoadMore check these cached fields, not
        // the overridable methods.
        loadMoreEnabled = isEnableLoadMore();
        refreshEnabled = isEnableRefresh();
        stateLayoutEnabled = isEnableStateLayout();
        getView().setEnableLoadMore(loadMoreEnabled);
        getView().setEnableRefresh(refreshEnabled);
        getView().setEnableStateLayout(stateLayoutEnabled);
        if (stateLayoutEnabled) {
            // With the presenter as retry listener, a retry tap goes to onClick and reloads the
            // first page with the loading page.
            getView().getStateLayout().setOnRetryListener(this);
        }
        // loadPage returns early while this is null, so a load requested before initRefreshState
        // does nothing.
        this.refreshLayout = getView().getRefreshLayout();
    }

    @Override
    public boolean isEnableStateLayout() {
        return true;
    }

    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @Override
    public boolean isEnableRefresh() {
        return true;
    }

    @Override
    public int getFirstPageIndex() {
        // Pages count from 1 by default, so a refresh sets currentPage to 1 and the first
        // load-more asks for page 2.
        return 1;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onRefresh() {
        if (!refreshEnabled) {
            return;
        }
        loadPage(true, false);
    }

    @Override
    public void onLoadMore() {
        if (!loadMoreEnabled) {
            return;
        }
        loadPage(false, false);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isFirstRefresh() {
        return true;
    }

    public void loadPage(boolean refresh, boolean showLoading) {
        if (!isViewAttached()) {
            return;
        }
        if (refreshLayout == null) {
            return;
        }
        // The full-screen loading page appears only for a refresh asked for with showLoading; a
        // pull-to-refresh passes false and shows only the header animation.
        if (refresh && showLoading && stateLayoutEnabled) {
            getView().getStateLayout().showLoading();
        }
        ListCallback actionListener = new ListCallback(refreshLayout, refresh, showLoading);
        if (refresh) {
            currentPage = getFirstPageIndex();
            // Clearing no-more-data lets load-more run again after an earlier page came back
            // empty.
            refreshLayout.setNoMoreData(false);
            loadFirstPage(actionListener);
        } else {
            // For example, after a refresh and two load-mores currentPage is 3; if page 3 fails,
            // ListCallback moves it back to 2.
            currentPage++;
            loadNextPage(actionListener);
        }
    }

    public void showEmptyState() {
        if (!stateLayoutEnabled) {
            return;
        }
        // Uses the subclass's empty view if one is given, otherwise the state layout's default
        // empty page.
        if (getEmptyView() != null) {
            getView().getStateLayout().showEmpty(getEmptyView());
        } else {
            getView().getStateLayout().showDefaultEmpty();
        }
    }

    public void hideStateLayout() {
        if (!stateLayoutEnabled) {
            return;
        }
        getView().getStateLayout().hide();
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        // A retry always restarts from the first page, with the loading page shown.
        loadPage(true, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prepareContent();
        initRefreshState();
        // Subclasses return false from isFirstRefresh to skip the automatic first load.
        if (isFirstRefresh()) {
            loadPage(true, true);
        }
    }

    /**
     * ListCallback reports one request back into the presenter's state. refreshing chooses between
     * replacing and appending items and which animation to finish; loadPage always uses the
     * constructor that sets refreshLayout.
     */
    public class ListCallback implements ResultCallback<Model> {

        public boolean refreshing;

        public boolean loading;

        public RefreshLayout refreshLayout;

        public ListCallback(boolean refreshing) {
            this.refreshing = refreshing;
        }

        public ListCallback(boolean refreshing, boolean loading) {
            this.refreshing = refreshing;
            this.loading = loading;
        }

        public ListCallback(RefreshLayout refreshLayout, boolean refreshing, boolean loading) {
            this.refreshLayout = refreshLayout;
            this.refreshing = refreshing;
            this.loading = loading;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(String errorMsg) {
            if (!isViewAttached()) {
                return;
            }
            loading = false;
            RecyclerView.Adapter adapter = getView().getRecyclerAdapter();
            // Results are applied only when the adapter is a ListAdapter; otherwise the callback
            // only clears loading.
            if (adapter instanceof ListAdapter) {
                getView().showToast(errorMsg);
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // The page counter never drops below the first index: a failed page 2 goes back to
                // 1, while a failed refresh stays at 1.
                if (currentPage > getFirstPageIndex()) {
                    currentPage--;
                }
                // With nothing to show, the error view offers a retry of the first page.
                if (adapter.getItemCount() == 0 && stateLayoutEnabled) {
                    getView().getStateLayout().showError();
                }
            }
        }

        @Override
        public void onSuccess(Model dataSources) {
            // Single-object results are not supported for lists and always throw.
            throw new RuntimeException("Method onSuccess(Model dataSources) must be invoked when using ScrollView. please use onSuccess(List<Model> dataSources)");
        }

        @Override
        public void onSuccess(List<Model> list) {
            if (!isViewAttached()) {
                return;
            }
            loading = false;
            RecyclerView.Adapter adapter = getView().getRecyclerAdapter();
            if (adapter instanceof ListAdapter) {
                ListAdapter listAdapter = (ListAdapter) adapter;
                if (refreshing) {
                    listAdapter.setNewList(list);
                    refreshLayout.finishRefresh();
                } else {
                    listAdapter.addAll(list);
                    refreshLayout.finishLoadMore();
                }
                // An empty or null next page means the end of the list. With page 3 empty,
                // currentPage goes back to 2 and the footer shows no more data. An empty first
                // page leaves the counter unchanged.
                boolean isEmpty = list == null || list.size() == 0;
                if (isEmpty && currentPage > getFirstPageIndex()) {
                    currentPage--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The count is read after the update, so an empty refresh or an empty list shows
                // the empty state.
                if (listAdapter.getItemCount() == 0) {
                    showEmptyState();
                } else {
                    getView().getStateLayout().showContent();
                }
            }
        }
    }
}
