/*
 * Leaves a subclass to supply only the adapter and presenter logic. The setContentView override
 * binds every view as soon as the layout is inflated; onCreate then registers this activity for
 * refresh and load-more and builds the list. Pull-to-refresh and load-more go straight to the
 * presenter, and the presenter steers the views back through the contract methods that switch
 * refresh, load-more and the state layout. A layout from an overriding getLayoutId must keep the
 * same view ids, because bindViews looks them up and onCreate uses refreshLayout at once.
 */
package com.quarinex.common.base.refresh;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.component.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.state.StateLayout2;

/**
 * Activity built from common_activity_recycler_refresh: the activity counterpart of
 * {@link BaseRecyclerRefreshFragment}. It puts a RecyclerView inside a RefreshLayout and a
 * StateLayout2, and forwards pull-to-refresh and load-more to the presenter.
 */
public abstract class BaseRecyclerRefreshActivity<V extends BaseRecyclerRefreshContact.View, P extends BaseRecyclerRefreshPresenter<V, Model>, Model> extends BSBaseActivity<V, P> implements BaseRecyclerRefreshContact.View, OnRefreshListener, OnLoadMoreListener {

    public RecyclerView recyclerView;

    public RefreshLayout refreshLayout;

    public StateLayout2 stateLayout;

    public LinearLayout rootLayout;

    public LinearLayout titleContentLayout;

    public TitleBarLayout titleBarLayout;

    /**
     * Null when createAdapter returns null; getRecyclerAdapter hands back this field.
     */
    public RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound by setContentView, which the base onCreate has run.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Runs once per creation, and the adapter comes from the subclass's createAdapter.
        setupRecyclerView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation means each later setContentView call rebinds the fields to
        // the new layout.
        bindViews();
    }

    private void bindViews() {
        titleBarLayout = findViewById(R.id.tbl_title);
        recyclerView = findViewById(R.id.rv_content);
        refreshLayout = findViewById(R.id.srl_layout);
        rootLayout = findViewById(R.id.ll_root);
        stateLayout = findViewById(R.id.st_state_layout);
        titleContentLayout = findViewById(R.id.ll_title_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_recycler_refresh;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.onRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.onLoadMore();
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        // Auto load-more and load-more are always switched on or off together.
        refreshLayout.setEnableAutoLoadMore(enable);
        refreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void setEnableStateLayout(boolean enable) {
        stateLayout.setEnableStateLayout(enable);
    }

    /**
     * A new LinearLayoutManager on each call; override it for other layouts.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        return new LinearLayoutManager(context);
    }

    /**
     * Replaces the default title bar with the given view.
     */
    @Override
    public void setCustomTitleLayout(View titleView) {
        if (titleView == null) {
            return;
        }
        // A view can have only one parent, and addView throws IllegalStateException if it still
        // has one, so it is detached first.
        ViewGroup parent = (ViewGroup) titleView.getParent();
        if (parent != null) {
            parent.removeView(titleView);
        }
        // The default bar is hidden, not removed, so getTitleBarLayout still returns it.
        titleBarLayout.setVisibility(View.GONE);
        titleContentLayout.addView(titleView);
    }

    @Override
    public void setupRecyclerView() {
        adapter = createAdapter();
        // Without an adapter the list gets no layout manager either.
        if (adapter == null) {
            return;
        }
        // getLayoutManger is called once per setup, so each setup gets its own manager.
        recyclerView.setLayoutManager(getLayoutManger());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns the same view as getRecyclerView.
     */
    public RecyclerView getRvContent() {
        return recyclerView;
    }

    @Override
    public TitleBarLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public StateLayout2 getStateLayout() {
        return stateLayout;
    }
}
