// Stand-in for com.google.android.material.tabs.TabLayout (Material Components, not served by
// Maven Central).
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (text or a custom view each) with a line under the selected one. Tapping a tab
 * selects it and tells the listeners; with setupWithViewPager the tabs are the pager's page
 * titles and follow its current page both ways.
 */
public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private TabLayout parent;
        private final FrameLayout view;
        private final TextView textView;
        private View customView;
        private CharSequence text;
        private Object tag;
        private int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            view = new FrameLayout(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, 0, pad, 0);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setCustomView(View view) {
            customView = view;
            this.view.removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                this.view.addView(view);
            } else {
                this.view.addView(textView);
            }
            this.view.setSelected(isSelected());
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent != null && parent.selected == this;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private OnTabSelectedListener setListener;
    private OnTabSelectedListener pagerListener;
    private Tab selected;
    private int indicatorHeight;
    private boolean indicatorFullWidth = true;
    private int mode = MODE_FIXED;
    private ColorStateList textColors;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // This listener ignores scrolling, so during a swipe the indicator and the scroll stay put
        // until onPageSelected, whereas TabLayout's own page listener moves them along with the
        // swipe.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size() && selected != tabs.get(position)) {
                selectTab(tabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Attributes such as app:tabMode or app:tabIndicatorColor are not read from attrs here, so
        // the indicator starts black at 2 dp, where TabLayout takes these from the XML and the
        // theme.
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.BLACK);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.size());
    }

    public void addTab(Tab tab, int position) {
        tab.parent = this;
        tabs.add(position, tab);
        renumber();
        strip.addView(tab.view, position, tabParams());
        applyTextColor(tab);
        if (tabs.size() == 1) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        for (Tab tab : tabs) {
            tab.parent = null;
            tab.position = -1;
        }
        tabs.clear();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    /** Replaces the listener set here before (listeners added with addOnTabSelectedListener stay). */
    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (setListener != null) {
            listeners.remove(setListener);
        }
        setListener = listener;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        strip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        strip.invalidate();
    }

    public void setTabIndicatorFullWidth(boolean fullWidth) {
        indicatorFullWidth = fullWidth;
        strip.invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
        for (Tab tab : tabs) {
            applyTextColor(tab);
        }
    }

    public void setTabRippleColorResource(int colorResId) {
        // Tabs here have no ripple to color.
    }

    /** Moves the indicator and the scroll to the tab; the selection stays as it is. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // positionOffset is ignored and the indicator stays drawn under the selected tab, while
        // TabLayout slides its indicator to the given position plus the offset.
        Tab tab = getTabAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
            if (updateSelectedText) {
                for (Tab t : tabs) {
                    t.view.setSelected(t == tab);
                }
            }
            strip.invalidate();
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
            if (pagerAdapter != null) {
                pagerAdapter.unregisterDataSetObserver(pagerObserver);
            }
        }
        if (pagerListener != null) {
            listeners.remove(pagerListener);
            pagerListener = null;
        }
        this.viewPager = viewPager;
        pagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            pagerListener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(Tab tab) {
                }

                @Override
                public void onTabReselected(Tab tab) {
                }
            };
            listeners.add(pagerListener);
            if (pagerAdapter != null) {
                pagerAdapter.registerDataSetObserver(pagerObserver);
            }
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null && current != selected) {
            selectTab(current);
        }
    }

    void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        strip.invalidate();
        // Each listener gets onTabUnselected and then onTabSelected before the next is called,
        // while TabLayout first tells every listener of the unselection, then every listener of
        // the selection.
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (previous != null) {
                l.onTabUnselected(previous);
            }
            l.onTabSelected(tab);
        }
    }

    private void renumber() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void applyTextColor(Tab tab) {
        if (textColors != null) {
            tab.textView.setTextColor(textColors);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (selected == null || indicatorHeight <= 0) {
            return;
        }
        View target = indicatorFullWidth || selected.customView != null ? selected.view : selected.textView;
        int left = selected.view.getLeft() + (target == selected.view ? 0 : target.getLeft());
        int right = left + target.getWidth();
        canvas.drawRect(left, strip.getHeight() - indicatorHeight, right, strip.getHeight(), indicatorPaint);
    }
}
