package com.quarinex.common.view.bbsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;

import java.util.List;

import adapter.ListAdapter;

/**
 * A paged list. It is set up in one chain ending in build(), which shows the list and asks for
 * the first page. The host loads the page {@link #getCurrentPage()} names when its listener is
 * asked (onRefresh for the first page, onLoadMore for the next one, when the list is scrolled to
 * its end) and reports back through {@link #getBbsExecuteListener()}: the rows replace the list
 * on the first page and are appended after it; a page shorter than the page size ends the
 * paging; a failed next page is asked for again next time.
 */
public class BBSRecyclerView extends FrameLayout {

    /**
     * Asked for the first page (refresh) and for the next one.
     */
    public interface RefreshLoadListener {
        void onRefresh(boolean refresh);

        void onLoadMore();
    }

    /**
     * Shown in place of the rows while the list is empty.
     */
    public interface EmptyHandler {
        void showEmpty(boolean empty);
    }

    /**
     * How the host reports a page it was asked for.
     */
    public class BbsExecuteListener {
        public void onSuccess(List<?> list) {
            onPageLoaded(list);
        }

        public void onDataLoaded(List<?> list) {
            onPageLoaded(list);
        }

        public void onFailure(String message) {
            onPageFailed();
        }

        public void onComplete() {
            loading = false;
        }

        public void onLoadComplete() {
            loading = false;
        }

        public void onLoadFinished() {
            loading = false;
        }
    }

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RefreshLoadListener listener;
    public EmptyHandler emptyHandler;
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;
    public boolean autoLoadMore = true;
    public int startPage = 1;
    public int currentPage = 1;
    public int pageSize;
    public boolean loading;
    public boolean hasMore = true;
    public final BbsExecuteListener bbsExecuteListener = new BbsExecuteListener();

    public BBSRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public BBSRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BBSRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- setup ----------------------------------------------------------------------------

    public BBSRecyclerView setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BBSRecyclerView withAdapter(RecyclerView.Adapter adapter) {
        return setAdapter(adapter);
    }

    public BBSRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public BBSRecyclerView withLayoutManager(RecyclerView.LayoutManager layoutManager) {
        return setLayoutManager(layoutManager);
    }

    public BBSRecyclerView setEnableRefresh(boolean enabled) {
        this.refreshEnabled = enabled;
        return this;
    }

    public BBSRecyclerView setRefreshEnabled(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    public BBSRecyclerView withRefreshEnabled(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    public BBSRecyclerView setEnableLoadMore(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    public BBSRecyclerView setLoadMoreEnabled(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public BBSRecyclerView withLoadMoreEnabled(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    /**
     * Whether reaching the end of the list asks for the next page while the user is still
     * scrolling (rather than once the scroll has come to rest there).
     */
    public BBSRecyclerView setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        return this;
    }

    /**
     * The number of the first page.
     */
    public BBSRecyclerView setCurrentPage(int page) {
        this.startPage = page;
        this.currentPage = page;
        return this;
    }

    public BBSRecyclerView withStartPage(int page) {
        return setCurrentPage(page);
    }

    /**
     * Rows per page; 0 means any non-empty page may be followed by another.
     */
    public BBSRecyclerView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public BBSRecyclerView setEmptyView(EmptyHandler emptyHandler) {
        this.emptyHandler = emptyHandler;
        return this;
    }

    public BBSRecyclerView withEmptyView(EmptyHandler emptyHandler) {
        return setEmptyView(emptyHandler);
    }

    public BBSRecyclerView setRequestListener(RefreshLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public BBSRecyclerView setBbsListener(RefreshLoadListener listener) {
        return setRequestListener(listener);
    }

    public BBSRecyclerView withRefreshListener(RefreshLoadListener listener) {
        return setRequestListener(listener);
    }

    /**
     * Shows the list and asks for the first page (once the view is attached).
     */
    public BBSRecyclerView build() {
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (!autoLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (autoLoadMore && dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        // Posted, so a page that asks for its first refresh itself right after building is not
        // asked twice (onRefresh drops this one).
        post(firstLoad);
        return this;
    }

    private final Runnable firstLoad = this::onRefresh;

    // ---- paging ---------------------------------------------------------------------------

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public BbsExecuteListener getBbsExecuteListener() {
        return bbsExecuteListener;
    }

    /**
     * Asks again for the first page.
     */
    public void onRefresh() {
        removeCallbacks(firstLoad);
        currentPage = startPage;
        hasMore = true;
        loading = true;
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    public void loadMore() {
        if (!loadMoreEnabled || loading || !hasMore || listener == null) {
            return;
        }
        currentPage++;
        loading = true;
        listener.onLoadMore();
    }

    @SuppressWarnings("unchecked")
    private void onPageLoaded(List<?> list) {
        boolean firstPage = currentPage == startPage;
        int size = list != null ? list.size() : 0;
        if (adapter instanceof KWRecyclerLoadMoreAdapter) {
            KWRecyclerLoadMoreAdapter a = (KWRecyclerLoadMoreAdapter) adapter;
            if (firstPage) {
                a.clearData(false);
            }
            a.addData(list, false);
            a.notifyDataSetChanged();
        } else if (adapter instanceof ListAdapter) {
            if (firstPage) {
                ((ListAdapter) adapter).setNewList(list);
            } else {
                ((ListAdapter) adapter).addAll(list);
            }
        } else if (adapter instanceof KWBaseRecyclerAdapter) {
            KWBaseRecyclerAdapter a = (KWBaseRecyclerAdapter) adapter;
            if (firstPage) {
                a.setData(list);
            } else if (list != null) {
                a.getData().addAll(list);
                a.notifyDataSetChanged();
            }
        }
        hasMore = size > 0 && (pageSize <= 0 || size >= pageSize);
        if (!hasMore && !firstPage && size == 0) {
            // An empty next page: the last page with rows stays the current one.
            currentPage--;
        }
        if (emptyHandler != null) {
            emptyHandler.showEmpty(adapter == null || adapter.getItemCount() == 0);
        }
    }

    private void onPageFailed() {
        if (currentPage > startPage) {
            currentPage--;
        }
        if (emptyHandler != null && currentPage == startPage) {
            emptyHandler.showEmpty(adapter == null || adapter.getItemCount() == 0);
        }
    }
}
