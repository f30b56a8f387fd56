// Stand-in for the pull-to-refresh library's layout under the name the refresh pages import
// (refreshlayout.RefreshLayout): the SmartRefreshLayout stand-in, with the listener forms and the
// load-more state these pages use. Load-more has no gesture here; its state is kept.
package refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import refreshlistener.AdviserRelation;
import refreshlistener.ChatSessionManager;
import refreshlistener.HeaderMoveCallback;
import refreshlistener.RefreshListener;
import refreshlistener.ReportStore;

public class RefreshLayout extends SmartRefreshLayout {

    public ReportStore onLoadMoreListener;
    public boolean enableAutoLoadMore = true;
    public boolean loadMoreState = true;
    public boolean noMoreData;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setOnRefreshListener(final AdviserRelation listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(RefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh2(RefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(ReportStore listener) {
        onLoadMoreListener = listener;
        return this;
    }

    /** The header's own view is not handed on: the listeners get its offsets. */
    public RefreshLayout setOnMultiPurposeListener(final ChatSessionManager listener) {
        k(new kz.g_2() {
            @Override
            public void R3(gz.g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                listener.onHeaderMoving(null, isDragging, percent, offset, headerHeight, maxDragHeight);
            }
        });
        return this;
    }

    public RefreshLayout setHeaderMoveCallback(HeaderMoveCallback callback) {
        return setOnMultiPurposeListener(callback);
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
        return this;
    }

    public RefreshLayout setLoadMoreState(boolean enable) {
        loadMoreState = enable;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return this;
    }

    /** The obfuscated name some callers use for finishLoadMoreWithNoMoreData. */
    public RefreshLayout M() {
        return finishLoadMoreWithNoMoreData();
    }
}
