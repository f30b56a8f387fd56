/*
 * Builds its views in code: a vertical LinearLayout holding a SwipeRefreshLayout with the
 * RecyclerView, plus a hidden empty container. onCreate makes the adapter and the service.
 * onViewCreated wires row clicks and end-of-list scrolling, then loads the first page. Each
 * request gets a number from loadSeq, and only the newest request's callback changes state, so a
 * refresh started while an older page loads wins. Every answer ends in beforeLoadDone, which picks
 * list or empty view, and then loadDone, which clears the loading flag and the spinner.
 */
package com.quarinex.component.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinex.component.function.net.KidException;

import java.util.List;

import paging.PageCallback;
import paging.PageService;

/**
 * A list page that loads its rows page by page: subclasses give the adapter and the service
 * that fetches a page; the first page replaces the rows, later pages (asked for when the list is
 * scrolled to its end) add to them, and an empty list shows the subclass's empty view.
 */
public abstract class RefreshListFragment<T> extends KidBaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyContainer;
    public View emptyView;

    private ItemAdapter<T> adapter;
    private PageService<T> service;
    /**
     * Page that loadMore asks for; set to loadedPage + 1 after each success.
     */
    private int nextPage;
    /**
     * Changed only on success and false at first, so no loadMore runs before the first page
     * answers.
     */
    private boolean hasMore;
    /**
     * Guards loadMore only; onRefresh ignores it and always starts a new request.
     */
    private boolean loading;
    /**
     * Bumped once per request; each callback compares its own number against it to drop superseded
     * answers.
     */
    private int loadSeq;

    public abstract ItemAdapter<T> createAdapter();

    public abstract PageService<T> createService();

    public boolean isRefreshEnable() {
        return true;
    }

    /** Whether the first page is 1 rather than 0. */
    public boolean isIndexFromOne() {
        return false;
    }

    public int getPageSize() {
        return 20;
    }

    /** The view shown when the list is empty; it may add itself into parent. */
    public View createEmptyView(LinearLayout parent) {
        return null;
    }

    public void onListItemClick(int position, Object item) {
    }

    public ItemAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance rather than per view, so a rebuilt view reuses the same
        // adapter and service.
        adapter = createAdapter();
        service = createService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        refreshLayout = new SwipeRefreshLayout(getContext());
        // Turns off only the pull gesture; onViewCreated still loads the first page.
        refreshLayout.setEnabled(isRefreshEnable());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshListFragment.this.onRefresh();
            }
        });
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refreshLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyContainer = new LinearLayout(getContext());
        emptyContainer.setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until a load ends with no rows.
        emptyContainer.setVisibility(View.GONE);
        root.addView(emptyContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adapter != null) {
            adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // This is the adapter-wide listener, so a row whose holder sets its own
                    // listener bypasses onListItemClick.
                    onListItemClick(position, adapter.getItem(position));
                }
            });
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls count, and canScrollVertically(1) false means the bottom
                // is reached. A first page that fits on screen never scrolls, so it asks for no
                // more.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        // Runs on every view creation, including a view rebuilt when the page returns.
        onRefresh();
    }

    /** Loads the first page again. */
    public void onRefresh() {
        loadPage(isIndexFromOne() ? 1 : 0);
    }

    /** Loads the next page when the last one said there are more. */
    public void loadMore() {
        if (hasMore && !loading) {
            loadPage(nextPage);
        }
    }

    private void loadPage(final int page) {
        // Without a service nothing happens: no loading flag, no empty view, no loadDone.
        if (service == null) {
            return;
        }
        loading = true;
        // Example: page 2 is in flight as request 3 and a refresh becomes request 4. When page 2
        // answers, 3 != 4, so its rows are ignored.
        final int seq = ++loadSeq;
        service.getPageData(page, getPageSize(), new PageCallback<T>() {
            @Override
            public void onSuccess(int loadedPage, int totalPage, List<T> rows) {
                if (seq != loadSeq) {
                    return;
                }
                if (adapter != null) {
                    // The clear keys on the page that answered. It runs on the live list without
                    // notifying, so addItems sends the single refresh.
                    if (loadedPage == (isIndexFromOne() ? 1 : 0)) {
                        adapter.getItems().clear();
                    }
                    adapter.addItems(rows);
                }
                // Example, counting from one: page 2 of 5 with 20 rows gives hasMore true and
                // nextPage 3. Page 5 with rows gives false, and an empty or null page always stops
                // paging.
                hasMore = rows != null && !rows.isEmpty() && loadedPage < totalPage;
                nextPage = loadedPage + 1;
                beforeLoadDone(adapter != null && adapter.getItemCount() > 0);
                loadDone();
            }

            @Override
            public void onFail(KidException e) {
                if (seq != loadSeq) {
                    return;
                }
                // Rows, hasMore and nextPage stay as they were, so the next scroll to the end asks
                // for the same page again.
                beforeLoadDone(adapter != null && adapter.getItemCount() > 0);
                loadDone();
            }
        });
    }

    /** Shows the list when it has rows, else the empty view. */
    public void beforeLoadDone(boolean hasData) {
        if (recyclerView == null) {
            return;
        }
        if (hasData) {
            emptyContainer.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Made at most once and reused on later empty results.
        if (emptyView == null) {
            emptyView = createEmptyView(emptyContainer);
            // createEmptyView may add its view to the container itself or return the container.
            // Only a view with no parent is added here, because addView throws
            // IllegalStateException for a child that already has one.
            if (emptyView != null && emptyView != emptyContainer && emptyView.getParent() == null) {
                emptyContainer.addView(emptyView);
            }
        }
        refreshLayout.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /** Ends the refresh indicator and lets the next page load. */
    public void loadDone() {
        // refreshLayout is null only before onCreateView has run.
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
