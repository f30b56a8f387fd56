/*
 * An activity base for a single scrolling page with pull-to-refresh and no load-more.
 * setContentView sets the common_fragment_scrollview layout, binds its views and inflates the
 * subclass content into the NestedScrollView. onCreate forwards refresh events to the presenter.
 * When isOverlayTitle is true, onPostCreate lets the content sit under the title and ties the
 * title's background alpha to the scroll position. It also hides the title while the refresh
 * header is being pulled.
 */
package com.quarinex.common.base.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.component.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import app.state.StateLayout2;

public abstract class BaseScrollerRefreshActivity<V extends BaseScrollerRefreshContact.View, P extends BaseScrollerRefreshPresenter<V, Model>, Model> extends BSBaseActivity<V, P> implements BaseScrollerRefreshContact.View, OnRefreshListener {

    public NestedScrollView scrollView;

    public RefreshLayout refreshLayout;

    public StateLayout2 stateLayout;

    public LinearLayout titleContentLayout;

    public TitleBarLayout titleBarLayout;

    public View customTitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on setContentView having already run, because that is where refreshLayout is
        // bound.
        refreshLayout.setOnRefreshListener(this);
        // Load-more is switched off here, since a scrolling page loads only a first page.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Running in onPostCreate means a custom title set during onCreate is already in place
        // before the overlay is set up.
        showOverlayTitle();
    }

    public void showOverlayTitle() {
        if (!isOverlayTitle()) {
            return;
        }

        ViewGroup layout = refreshLayout.getLayout();
        if (layout == null) {
            return;
        }
        // The cast needs the refresh layout's parent to be a RelativeLayout; its BELOW rule is
        // overwritten with -1, and the same is done for the title container below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, -1);
        layout.setLayoutParams(layoutParams);


        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleContentLayout.getLayoutParams();
        titleParams.addRule(RelativeLayout.BELOW, -1);
        titleContentLayout.setLayoutParams(titleParams);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The alpha grows linearly over getScrollHeight pixels. With the default 100,
                // scrollY 50 gives 0.5 * 255 = 127.5, truncated to 127, and any scrollY from 100
                // up gives 255.
                int alpha = 0;
                if (scrollY <= 0) {
                    alpha = 0;
                } else if (scrollY <= getScrollHeight()) {
                    alpha = (int) ((float) scrollY / (float) getScrollHeight() * 255);
                } else {
                    alpha = 255;
                }
                setTitleAlpha(alpha);
            }
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // A positive offset means the header is pulled down; the title is hidden then and
                // shown again once the header returns.
                if (offset > 0) {
                    getTitleView().setVisibility(View.GONE);
                } else {
                    getTitleView().setVisibility(View.VISIBLE);
                }
            }
        });
        // The title starts fully transparent, matching a scroll position of zero.
        setTitleAlpha(0);
    }

    public void setTitleAlpha(int alpha) {
        // A custom title with a background takes precedence; otherwise the hidden-or-not title
        // bar's background is faded. Drawable alpha runs from 0 to 255.
        if (customTitleView != null && customTitleView.getBackground() != null) {
            customTitleView.getBackground().setAlpha(alpha);
        } else if (titleBarLayout.getBackground() != null) {
            titleBarLayout.getBackground().setAlpha(alpha);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound and the content is inflated as soon as the base layout exists, before
        // onCreate uses refreshLayout.
        bindViews();
        inflateContentLayout();
    }

    private void bindViews() {
        titleContentLayout = findViewById(R.id.ll_title_content);
        titleBarLayout = findViewById(R.id.tbl_title);
        scrollView = findViewById(R.id.sv_content);
        refreshLayout = findViewById(R.id.srl_layout);
        stateLayout = findViewById(R.id.st_state_layout);
    }

    private void inflateContentLayout() {
        int layoutResid = getContentLayoutId();
        // A zero or negative id skips inflation and leaves the scroll view empty.
        if (layoutResid <= 0) {
            return;
        }
        // Inflating with scrollView as root attaches the content as the scroll view's child, and a
        // scroll view takes only one direct child.
        LayoutInflater.from(context).inflate(layoutResid, scrollView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_scrollview;
    }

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
        titleBarLayout.setVisibility(View.GONE);
        titleContentLayout.addView(titleView);
        // The custom view is kept so that setTitleAlpha and getTitleView act on it instead of
        // titleBarLayout.
        customTitleView = titleView;
    }

    @Override
    public void setEnableStateLayout(boolean enable) {
        stateLayout.setEnableStateLayout(enable);
    }

    @Override
    public TitleBarLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    @Override
    public StateLayout2 getStateLayout() {
        return stateLayout;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public NestedScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.onRefresh();
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public boolean isOverlayTitle() {
        return false;
    }

    @Override
    public int getScrollHeight() {
        // The default fade distance is 100 pixels of vertical scroll.
        return 100;
    }

    private View getTitleView() {
        // customTitleView is returned when one is set, otherwise titleBarLayout.
        if (customTitleView != null) {
            return customTitleView;
        }
        return titleBarLayout;
    }
}
