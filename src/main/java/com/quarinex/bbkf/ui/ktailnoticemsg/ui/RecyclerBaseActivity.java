/*
 * An abstract base activity for paged list screens, built on a SwipeRefreshLayout, a RecyclerView
 * with a load-more adapter, and an EmptyLayout. initView finds those views, wires retry,
 * pull-to-refresh and a scroll listener, and installs the adapter from createAdapter. initData,
 * onRefresh and retryLoad start a load at page 0 through loadData, which calls the onLoadData
 * hook; scrolling near the end raises pageIndex and calls the onLoadMore hook. Subclasses report
 * back through onDataLoaded or onLoadError. loadMode and pageIndex are shared by all of these
 * paths, and only finishRefresh puts loadMode back to 0 after a load, which the scroll listener
 * needs before it fetches another page.
 */
package com.quarinex.bbkf.ui.ktailnoticemsg.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.view.EmptyLayout;
import com.quarinex.component.base.KidCheckLoginActivity;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.monitor.Monitor;

import app.ui.list.ListPositionHelper;
import model.BaseResponse;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseActivity<T> extends KidCheckLoginActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int PAGE_SIZE = 10;
    public TitleBar titleBar;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public KWRecyclerLoadMoreAdapter<T> adapter;
    public EmptyLayout errorLayout;
    /**
     * Refresh and retry return early at 1, and the scroll listener only pages at 0; apart from
     * initData, only finishRefresh resets it to 0.
     */
    public int loadMode = 0; // 1:refreshing,2:loading more,0:default (init)
    /**
     * Zero-based page counter. At page 0 onDataLoaded clears the adapter first; the scroll
     * listener raises it before onLoadMore, and it is lowered again when a later page fails or
     * comes back empty.
     */
    public int pageIndex = 0;
    /**
     * This class never assigns it; when a subclass sets it and success() is false, onDataLoaded
     * shows its message as a toast.
     */
    public BaseResponse response;

    /**
     * 是否显示空样式
     *
     * @return true 表示显示
     */
    public boolean isNetworkAvailable() {
        // The base always returns true, so onLoadError always goes on to the page check, and an
        // empty result can show error type 3.
        return true;
    }

    /**
     * 每次进来是否都刷新
     *
     * @return
     */
    private boolean isAutoRefresh() {
        // Being private and false, it means onResume never triggers onRefresh, and subclasses
        // cannot change that.
        return false;
    }

    public int getPageSize() {
        // Each loaded batch is compared with this value; a batch shorter than 10 marks the list as
        // finished (adapter state 3).
        return 10;
    }

    public void finishRefresh() {
        // Must follow each load, whether it succeeded or failed, because onDataLoaded and
        // onLoadError leave loadMode unchanged and the scroll listener will not page while it is
        // non-zero.
        stopRefreshing();
        loadMode = 0;
    }

    public void onLoadError(String msg) {
        // Without network it only sets error type 4 and keeps pageIndex unchanged.
        if (!isNetworkAvailable()) {
            errorLayout.setErrorType(4);
            return;
        }
        // A failure on the first page shows error type 1. A failure on a later page undoes the
        // scroll listener's increment, so the next scroll asks for the same page again; for
        // example, a failed page 2 puts pageIndex back to 1. Adapter state 4 still lets the scroll
        // listener page.
        if (pageIndex == 0) {
            errorLayout.setErrorType(1);
        } else {
            pageIndex--;
            errorLayout.setErrorType(4);
            adapter.setState(4);
            adapter.notifyDataSetChanged();
        }
    }

    public void retryLoad() {
        // Nothing happens before initView has found the error layout, or while a refresh is
        // running (loadMode 1).
        if (errorLayout != null) {
            if (loadMode == 1) {
                return;
            }
            pageIndex = 0;
            loadMode = 1;
            errorLayout.setErrorType(2);
            loadData(false);
        }
    }

    public void onDataLoaded(List<T> list) {
        // A null batch is treated as an empty one.
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (response != null && !response.success()) {
            ToastUtils.showToast(this.mContext, response.getMessage());
        }
        errorLayout.setErrorType(4);
        // On page 0 the adapter is cleared, so a refresh replaces the items instead of appending
        // to them.
        if (pageIndex == 0) {
            adapter.clear(false);
        }
        adapter.getDataSize();
        adapter.getHeaderViewCount();
        list.size();
        adapter.addAll(list, false);
        // An empty later page undoes the increment, so the next load-more repeats the same index.
        if (list.size() == 0 && pageIndex > 0) {
            pageIndex--;
        }
        int state;
        // With no items at all the state is 2. A short or empty batch gives 3, and a full batch
        // gives 1; for example, 7 items give 3 and 10 give 1. The scroll listener only pages in
        // state 1 or 4, so 3 stops further loading.
        if (adapter.getDataSize() == 0) {
            state = 2;
        } else if (list.size() == 0 || list.size() < getPageSize()) {
            state = 3;
        } else {
            state = 1;
        }

        adapter.setState(state);
        adapter.notifyDataSetChanged();
        // An empty list after loading shows error type 3 in place of the recycler.
        if (adapter.getDataSize() == 0 && isNetworkAvailable()) {
            errorLayout.setErrorType(3);
        }
    }

    public void onPreLoad() {

    }

    public abstract KWRecyclerLoadMoreAdapter<T> createAdapter();

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void initView(View view) {
        // The swipe layout is optional and null-checked. The recycler and the error layout are
        // used without a check, so the layout must contain both ids.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        errorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(R.color.kidim_FF397E);
        }
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLayoutManager());
        // Returning true lets change animations rebind the same ViewHolder instead of cross-fading
        // a second copy after notifyDataSetChanged.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        recyclerView.setItemAnimator(itemAnimator);
        // Created once here. Its state and footer drive the load-more decisions in the scroll
        // listener.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        // The first load shows error type 2 and leaves loadMode at 0, so unlike a refresh it does
        // not block scroll paging.
        if (shouldLoadOnCreate()) {
            errorLayout.setErrorType(2);
            loadMode = 0;
            loadData(false);
        } else {
            errorLayout.setErrorType(4);
        }
    }

    /**
     * The base ignores fromCache and only forwards to onLoadData, where subclasses fetch the page
     * given by pageIndex.
     */
    public void loadData(boolean fromCache) {
        onLoadData();
    }

    public void onLoadData() {

    }

    /**
     * Called by the scroll listener after pageIndex has been incremented and loadMode set to 2.
     */
    public void onLoadMore() {

    }

    public boolean shouldLoadOnCreate() {
        return true;
    }

    public long getCacheExpireTime() {
        return 43200L;
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored while a refresh is running. Otherwise the list scrolls to the top,
        // shows the spinner and reloads from page 0 with fromCache set to true.
        if (loadMode == 1) {
            return;
        }
        recyclerView.scrollToPosition(0);
        startRefreshing();
        pageIndex = 0;
        loadMode = 1;
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAutoRefresh()) {
            onRefresh();
        }
        // The "key_refer_url" extra may be absent, in which case null is passed to Monitor.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.ktailnoticemsg.ui.RecyclerBaseActivity", "com.quarinex.bbkf.ui.ktailnoticemsg.ui.RecyclerBaseActivity", "onResume", false, new Object[]{}, null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Decides on each scroll-state change whether to request the next page.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (adapter == null) {
                return;
            }
            int visibleItemCount;
            int totalItemCount;

            // Nothing happens with an empty adapter, with load-more disabled in the adapter, or
            // while any load is in flight.
            if (adapter.getItemCount() == 0) {
                return;
            }
            if (!adapter.isLoadMoreEnabled()) {
                return;
            }
            if (loadMode == 2 || loadMode == 1) {
                return;
            }

            boolean loadMore = false;
            try {
                // totalItemCount actually holds the last visible position. With a footer, more is
                // loaded only when the footer is that position. Without a footer, it is loaded
                // when the position is one of the last two items; for example, with 20 items that
                // is position 18 or 19. Any exception leaves loadMore false.
                totalItemCount = ListPositionHelper.findLastVisiblePosition(recyclerView);
                if (adapter.isFooterEnabled()) {
                    visibleItemCount = recyclerView.getChildAdapterPosition(adapter.getFooterView());
                    loadMore = visibleItemCount == totalItemCount;
                } else {
                    loadMore = adapter.getItemCount() - 3 >= 0 && totalItemCount > adapter.getItemCount() - 3;
                }

            } catch (Exception e) {
            }
            // Runs only when idle and when the adapter state is 1 or 4. The order matters: the
            // page is advanced and loadMode set to 2 before onLoadMore runs.
            if (loadMode == 0 && loadMore && (adapter.getState() == 1 || adapter.getState() == 4)) {
                pageIndex++;
                loadMode = 2;
                onLoadMore();
                adapter.showLoading();
            }
        }
    };

    /**
     * 显示刷新
     */
    public void startRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 取消刷新
     */
    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

    }

    public void setTitleRes(int titleBarId) {
        // A resId of 0 binds the bar but leaves its title text unchanged.
        setTitleBarRes(titleBarId, 0);
    }

    public void setTitleBarRes(int titleBarId, int resId) {
        initTitleBarWithBack(titleBarId);
        if (titleBar != null && resId > 0) {
            titleBar.setTitleText(resId);
        }
    }

    public void setTitleBarText(int titleBarId, String text) {
        initTitleBarWithBack(titleBarId);
        if (titleBar != null) {
            titleBar.setTitleText(text);
        }
    }

    private void initTitleBarWithBack(int titleBarId) {
        // Only the first positive id binds the bar, adding a back listener that calls
        // onBackPressed; later ids are ignored once titleBar is set.
        if (titleBar == null && titleBarId > 0) {
            titleBar = (TitleBar) findViewById(titleBarId);
            titleBar.setOnBackListener(new TitleBar.OnBackListener() {
                @Override
                public void onBack() {
                    RecyclerBaseActivity.this.onBackPressed();
                }
            });
        }
    }

    public void bindTitleBar(int titleBarId, boolean showBack) {
        findTitleBar(titleBarId, showBack);
    }

    private void findTitleBar(int titleBarId, boolean toBack) {
        // Uses the same lookup as initTitleBarWithBack but installs no OnBackListener.
        if (titleBar == null && titleBarId > 0) {
            titleBar = (TitleBar) findViewById(titleBarId);
        }
    }

}
