/*
 * An abstract paged-list screen. onCreate sets the layout, then runs initData, which starts the
 * first load unless shouldLoadInitially returns false, then runs initView, which wires up the
 * swipe refresh, the retry click, the scroll listener and the adapter. The first page comes from
 * loadData via fetchData, and later pages come from fetchMoreData via the scroll listener. Results
 * go to onDataLoaded or onLoadError, and finishLoading clears the busy state. The refresh, retry
 * and scroll paths share loadState and pageIndex, and each checks loadState before it starts a
 * load.
 */
package com.quarinex.kidim.ui.ktailnoticemsg.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinex.component.base.KidCheckLoginActivity;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.monitor.Monitor;

import app.screenshot.LayoutPositions;
import app.device.ToastUtils;
import app.mvp.BasePresenter;
import model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseActivity<T> extends KidCheckLoginActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set by bindTitleBar, or by the title setup methods, which only look the view up while this
     * is still null.
     */
    public TitleBar titleBar;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public KWRecyclerLoadMoreAdapter<T> adapter;
    public EmptyLayout emptyLayout;
    // 0: 空闲, 1: 刷新中, 2: 加载更多中
    public int loadState = 0;
    /**
     * Zero-based page number. At 0, onDataLoaded clears the adapter and onLoadError shows the
     * full-page error; an empty or failed later page steps it back by one.
     */
    public int pageIndex = 0;
    /**
     * Default for getPageSize; a page shorter than this marks the list as ended (adapter state 3).
     */
    public static final int PAGE_SIZE = 10;
    public ApiResponse response;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Nothing to page through when the list is empty or the adapter has load-more turned
            // off.
            if (adapter == null || adapter.getItemCount() == 0 || !adapter.isLoadMoreEnabled()) {
                return;
            }
            // Blocks a second load while a refresh (1) or load-more (2) is still in flight.
            if (loadState == 2 || loadState == 1) {
                return;
            }

            int lastPosition = -1;
            boolean willLoadMore = false;

            // Near-end test. With a footer, the footer must be the last visible row; without one,
            // the last two rows count, e.g. 10 items gives threshold 7, so positions 8 and 9
            // trigger. An exception leaves willLoadMore false, so no load starts.
            try {
                lastPosition = LayoutPositions.getLastVisiblePosition(recyclerView);
                if (adapter.hasFooterView()) {
                    willLoadMore = recyclerView.getChildAdapterPosition(adapter.getFooterView()) == lastPosition;
                } else {
                    willLoadMore = adapter.getItemCount() - 3 >= 0 && lastPosition > adapter.getItemCount() - 3;
                }
            } catch (Exception e) { }

            if (loadState == 0) {
                if (willLoadMore) {
                    // Only adapter states 1 (a full page arrived) and 4 (a later page failed)
                    // allow paging; states 2 and 3 from onDataLoaded stop it.
                    if (adapter.getState() == 1 || adapter.getState() == 4) {
                        // Marks the load busy before fetchMoreData, so further scroll events
                        // during the fetch return at the busy check.
                        pageIndex++;
                        loadState = 2;
                        fetchMoreData();
                        adapter.showLoadingMore();
                    }
                }
            }
        }
    };

    /**
     * Override hook; initView installs whatever this returns.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows error type 2 while the first load runs, or type 4 when no initial load is wanted.
        if (shouldLoadInitially()) {
            emptyLayout.setErrorType(2);
            loadState = 0;
            loadData(false);
        } else {
            emptyLayout.setErrorType(4);
        }
    }

    @Override
    public void initView(View view) {
        // The refresh layout may be absent, so it is null-checked; recyclerView and emptyLayout
        // are used unchecked and must exist in the layout.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);

        // 设置下拉刷新的按钮的颜色
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(R.color.kidim_FF397E);
        }

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });


        // Added before the adapter exists; the listener's adapter null check covers that gap.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLayoutManager());

        // 允许复用已更新的 ViewHolder
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        recyclerView.setItemAnimator(itemAnimator);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    public abstract KWRecyclerLoadMoreAdapter<T> createAdapter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached only when a presenter was set; createPresenter returns null by default.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * The page's presenter: made by createPresenter in initData of a subclass that has one.
     */
    public BasePresenter presenter;

    public void bindTitleBar(int resId) {
        titleBar = (TitleBar) findViewById(resId);
    }

    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Runs first in onCreate, before the page is built.
     */
    public void onPreCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so subclasses can prepare state first.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, the layout, data and views
        // are not set up.
        if (isFinishing()) {
            return;
        }
        // The page's template: its layout, its data (extras, presenter), then its views.
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView(findViewById(android.R.id.content));
    }

    @Override
    public boolean isLoggedIn() {
        return isUserLoggedIn();
    }

    public boolean isUserLoggedIn() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    public void reLogin() {
        reLogin(0, 0);
    }

    @Override
    public void onRefresh() {
        // Only a running refresh is ignored; a refresh during load-more still resets to page 0.
        if (loadState == 1) {
            return;
        }
        recyclerView.scrollToPosition(0);
        startRefreshing();
        pageIndex = 0;
        loadState = 1;
        loadData(true);
    }

    public void startRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefreshOnResume()) {
            onRefresh();
        }
        // The referring URL extra, if any, is passed to Monitor along with an empty page id.
        String pageStatisticsRefer = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        java.lang.String pageStatisticsId = "";

        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.ktailnoticemsg.ui.RecyclerBaseActivity", "com.quarinex.kidim.ui.ktailnoticemsg.ui.RecyclerBaseActivity", "onResume", false, new Object[]{}, null, Void.TYPE, 0, null, null, pageStatisticsId, null, null, null, pageStatisticsRefer);
    }

    private boolean shouldRefreshOnResume() {
        return false;
    }

    public void onViewReady() {
        // empty implementation
    }

    public void setupTitleBar(int titleBarId,boolean hasRight) {
        initTitleBar(titleBarId,hasRight);
    }

    private void initTitleBar(int titleBarId,boolean hasRight) {
        // Looks the bar up only once, and only for a positive id.
        if (titleBar == null && titleBarId > 0) {
            titleBar = (TitleBar) findViewById(titleBarId);
        }
    }

    public void setupTitle(int titleBarId) {
        setTitleResId(titleBarId, 0);
    }

    public void setTitleResId(int titleBarId, int titleResId) {
        initTitleBarWithBack(titleBarId);
        if (titleBar != null && titleResId > 0) {
            titleBar.setTitleText(titleResId);
        }
    }

    public void setTitleWithString(int resId, String title) {
        initTitleBarWithBack(resId);
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    /**
     * The back listener is attached only on the first lookup, so a bar already set through
     * bindTitleBar keeps its existing back handling.
     */
    private void initTitleBarWithBack(int resId) {
        if (titleBar == null && resId > 0) {
            titleBar = (TitleBar) findViewById(resId);
            titleBar.setOnBackListener(new TitleBar.BackListener() {
                @Override
                public void onBack() {
                    RecyclerBaseActivity.this.onBackPressed();
                }
            });
        }
    }

    public void onLoadError(String errorMsg) {
        // Offline: error view hidden and pageIndex kept. First page: full-page error (type 1).
        // Later page: pageIndex steps back and the adapter goes to state 4, e.g. failing page 2
        // leaves pageIndex 1, and the next scroll asks for page 2 again.
        if (!isNetworkAvailable()) {
            emptyLayout.setErrorType(4);
            return;
        }
        if (pageIndex == 0) {
            emptyLayout.setErrorType(1);
        } else {
            pageIndex--;
            emptyLayout.setErrorType(4);
            adapter.setState(4);
            adapter.notifyDataSetChanged();
        }
    }

    public void retryLoad() {
        if (emptyLayout != null) {
            // Same busy guard as onRefresh; restarts from page 0 with the loading view (type 2).
            if (loadState == 1) {
                return;
            }
            pageIndex = 0;
            loadState = 1;
            emptyLayout.setErrorType(2);
            loadData(false);
        }
    }

    public void onDataLoaded(List<T> list) {
        // A null result is treated as an empty page.
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (response != null && !response.success()) {
            ToastUtils.showMessage(mContext, response.getMessage());
        }
        emptyLayout.setErrorType(4);
        // Page 0 replaces the list; later pages append.
        if (pageIndex == 0) {
            adapter.clearData(false);
        }

        int currentSize = adapter.getDataSize();
        int headerViewsSize = adapter.getHeaderViewCount();
        int size = list.size();


        adapter.addData(list, false);

        // An empty later page moves pageIndex back, so the next load-more requests that same page.
        if (list.size() == 0 && pageIndex > 0) {
            pageIndex--;
        }
        // With page size 10: 10 new items give state 1 (more may follow), 4 items give 3 (end),
        // and an empty adapter gives 2.
        int state = 1;
        if (adapter.getDataSize() == 0) {
            state = 2;
        } else if (list.size() == 0 || list.size() < getPageSize()){
            state = 3;
        }
        adapter.setState(state);
        adapter.notifyDataSetChanged();
        // An empty list while online shows error type 3.
        if (adapter.getDataSize() == 0 && isNetworkAvailable()) {
            emptyLayout.setErrorType(3);
        }
    }

    /**
     * Must run after every load; until it does, loadState stays 1 or 2 and every later refresh or
     * load-more is blocked.
     */
    public void finishLoading() {
        stopRefreshing();
        loadState = 0;
    }

    /**
     * The refresh flag is ignored, so every call goes to fetchData; load-more calls fetchMoreData
     * directly from the scroll listener.
     */
    public void loadData(boolean refresh) {
        fetchData();
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isNetworkAvailable() {
        return true;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public boolean shouldLoadInitially() {
        return true;
    }

    public long getCacheDuration() {
        return 43200L;
    }

    /**
     * Empty hook; a subclass fetches pageIndex here and passes the result to onDataLoaded or
     * onLoadError.
     */
    public void fetchData() {

    }

    public void fetchMoreData() {

    }
}
