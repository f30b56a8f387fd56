// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (not served by Maven Central).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling the content down from its top (when refresh is on and the
 * boundary decider agrees) shows a header; releasing it past the header's height starts a
 * refresh and calls the refresh listener; finishRefresh puts the header back. Pushing it up from
 * its bottom the same way loads more, until finishLoadMore; with no more data the footer says so.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The line shown above the content while it is pulled or refreshing. */
    private static final class Header extends TextView implements RefreshHeader {
        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }
    }

    private final Header header;
    private TextView footer;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableOverScrollDrag = true;
    private float dragRate = 0.5f;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private int offset;
    private float downY;
    private int pulling;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private ScrollBoundaryDecider scrollBoundaryDecider;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs are passed only to FrameLayout, so srl settings written in layout XML are ignored
     * here, unlike the library, which reads them from the AttributeSet.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Header(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM));
    }

    /** A ClassicsFooter child becomes the footer; the first other child is the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsFooter) {
            if (footer != null && !(footer instanceof ClassicsFooter)) {
                removeView(footer);
            }
            footer = (TextView) child;
            ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
            footer.setVisibility(GONE);
        } else if (child != header && child != footer && content == null) {
            content = child;
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * The argument is ignored and no loading starts on reaching the end, unlike the library, where
     * auto load more starts loading once the content is scrolled to its end.
     */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // Loading more starts only when the content is pushed up past its end.
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /** How far the header moves for each pixel the finger moves. */
    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        scrollBoundaryDecider = decider;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header goes back at once in this stub, while the library animates it back after the
        // refresh ends.
        refreshing = false;
        moveTo(0, false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        moveTo(0, false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        moveTo(offset, false);
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private boolean canPullDown() {
        if (!enableRefresh || refreshing || loading || content == null) {
            return false;
        }
        if (scrollBoundaryDecider != null) {
            return scrollBoundaryDecider.canRefresh(content);
        }
        return !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (!enableLoadMore || refreshing || loading || content == null) {
            return false;
        }
        if (scrollBoundaryDecider != null) {
            return scrollBoundaryDecider.canLoadMore(content);
        }
        return !content.canScrollVertically(1);
    }

    /** Watches every touch: once a drag past the content's end starts, it takes the gesture over. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (action == MotionEvent.ACTION_MOVE && pulling == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && canPullDown()) {
                pulling = 1;
            } else if (dy < -touchSlop && canPullUp()) {
                pulling = -1;
            }
            if (pulling != 0) {
                downY = ev.getY();
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (pulling == 0) {
            return super.dispatchTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int max = enableOverScrollDrag ? headerHeight * 3 : headerHeight;
                float moved = (ev.getY() - downY) * dragRate * pulling;
                // The offset follows the finger linearly up to a hard cap in this stub, while the
                // library makes the drag stiffer as it nears its limit.
                moveTo(pulling * (int) Math.max(0, Math.min(max, moved)), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = action == MotionEvent.ACTION_UP && Math.abs(offset) >= headerHeight;
                if (released && pulling > 0) {
                    startRefresh();
                } else if (released && !noMoreData) {
                    startLoadMore();
                } else {
                    moveTo(0, false);
                }
                pulling = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(headerHeight, false);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        moveTo(-headerHeight, false);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** offset > 0: the header is pulled down by it; offset < 0: the footer is pulled up. */
    private void moveTo(int newOffset, boolean dragging) {
        offset = newOffset;
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        header.setText(refreshing ? "正在刷新..." : offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
        header.setTranslationY(offset - headerHeight);
        footer.setVisibility(offset < 0 || (noMoreData && enableLoadMore) ? VISIBLE : GONE);
        footer.setText(noMoreData ? ClassicsFooter.REFRESH_FOOTER_NOTHING : loading ? "正在加载..." : "上拉加载更多");
        footer.setTranslationY(offset < 0 ? headerHeight + offset : 0);
        if (content != null) {
            content.setTranslationY(offset);
        }
        int pulled = Math.max(0, offset);
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header, dragging, pulled / (float) headerHeight, pulled, headerHeight, headerHeight * 3);
        }
    }
}
