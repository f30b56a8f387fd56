/*
 * Builds a page from a title area, a pull-to-refresh layout around a NestedScrollView, and a state
 * view, and puts the subclass's content layout inside the scroll view. onCreateView inflates or
 * reuses the root view and fills the scroll view. onViewCreated looks up the views and sends
 * pull-to-refresh gestures to the presenter. onActivityCreated then sets up the optional overlay
 * title, whose background fades in as the content scrolls. That order matters: setupOverlayTitle
 * returns early while refreshLayout is still null, so it only works after initViews has run.
 */
package com.quarinex.common.base.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.component.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.state.StateLayout2;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 封装下拉刷新和状态视图的Fragment，使用NestedScrollView来处理滚动
 */
public abstract class BaseScrollerRefreshFragment<V extends BaseScrollerRefreshContact.View, P extends BaseScrollerRefreshPresenter<V, Model>, Model> extends BSBaseFragment<V, P> implements BaseScrollerRefreshContact.View, OnRefreshListener {
    public TitleBarLayout titleBar;
    public View customTitleView;
    public RefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public StateLayout2 stateLayout;

    @Override
    public int getScrollHeight() {
        return 100;
    }

    @Override
    public boolean isOverlayTitle() {
        return false;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_scrollview;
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
    public StateLayout2 getStateLayout() {
        return stateLayout;
    }

    @Override
    public TitleBarLayout getTitleBarLayout() {
        return titleBar;
    }

    public LinearLayout titleContainer;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupOverlayTitle();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A zero or negative layout id gives the fragment no view, so the rest of this method is
        // skipped.
        if (layoutId <= 0) {
            return null;
        }

        View rootView = getView();
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            // A view that already exists is detached from its old parent before it is returned,
            // because a view can have only one parent.
            ViewParent viewParent = rootView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(rootView);
            }
        }

        // The scroll view must be found before inflateContentLayout, which inflates the content
        // into it.
        scrollView = rootView.findViewById(R.id.sv_content);
        inflateContentLayout();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    private void inflateContentLayout() {
        int layoutId = getContentLayoutId();
        if (layoutId <= 0) {
            return;
        }
        // Because a root is passed, the content's root view is attached as a child of the scroll
        // view, and a NestedScrollView holds at most one direct child.
        LayoutInflater.from(context).inflate(layoutId, scrollView);
    }

    /**
     * 设置重叠标题，标题跟内容相重叠
     */
    public void setupOverlayTitle() {
        if (!isOverlayTitle() || refreshLayout == null) {
            return;
        }
        // The casts below assume the refresh content and titleContainer sit in a RelativeLayout,
        // and they throw ClassCastException otherwise.
        ViewGroup content = refreshLayout.getLayout();
        if (content == null) {
            return;
        }
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        // The BELOW rule now points at no view, so the content is laid out from the top and the
        // title overlaps it.
        contentParams.addRule(RelativeLayout.BELOW, RelativeLayout.NO_ID);
        content.setLayoutParams(contentParams);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        titleParams.addRule(RelativeLayout.BELOW, RelativeLayout.NO_ID);
        titleContainer.setLayoutParams(titleParams);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int newAlpha = 0;
                if (scrollY <= 0) {
                    newAlpha = 0;

                } else if (scrollY <= getScrollHeight()) {
                    // Alpha grows linearly over the first getScrollHeight() pixels. For example,
                    // with the default 100, scrollY 40 gives scale 0.4 and alpha 102.
                    float scale = (float) scrollY / getScrollHeight();
                    newAlpha = (int) (255f * scale);

                } else {
                    newAlpha = 255;
                }
                setTitleAlpha(newAlpha);
            }
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // A positive offset means the refresh header is pulled into view, so the title is
                // hidden until the header goes back.
                if (offset > 0) {
                    getActiveTitleView().setVisibility(View.GONE);
                } else {
                    getActiveTitleView().setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts fully transparent, the same value the scroll listener gives at scrollY 0.
        setTitleAlpha(0);
    }

    /**
     * Used by the header listener so it hides whichever title is currently shown.
     */
    private View getActiveTitleView() {
        // Returns customTitleView when one is set, otherwise titleBar.
        return customTitleView != null ? customTitleView : titleBar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // While the activity is finishing, no views are looked up and no listeners are set.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        initViews();
        // Pull gestures reach onRefresh, which passes them to the presenter.
        refreshLayout.setOnRefreshListener(this);
        // Load-more is turned off, so the only gesture this layout handles is pull-down refresh.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void initViews() {
        // These fields are assigned here, after the view exists; scrollView gets the same view
        // again by the same id used in onCreateView.
        titleContainer = (LinearLayout) findView(R.id.ll_title_content);
        titleBar = (TitleBarLayout) findView(R.id.tbl_title);
        scrollView = (NestedScrollView) findView(R.id.sv_content);
        refreshLayout = (RefreshLayout) findView(R.id.srl_layout);
        stateLayout = (StateLayout2) findView(R.id.st_state_layout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.onRefresh();
    }

    @Override
    public void setCustomTitleLayout(View view) {
        if (view == null) {
            return;
        }
        // Removes this view from its current parent before it goes into titleContainer.
        ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null) {
            viewParent.removeView(view);
        }
        // Once customTitleView is set, getActiveTitleView and setTitleAlpha both work on it
        // instead of titleBar.
        titleBar.setVisibility(View.GONE);
        titleContainer.addView(view);
        customTitleView = view;
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setEnableStateLayout(boolean enable) {
        stateLayout.setEnableStateLayout(enable);
    }

    /**
     * Alpha runs from 0 to 255. If a custom title has no background, the hidden titleBar's
     * background is changed instead.
     */
    public void setTitleAlpha(int alpha) {
        if (customTitleView != null && customTitleView.getBackground() != null) {
            customTitleView.getBackground().setAlpha(alpha);
        } else {
            if (titleBar.getBackground() != null) {
                titleBar.getBackground().setAlpha(alpha);
            }
        }
    }
}
