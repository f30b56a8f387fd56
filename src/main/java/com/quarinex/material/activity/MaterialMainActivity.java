/*
 * Shows the material home screen: a two-column RecyclerView inside a pull-to-refresh layout,
 * filled by a presenter whose results come back through showMaterialList or error. onCreate sets
 * up the title bar, scroll listeners and list in that order, then asks the presenter for the first
 * load; a pull-to-refresh or a LoginEvent asks it again. While the list scrolls, the title bar and
 * status view backgrounds fade in over the first 300px, and the top background view is shifted up
 * by the distance held in totalDy. Dragging the refresh header down hides the title bar, resets
 * totalDy and stretches the spacer view.
 */
package com.quarinex.material.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.adapter.MaterialHomeAdapter;
import com.quarinex.material.api.MaterialApi;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.privilege.Privilege;
import com.quarinex.material.presenter.MaterialMainCMSContract;
import com.quarinex.material.presenter.MaterialMianCMSPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.EventBusHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import route.Route;

import statusbar.StatusBarManager;

import titlebar.TitleBarHelper;

import titlebaritem.ImageLeftDrawableItem;

import density.DensityUtil;

@Route(path = "material_main")
public class MaterialMainActivity extends BSBaseActivity<MaterialMainCMSContract.View, MaterialMainCMSContract.Presenter> implements MaterialMainCMSContract.View {

    /**
     * Running sum of negated scroll deltas. The refresh header resets it to 0, and it is applied
     * as the top background's margin only while it is zero or less.
     */
    public int totalDy = 0;

    @BindView(R.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_layout)
    public SmartRefreshLayout srlLayout;
    @BindView(R.id.root_view)
    public ViewGroup rootView;
    @BindView(R.id.view_space)
    public View mSpaceView;
    @BindView(R.id.ll_top_bg)
    public View mTopBgView;
    @BindView(R.id.view_status)
    public View mStatusView;

    public List<Privilege> privilegeList;
    /**
     * Holds the list items; the span lookup and the item decoration both read positions from this
     * adapter.
     */
    public MaterialHomeAdapter homeAdapter;

    @Override
    public MaterialMainCMSContract.Presenter createPresenter() {
        return new MaterialMianCMSPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_main_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarManager.setStatusBarTran(this);
        EventBusHelper.postSticky(this);
        initTitleBar();
        initListeners();
        initRecyclerView();
        // The first load passes true; later reloads from refresh and login pass false.
        setLoadingState(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
        // The pending choice is cancelled only when the activity is really finishing and was
        // opened with KEY_CHOOSE set, so a teardown for a configuration change leaves it alone.
        if (isFinishing() && getIntent().getBooleanExtra(MaterialApi.KEY_CHOOSE, false)) {
            MaterialApi.cancelChoose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referring URL is null when there is no intent or no key_refer_url extra, and it is
        // passed as the last monitor argument.
        String s = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialMainActivity",
                "com.quarinex.material.activity.MaterialMainActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, s);
    }

    /**
     * Gives each one-column item a wide outer gap and a narrow inner gap, plus a bottom gap. For
     * example, the left column gets left 6.7dp, right 1.6dp and bottom 3.3dp, and the right column
     * gets left 1.6dp and right 6.7dp. Full-width items get no gaps.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        final int horizontalLeft = DensityUtil.dp2px(6.7f);
        final int horizontalRight = DensityUtil.dp2px(3.3f);
        final int verticalMiddle = DensityUtil.dp2px(1.6f);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The cast relies on the GridLayoutManager set in initRecyclerView.
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                // Views with no adapter position, such as ones being removed, get no offsets.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int spanCount = layoutManager.getSpanCount();
                int spanSize = getSpanSize2(parent, position);
                int spanIndex = getSpanIndex2(parent, position, spanCount);

                if (spanSize == 1) {
                    if (spanIndex == 0) {
                        //左边
                        outRect.left = horizontalLeft;
                        outRect.right = verticalMiddle;
                    }
                    if (spanIndex == 1) {
                        //右边
                        outRect.left = verticalMiddle;
                        outRect.right = horizontalLeft;
                    }
                    outRect.bottom = horizontalRight;
                } else {
                    outRect.left = 0;
                    outRect.top = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                }
            }
        };
    }

    public void initRecyclerView() {
        srlLayout.setEnableLoadMore(false);
        // Starts with no data; showMaterialList fills it.
        homeAdapter = new MaterialHomeAdapter(context, null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A Material item takes one of the two columns, and any other item spans both. For
                // example, items [X, Material, Material], where X is not a Material, lay out as
                // one full row followed by a pair.
                return homeAdapter.getDatas().get(position) instanceof Material
                        ? 1 : 2;
            }
        });
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.addItemDecoration(createItemDecoration());
        rvContent.setAdapter(homeAdapter);
    }

    /**
     * 获取水平 position
     */
    public int getSpanIndex2(RecyclerView parent, int pos, int spanCount) {
        // Grid is checked before Linear because GridLayoutManager extends LinearLayoutManager.
        // With the lookup above, positions [X, Material, Material] give span indexes 0, 0, 1. Any
        // other manager yields -1.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanIndex = -1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(pos, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanIndex = pos % spanCount;
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanIndex = 0;
        }
        return spanIndex;
    }

    public int getSpanSize2(RecyclerView parent, int pos) {
        // Returns the lookup's span for grids, 1 for staggered and linear managers, and -1
        // otherwise. The decoration treats any value other than 1 as full width.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanSize = -1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            //某个位置占的控件数
            spanSize = lookup.getSpanSize(pos);

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanSize = 1;

        } else if (layoutManager instanceof LinearLayoutManager) {
            spanSize = 1;
        }
        return spanSize;
    }

