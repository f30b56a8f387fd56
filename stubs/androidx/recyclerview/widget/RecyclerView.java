// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX, not served by Maven Central).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows every item of its adapter: one view holder per item, created and bound on the next
 * layout after the adapter reports a change, placed in rows or columns (with spans) as its
 * layout manager says, and scrolled along the layout manager's axis by dragging or by
 * scrollToPosition/scrollBy.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** One item's holder; it keeps its view and knows its position. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        boolean needsBind = true;
        List<Object> payloads;
        int left;
        int top;
        int span;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewRecycled(VH holder) {
        }

        /**
         * This stub never calls this hook, while RecyclerView calls it each time a holder's view
         * is attached to the window.
         */
        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(observers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    /** Says how items are placed: the scroll axis, the number of spans and each item's span size. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract boolean vertical();

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        public boolean canScrollVertically() {
            return vertical();
        }

        public boolean canScrollHorizontally() {
            return !vertical();
        }

        public int getItemCount() {
            Adapter<?> adapter = recyclerView == null ? null : recyclerView.adapter;
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = recyclerView == null ? null
                    : recyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }

        /** First (or last) item shown at least in part; -1 if none. */
        int findVisible(boolean first) {
            if (recyclerView == null) {
                return NO_POSITION;
            }
            List<ViewHolder> holders = recyclerView.holders;
            int size = recyclerView.mainSize();
            for (int k = 0; k < holders.size(); k++) {
                int i = first ? k : holders.size() - 1 - k;
                View v = holders.get(i).itemView;
                int start = vertical() ? v.getTop() : v.getLeft();
                int end = vertical() ? v.getBottom() : v.getRight();
                if (end > 0 && start < size) {
                    return i;
                }
            }
            return NO_POSITION;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
        public boolean canReuseUpdatedViewHolder(ViewHolder viewHolder) {
            return true;
        }
    }

    /** Layout state handed to decorations. */
    public static class State {
    }

    /** Holders of items that went away, kept per view type for new items of that type. */
    public static class RecycledViewPool {
        private final Map<Integer, List<ViewHolder>> scrap = new HashMap<>();
        private final Map<Integer, Integer> max = new HashMap<>();

        public void setMaxRecycledViews(int viewType, int max) {
            this.max.put(viewType, max);
        }

        void put(ViewHolder holder) {
            List<ViewHolder> list = scrap.computeIfAbsent(holder.itemViewType, t -> new ArrayList<>());
            Integer limit = max.get(holder.itemViewType);
            if (list.size() < (limit == null ? 5 : limit)) {
                list.add(holder);
            }
        }

        ViewHolder get(int viewType) {
            List<ViewHolder> list = scrap.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private Adapter adapter;
    private LayoutManager layout;
    final List<ViewHolder> holders = new ArrayList<>();
    private final Map<View, ViewHolder> holderOfView = new IdentityHashMap<>();
    private boolean fullUpdate;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final RecycledViewPool pool = new RecycledViewPool();
    private final State state = new State();
    private final Rect insets = new Rect();
    private int scrollOffset;
    private int contentSize;
    private int pendingScrollPosition = NO_POSITION;
    private int shownFirst = NO_POSITION;
    private int shownLast = NO_POSITION;
    private int pendingScrollOffset;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            fullUpdate = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = positionStart; i < positionStart + itemCount && i < holders.size(); i++) {
                ViewHolder h = holders.get(i);
                h.needsBind = true;
                // A change without a payload leaves payloads gathered earlier in place, so the
                // next bind still gets them; RecyclerView treats such a change as a full update
                // and binds with an empty payload list.
                if (payload != null) {
                    if (h.payloads == null) h.payloads = new ArrayList<>();
                    h.payloads.add(payload);
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart > holders.size()) {
                fullUpdate = true;
            } else {
                holders.addAll(positionStart, Collections.nCopies(itemCount, (ViewHolder) null));
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < holders.size(); i++) {
                holders.remove(positionStart);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (fromPosition < holders.size() && toPosition < holders.size()) {
                holders.add(toPosition, holders.remove(fromPosition));
            } else {
                fullUpdate = true;
            }
            requestLayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        holders.clear();
        fullUpdate = true;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        scrollOffset = 0;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // Items change at once; there is nothing to animate.
    }

    public void setItemViewCacheSize(int size) {
        // Every item keeps its view, so there is no cache to size.
    }

    public RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = holderOfView.get(child);
        return holder == null ? NO_POSITION : holder.position;
    }

    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Unlike RecyclerView, which gives null for items that are not laid out, this first brings
        // every holder up to date, which may create and bind views, and then returns a holder for
        // any position in range.
        updateHolders();
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** The child under the point (in this view's coordinates), or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void smoothScrollToPosition(int position) {
        // Jumps on the next layout just as scrollToPosition does; RecyclerView animates the scroll
        // instead.
        scrollToPositionWithOffset(position, 0);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        pendingScrollPosition = position;
        pendingScrollOffset = offset;
        requestLayout();
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layout == null) {
            return;
        }
        boolean vertical = layout.vertical();
        int wanted = vertical ? (layout.canScrollVertically() ? y : 0) : (layout.canScrollHorizontally() ? x : 0);
        int moved = clampScroll(scrollOffset + wanted) - scrollOffset;
        if (moved == 0) {
            return;
        }
        scrollOffset += moved;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-moved);
            } else {
                getChildAt(i).offsetLeftAndRight(-moved);
            }
        }
        invalidate();
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrolled(this, vertical ? 0 : moved, vertical ? moved : 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolling moves the children, not this view; scrollBy does it.
    }

    private int clampScroll(int offset) {
        return Math.max(0, Math.min(offset, contentSize - mainSize()));
    }

    int mainSize() {
        return layout != null && !layout.vertical() ? getWidth() : getHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return layout != null && layout.vertical() ? scrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return layout != null && layout.vertical() ? contentSize : getHeight();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return layout != null && !layout.vertical() ? scrollOffset : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return layout != null && !layout.vertical() ? contentSize : getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    /** Makes the holder list match the adapter: creates, binds and adds what changed. */
    private void updateHolders() {
        if (adapter == null || layout == null) {
            if (adapter == null && !holders.isEmpty()) {
                holders.clear();
                syncChildren();
            }
            return;
        }
        int count = adapter.getItemCount();
        if (fullUpdate || holders.size() != count) {
            fullUpdate = false;
            List<ViewHolder> old = new ArrayList<>(holders);
            holders.clear();
            for (int i = 0; i < count; i++) {
                ViewHolder h = i < old.size() ? old.get(i) : null;
                if (h != null) {
                    h.needsBind = true;
                }
                holders.add(h);
            }
        }
        for (int i = 0; i < count; i++) {
            ViewHolder h = holders.get(i);
            int type = adapter.getItemViewType(i);
            if (h == null || h.itemViewType != type) {
                h = pool.get(type);
                if (h == null) {
                    h = adapter.onCreateViewHolder(this, type);
                    h.itemViewType = type;
                }
                h.needsBind = true;
                holders.set(i, h);
            }
            h.position = i;
            if (h.needsBind) {
                h.needsBind = false;
                List<Object> payloads = h.payloads == null ? Collections.emptyList() : h.payloads;
                h.payloads = null;
                adapter.onBindViewHolder(h, i, payloads);
            }
        }
        syncChildren();
    }

    /** Puts the holders' views in as children, in order; views of dropped holders go to the pool. */
    private void syncChildren() {
        boolean same = getChildCount() == holders.size();
        for (int i = 0; same && i < holders.size(); i++) {
            same = getChildAt(i) == holders.get(i).itemView;
        }
        if (same) {
            return;
        }
        // Holders go to the pool only when their item is removed or its view type changes;
        // RecyclerView also recycles holders scrolled out of view, since it lays out only the
        // visible items.
        List<ViewHolder> dropped = new ArrayList<>(holderOfView.values());
        dropped.removeAll(holders);
        removeAllViewsInLayout();
        holderOfView.clear();
        for (ViewHolder h : holders) {
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            if (h.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
            }
            addViewInLayout(h.itemView, -1, lp == null ? generateDefaultLayoutParams()
                    : checkLayoutParams(lp) ? lp : generateLayoutParams(lp), true);
            holderOfView.put(h.itemView, h);
        }
        for (ViewHolder h : dropped) {
            recycle(h);
        }
    }

    @SuppressWarnings("unchecked")
    private void recycle(ViewHolder h) {
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(h);
            adapter.onViewRecycled(h);
        }
        h.position = NO_POSITION;
        pool.put(h);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        updateHolders();
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        boolean vertical = layout.vertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int spans = Math.max(1, layout.spanCount());
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossMax = 0;
        int used = 0;
        int lineSize = 0;
        for (ViewHolder h : holders) {
            int span = Math.max(1, Math.min(spans, layout.spanSize(h.position)));
            if (used + span > spans) {
                main += lineSize;
                used = 0;
                lineSize = 0;
            }
            View child = h.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            insets.set(0, 0, 0, 0);
            for (ItemDecoration d : decorations) {
                Rect r = new Rect();
                d.getItemOffsets(r, child, this, state);
                insets.left += r.left;
                insets.top += r.top;
                insets.right += r.right;
                insets.bottom += r.bottom;
            }
            int cellStart = crossAvail * used / spans;
            int cellSize = crossAvail * (used + span) / spans - cellStart;
            int cellSpec = crossMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int verticalInsets = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, horizontal, lp.width),
                        getChildMeasureSpec(unspecified, verticalInsets, lp.height));
                h.left = crossStart + cellStart + insets.left + lp.leftMargin;
                h.top = main + insets.top + lp.topMargin;
                lineSize = Math.max(lineSize, child.getMeasuredHeight() + verticalInsets);
                crossMax = Math.max(crossMax, cellStart + child.getMeasuredWidth() + horizontal);
            } else {
                child.measure(getChildMeasureSpec(unspecified, horizontal, lp.width),
                        getChildMeasureSpec(cellSpec, verticalInsets, lp.height));
                h.left = main + insets.left + lp.leftMargin;
                h.top = crossStart + cellStart + insets.top + lp.topMargin;
                lineSize = Math.max(lineSize, child.getMeasuredWidth() + horizontal);
                crossMax = Math.max(crossMax, cellStart + child.getMeasuredHeight() + verticalInsets);
            }
            h.span = used;
            used += span;
        }
        main += lineSize + (vertical ? getPaddingBottom() : getPaddingRight());
        contentSize = main;
        int cross = crossMax + crossPadding;
        if (vertical) {
            setMeasuredDimension(resolveSize(cross, widthSpec), resolveSize(main, heightSpec));
        } else {
            setMeasuredDimension(resolveSize(main, widthSpec), resolveSize(cross, heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        boolean vertical = layout.vertical();
        if (pendingScrollPosition != NO_POSITION && pendingScrollPosition < holders.size()) {
            ViewHolder target = holders.get(pendingScrollPosition);
            scrollOffset = (vertical ? target.top : target.left) - pendingScrollOffset;
        }
        pendingScrollPosition = NO_POSITION;
        scrollOffset = clampScroll(scrollOffset);
        for (ViewHolder h : holders) {
            View child = h.itemView;
            int left = h.left - (vertical ? 0 : scrollOffset);
            int top = h.top - (vertical ? scrollOffset : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // As the real one does, a layout that changes the visible range reports a scroll of 0, 0.
        int first = layout.findVisible(true);
        int last = layout.findVisible(false);
        if (first != shownFirst || last != shownLast) {
            shownFirst = first;
            shownLast = last;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, 0, 0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) {
            d.onDraw(c, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        trackDrag(e);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackDrag(e);
        return layout != null && (layout.canScrollVertically() || layout.canScrollHorizontally());
    }

    private void trackDrag(MotionEvent e) {
        if (layout == null) {
            return;
        }
        boolean vertical = layout.vertical();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = vertical ? lastY - e.getY() : lastX - e.getX();
                if (!dragging && Math.abs(d) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    scrollBy(vertical ? 0 : (int) d, vertical ? (int) d : 0);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag ends at once with no fling, so the state goes straight back to idle;
                // RecyclerView flings on a fast release and passes through SCROLL_STATE_SETTLING
                // first.
                if (dragging) {
                    dragging = false;
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            default:
                break;
        }
    }

    private void setScrollState(int newState) {
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrollStateChanged(this, newState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }
}
