/*
 * A fragment base that binds the views of common_activity_recycler_refresh and registers itself
 * for pull-to-refresh and load-more. It forwards both events to the presenter, which decides
 * whether to load. onViewCreated binds views, wires listeners, then builds the list from the
 * subclass's createAdapter and getLayoutManger. The enable setters apply the presenter's switches
 * to the refresh layout and the state layout.
 */
package com.quarinex.common.base.refresh;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.component.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.state.StateLayout2;

public abstract class BaseRecyclerRefreshFragment<V extends BaseRecyclerRefreshContact.View, P extends BaseRecyclerRefreshPresenter<V, Model>, Model> extends BSBaseFragment<V, P> implements BaseRecyclerRefreshContact.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * These view fields stay null until onViewCreated binds them.
     */
    public RecyclerView recyclerView;

    public RefreshLayout refreshLayout;

    public StateLayout2 stateLayout;

    public LinearLayout rootLayout;

    public LinearLayout titleContentLayout;

    public TitleBarLayout titleBarLayout;

    public RecyclerView.Adapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the listener calls and setupRecyclerView use the bound
        // fields.
        bindViews(view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        setupRecyclerView();
    }

    /**
     * 初始化view
     */
    private void bindViews(View view) {
        titleBarLayout = view.findViewById(R.id.tbl_title);
        recyclerView = view.findViewById(R.id.rv_content);
        refreshLayout = view.findViewById(R.id.srl_layout);
        rootLayout = view.findViewById(R.id.ll_root);
        stateLayout = view.findViewById(R.id.st_state_layout);
        titleContentLayout = view.findViewById(R.id.ll_title_content);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The presenter ignores this call when its cached refresh switch is off.
        presenter.onRefresh();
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
     * 创建LayoutManger管理器
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        // Each call returns a new vertical LinearLayoutManager; setupRecyclerView asks for one
        // each time it installs an adapter.
        return new LinearLayoutManager(context);
    }

    /**
     * 设置自定义titleview
     */
    @Override
    public void setCustomTitleLayout(View titleView) {
        if (titleView == null) {
            return;
        }
        // A view that already has a parent cannot be added to another ViewGroup, so it is
        // removed from that parent first.
        ViewGroup parent = (ViewGroup) titleView.getParent();
        if (parent != null) {
            parent.removeView(titleView);
        }
        // The default title bar is hidden and the custom view is appended; a second call adds
        // another view next to the first.
        titleBarLayout.setVisibility(View.GONE);
        titleContentLayout.addView(titleView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_recycler_refresh;
    }

    @Override
    public void setupRecyclerView() {
        adapter = createAdapter();
        // A null adapter leaves the list without a layout manager. The presenter's callbacks then
        // apply no results, because they need a ListAdapter.
        if (adapter == null) {
            return;
        }
        recyclerView.setLayoutManager(getLayoutManger());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public RecyclerView.Adapter getRecyclerAdapter() {
        // Returns the adapter from the last setupRecyclerView, which is null if createAdapter
        // returned null.
        return adapter;
    }

    public RecyclerView getRecyclerView() {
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

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The presenter ignores this call when its cached load-more switch is off.
        presenter.onLoadMore();
    }
}