    private void initTitleBar() {
        // The status view is sized to the system status bar height so the title bar sits just
        // below it.
        int statusHeight = StatusBarManager.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        mStatusView.setLayoutParams(layoutParams);
        TitleBarHelper.setupTitleBarWithAction(titleBar, this, "素材专区", new ImageLeftDrawableItem(R.drawable.material_history) {
            @Override
            public void onActionClick(View v) {
                onRecordClicked();
                // Navigation uses the activity's context field through getActivityContext.
                Router.getInstance().build("material_record_list")
                        .navigation(getActivityContext(MaterialMainActivity.this));
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                return new ViewGroup.LayoutParams(DensityUtil.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, true);
        // The header moves 0.9 times the finger's drag distance.
        srlLayout.setDragRate(0.9f);
    }

    public static Context getActivityContext(MaterialMainActivity activity) {
        return activity.context;
    }

    /**
     * Empty hook that runs just before the record list is opened.
     */
    public void onRecordClicked() {

    }

    private void initListeners() {
        srlLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Refresh is allowed only when the list cannot scroll further up and has not been
                // translated upward.
                return !rvContent.canScrollVertically(-1) && rvContent.getTranslationY() >= 0;
            }

            @Override
            public boolean canLoadMore(View content) {
                // Load more is disabled here, as it is in initRecyclerView.
                return false;
            }
        });
        srlLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);

                // Header movement can still be reported while the activity finishes or after its
                // views are cleared, so nothing is changed then.
                if (isFinishing() || titleBar == null) {
                    return;
                }

                if (offset > 0) {
                    titleBar.setVisibility(View.GONE);
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                }
                // A downward pull resets the scroll sum, puts the top background back at margin 0,
                // and grows the spacer by the pull distance. For example, a 60px pull makes the
                // spacer dp2px(44) + 60 tall.
                if (offset > 0) {
                    totalDy = 0;
                    ViewGroup.LayoutParams layoutParams = mSpaceView.getLayoutParams();
                    layoutParams.height = DensityUtil.dp2px(44) + offset;
                    setTopBgMargin(totalDy);
                    mSpaceView.setLayoutParams(layoutParams);
                }
            }
        });


        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滑动距离多少的时候,状态栏颜色全部改变
             */
            public int scrollThreshold = 300;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The alpha grows linearly with the scroll offset. An offset of 150 gives 150 /
                // 300 = 0.5, so alpha is 127, and any offset past 300 stays at 255.
                int over = recyclerView.computeVerticalScrollOffset();
                int alpha;
                if (over <= 0) {
                    alpha = 0;
                } else if (over <= scrollThreshold) {
                    float precent = over / (float) scrollThreshold;
                    alpha = (int) (255 * precent);
                } else {
                    alpha = 255;
                }
                //标题栏Alpha处理
                if (titleBar.getBackground() != null) {
                    titleBar.getBackground().setAlpha(alpha);
                }
                mStatusView.getBackground().setAlpha(alpha);


                Log.d("mylog", " onScrolled: " + "   over: " + over + "   totalDy : " + totalDy);
                // Scrolling down by 20 moves totalDy to -20, which shifts the top background up by
                // 20px. Values above zero are not applied.
                totalDy -= dy;
                if (totalDy <= 0) {
                    setTopBgMargin(totalDy);
                }
            }


        });

        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads with the non-initial flag, and the refresh header
                // keeps spinning until showMaterialList or error calls finishRefresh.
                setLoadingState(false);
            }
        });
    }

    private void setLoadingState(boolean b) {
        // Results come back through showMaterialList or error.
        presenter.loadData(b);
    }


    /**
     * 更新距离topView顶部的margin数据
     */
    private void setTopBgMargin(int offset) {
        Log.d("mylog", " onScrolled: " + "   上滑margin： -" + offset + "  totalDy: " + totalDy);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopBgView.getLayoutParams();
        // The layout params are reassigned only when the margin changes, because setLayoutParams
        // requests a new layout and this runs on every scroll event.
        if (layoutParams.topMargin != offset) {
            layoutParams.topMargin = offset;
            mTopBgView.setLayoutParams(layoutParams);
        }
    }

    public void setEmptyAction(boolean isEmpty, View.OnClickListener action) {
        presenter.setEmptyAction(isEmpty, action);
    }


    @Override
    public void error(Throwable e) {
        // Stops the refresh animation on failure, just as on success.
        srlLayout.finishRefresh();
        showToast(e.getMessage());
    }

    @Override
    public void showMaterialList(List<? extends Object> datas) {
        srlLayout.finishRefresh();
        // The new data also drives the span lookup, which reads the item at each position.
        homeAdapter.refreshDatas(datas);
    }


    @Override
    public void setPrivilegeList(List<Privilege> privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * Reloads the list after a login, using the non-initial flag.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        setLoadingState(false);
    }
}
