// Stand-in for androidx.viewpager2.widget.ViewPager2 (AndroidX, not served by Maven Central).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one page of its adapter at a time; the pages within the offscreen limit are made (on the
 * first layout, then at once) and kept hidden. setCurrentItem switches and tells the callbacks.
 */
public class ViewPager2 extends ViewGroup {

    /**
     * This stub has only onPageSelected. AndroidX's callback also has onPageScrolled and
     * onPageScrollStateChanged.
     */
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    private RecyclerView.Adapter adapter;
    private final Map<Integer, RecyclerView.ViewHolder> pages = new HashMap<>();
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private int currentItem;
    private int offscreenPageLimit = 1;
    private boolean laidOut;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        removeAllViews();
        pages.clear();
        this.adapter = adapter;
        currentItem = 0;
        update();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        // Values below 1 become 1 in this stub, and the limit starts at 1. In AndroidX the default
        // is OFFSCREEN_PAGE_LIMIT_DEFAULT, and any other value below 1 throws
        // IllegalArgumentException.
        offscreenPageLimit = Math.max(1, limit);
        update();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        update();
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void update() {
        if (laidOut) {
            populate();
        } else {
            requestLayout();
        }
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int pos = Math.max(0, currentItem - offscreenPageLimit);
             pos <= Math.min(count - 1, currentItem + offscreenPageLimit); pos++) {
            // Pages are only ever added here and stay as children until setAdapter is called.
            // AndroidX recycles pages that move out of the offscreen range.
            if (!pages.containsKey(pos)) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(pos));
                pages.put(pos, holder);
                addView(holder.itemView);
                adapter.onBindViewHolder(holder, pos);
            }
        }
        for (Map.Entry<Integer, RecyclerView.ViewHolder> page : pages.entrySet()) {
            page.getValue().itemView.setVisibility(page.getKey() == currentItem ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!laidOut) {
            laidOut = true;
            populate();
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
