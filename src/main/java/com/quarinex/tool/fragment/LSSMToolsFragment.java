/*
 * Fragment that shows a scrolling list of menus under a collapsing header holding entrance icons,
 * a search field and a tab strip that pins to the top. onActivityCreated wires listeners, builds
 * the adapter and asks the presenter to load. The presenter answers through onDataLoaded, which
 * stores toolsModel; the scroll listeners, tab callbacks and search navigation all read that
 * model. Three list scroll listeners keep the adapter's top height, the pinned tab's visibility
 * and the selected tab in step with scrolling, while tab taps scroll the list back to the matching
 * menu. Pull-to-refresh, login and menu-add events, resume and unhiding each ask the presenter
 * again, and clicks are routed through Router and reported through Monitor.
 */
package com.quarinex.tool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.module_tool.R;
import com.quarinex.module_tool.R2;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.quarinex.tool.adapter.LSB2BToolsAdapter;
import com.quarinex.tool.event.TabChangeEvent;
import com.quarinex.tool.model.LSB2BToolsBaseModel;
import com.quarinex.tool.model.LSB2BToolsItemModel;
import com.quarinex.tool.model.LSB2BToolsMenuModel;
import com.quarinex.tool.model.LSB2BToolsModel;
import com.quarinex.tool.model.LSB2BToolsTabItemModel;
import com.quarinex.tool.model.LSB2BToolsTabModel;
import com.quarinex.tool.presenter.LSB2BToolsContract;
import com.quarinex.tool.presenter.LSSMToolsPresenter;
import com.quarinex.tool.view.LSB2BToolsCustomMenuLayout;
import com.quarinex.tool.view.LSB2BToolsEntranceLayout;
import com.quarinex.tool.view.LSB2BToolsTabLayout;
import com.daldenia.component.ui.view.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import route.Route;

import app.event.EventBusHelper;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

import i4.RoundedIconTransformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import report.ReportClickListener;
import report.OrderNumberListener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import density.DensityUtil;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;


import com.bumptech.glide.load.engine.DiskCacheStrategy;

@Route(path = "apphomepage")
public class LSSMToolsFragment extends BSBaseFragment<LSB2BToolsContract.View, LSSMToolsPresenter>
        implements LSB2BToolsContract.View, LSB2BToolsTabLayout.OnTabSelectedListener,
        LSB2BToolsCustomMenuLayout.OnMenuItemClickListener, ReportClickListener,
        OrderNumberListener {


    /**
     * Error type is set to 2 when loading starts, and to 4 once data or an empty result arrives.
     */
    @BindView(R2.id.empty_layout)
    public EmptyLayout emptyLayout;
    /**
     * Pinned tab strip. stickyTabScrollListener shows or hides it, and any pull of the refresh
     * header hides it.
     */
    @BindView(R2.id.sticky_tab_layout)
    public LSB2BToolsTabLayout stickyTabLayout;
    @BindView(R2.id.srl_layout)
    public SmartRefreshLayout srlLayout;
    @BindView(R2.id.el_entrance)
    public LSB2BToolsEntranceLayout elEntrance;
    @BindView(R2.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R2.id.appBar)
    public AppBarLayout appBar;
    @BindView(R2.id.edt_search)
    public TextView edtSearch;
    @BindView(R2.id.iv_search)
    public ImageView ivSearch;
    /**
     * The four entrance icons are collected into enterIcons in this order, and setEntranceItems
     * fills them by index.
     */
    @BindView(R2.id.iv_enter_1)
    public ImageView ivEnter1;
    @BindView(R2.id.iv_enter_2)
    public ImageView ivEnter2;
    @BindView(R2.id.iv_enter_3)
    public ImageView ivEnter3;
    @BindView(R2.id.iv_enter_4)
    public ImageView ivEnter4;

    /**
     * Swapped with edtSearch as the AppBar collapses past half its scroll range.
     */
    @BindView(R2.id.ll_menu)
    public LinearLayout llMenu;
    @BindView(R2.id.toolbar)
    public Toolbar toolbar;
    @BindView(R2.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R2.id.appBar_layout)
    public CollapsingToolbarLayout toolbarLayout;
    /**
     * Its top margin is forced to 0 while the refresh header is pulled down.
     */
    @BindView(R2.id.view_top_bg)
    public View mTopBgView;
    /**
     * Its height grows with the refresh header's pull offset.
     */
    @BindView(R2.id.view_space)
    public View mSpaceView;
    /**
     * Set once in initListeners to 44dp in pixels. It serves as the probe line for tab sync and as
     * the landing line when scrolling to a menu.
     */
    public int toolbarHeight;
    public LSB2BToolsAdapter adapter;
    /**
     * Cached from the AppBarLayout on every offset change.
     */
    public int totalScrollRange;
    /**
     * Null until onDataLoaded, and every reader returns early while it is null.
     */
    public LSB2BToolsModel toolsModel;
    /**
     * setEntranceItems reads indexes 0 to 3, so it relies on initListeners having filled this list
     * first.
     */
    public ArrayList<ImageView> enterIcons = new ArrayList<>();

    /**
     * Finds the row lying just under the toolbar and, when that row is a menu header, selects the
     * matching tab.
     */
    public RecyclerView.OnScrollListener tabSyncScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager == null) {
                return;
            }
            if (toolsModel == null || toolsModel.getTab() == null) {
                return;
            }
            // Probes 0.01px below the toolbar's bottom, so a row whose top sits exactly on that
            // edge still counts. With toolbarHeight 132 the probe is y = 132.01.
            float y = toolbarHeight + 0.01f;
            // Falls back to the first visible position when no child lies under the probe point.
            int first = manager.findFirstVisibleItemPosition();
            View child = recyclerView.findChildViewUnder(0, y);
            if (child != null) {
                first = recyclerView.getChildLayoutPosition(child);
            }
            LSB2BToolsItemModel itemModel = adapter.getItem(first);
            if (itemModel instanceof LSB2BToolsMenuModel) {
                List<LSB2BToolsTabItemModel> items = toolsModel.getTab().getItem();
                // Matching is by object identity with each tab's menu model. If none matches, pos
                // ends equal to the tab list's size.
                int pos = 0;
                for (LSB2BToolsTabItemModel item : items) {
                    if (item.getMenuModel() == itemModel) {
                        break;
                    }
                    pos++;
                }
                stickyTabLayout.setTabPosition(pos);
                // Broadcasts the same position as both event arguments so other subscribers follow
                // the list.
                EventBusHelper.post(new TabChangeEvent(pos, pos));
            }
        }
    };
    /**
     * On every scroll, tells the adapter the list height minus the toolbar. For example, 1800 -
     * 132 = 1668.
     */
    public RecyclerView.OnScrollListener topBgScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int height = recyclerView.getHeight();
            adapter.setTopHeight(height - toolbarHeight);
        }
    };
    /**
     * 列表滚动到 Tab 所在位置后显示吸顶 Tab，否则隐藏
     */
    public RecyclerView.OnScrollListener stickyTabScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager == null) {
                return;
            }
            int first = manager.findFirstVisibleItemPosition();
            // Probes the very top of the list, unlike tab sync, which probes under the toolbar.
            View child = recyclerView.findChildViewUnder(0, 0.01f);
            if (child != null) {
                first = recyclerView.getChildLayoutPosition(child);
            }
            // A tab index of 0 leaves visibility untouched.
            if (toolsModel == null || toolsModel.getTabIndex() == 0) {
                return;
            }
            // For example, with tabIndex 3 the strip stays GONE while the top row is 0 to 2, and
            // becomes VISIBLE from row 3 on.
            int visibility = toolsModel.getTabIndex() > first ? View.GONE : View.VISIBLE;
            LinearLayout tabLayout = stickyTabLayout;
            // Only posts when the visibility actually changes, so ordinary scroll frames queue
            // nothing.
            if (tabLayout != null && tabLayout.getVisibility() != visibility) {
                tabLayout.post(() -> {
                    // The post runs later, and the bound field may be null by then.
                    if (stickyTabLayout == null) {
                        return;
                    }
                    stickyTabLayout.setVisibility(visibility);
                    if (visibility == View.VISIBLE) {
                        // 10 ms after the strip is shown, re-applies its current tab position as
                        // its scroll position.
                        stickyTabLayout.postDelayed(() -> {
                            if (stickyTabLayout == null) {
                                return;
                            }
                            stickyTabLayout.setScrollPosition(stickyTabLayout.getTabPosition());
                        }, 10);
                    }
                });
            }
        }
    };

    /**
     * Runs once from onActivityCreated, after view binding and before the adapter exists. It also
     * sets toolbarHeight, which the listeners read.
     */
    private void initListeners() {
        // Starts the title bar background at alpha 0, fully transparent.
        StatusBarHelper.setTitleBar(getActivity(), rl_title, R.drawable.bzui_titlebar_background, 0, true);
        int height = StatusBarHelper.getStatusBarHeight(context);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) elEntrance.getLayoutParams();
        // Pushes the entrance row down by the status bar height. Because of the +=, each call adds
        // another status bar height.
        layoutParams.topMargin += height;
        elEntrance.setLSB2BToolsFragmentReportClick(this);
        elEntrance.setLayoutParams(layoutParams);

        // A pull-to-refresh reloads the menus and then the task counts.
        srlLayout.setOnRefreshListener(refreshLayout -> refreshMenuData());
        // All three listeners fire on each scroll, in this order: top height, pinned visibility,
        // tab sync.
        rvContent.addOnScrollListener(topBgScrollListener);
        rvContent.addOnScrollListener(stickyTabScrollListener); // 根据滚动位置显示或隐藏吸顶 Tab
        rvContent.addOnScrollListener(tabSyncScrollListener); // 同步当前滚动项目到 Tab
        // Taps on the pinned strip pass needCollapsing as true, so the AppBar keeps its state.
        // Taps on the adapter's own tabs go through this fragment with false and collapse it.
        stickyTabLayout.setOnTabSelectedListener(new LSB2BToolsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(LSB2BToolsTabItemModel itemModel, int position) {
                LSSMToolsFragment.this.onTabUnselected(itemModel, position);
            }

            @Override
            public void onTabReselected(LSB2BToolsTabItemModel itemModel, int position) {
                scrollToMenu(itemModel, position, true);
            }

            @Override
            public void onTabSelected(LSB2BToolsTabItemModel itemModel, int position) {
                scrollToMenu(itemModel, position, true);
            }
        }); // Tab 滚动到菜单实现
        stickyTabLayout.setLSB2BToolsFragmentReportClick(this);
        toolbarHeight = DensityUtil.dpToPx(context, 44.0f); // toolbar 高度默认44

        // 列表已到顶部且未回弹时才允许下拉刷新
        srlLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Refresh is allowed only when the list cannot scroll further up and is not
                // shifted upward.
                return !rvContent.canScrollVertically(-1) && rvContent.getTranslationY() >= 0;
            }

            @Override
            public boolean canLoadMore(View content) {
                // Loading more is never offered.
                return false;
            }
        });
        srlLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // Any downward pull hides the pinned tab and the toolbar. At offset 0 only the
                // toolbar comes back; the pinned tab waits for stickyTabScrollListener.
                if (offset > 0) {
                    stickyTabLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
                if (offset > 0) {
                    setFragmentTopBgMargin(0);
                    ViewGroup.LayoutParams layoutParams = mSpaceView.getLayoutParams();
                    final float marginHeight = 55.0f;
                    // The spacer becomes 55dp plus the pull offset. At density 3, 55dp is 165px,
                    // so an offset of 40 gives 205px.
                    layoutParams.height = DensityUtil.dp(marginHeight) + offset;
                    mSpaceView.setLayoutParams(layoutParams);
                }

            }
        });


        // 处理标题栏透明度渐变
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Offset callbacks can arrive after the fragment has detached, or while the activity
            // is finishing.
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // verticalOffset runs from 0 down to minus the scroll range as the bar collapses.
            int offset = Math.abs(verticalOffset);
            totalScrollRange = appBarLayout.getTotalScrollRange();
            // For example, with a range of 400 the half is 200. Offset 100 gives the search field
            // alpha 0.5, and offset 300 shows the menu at alpha 0.5.
            float halfOffset = totalScrollRange / 2.0f;
            if (offset <= halfOffset) {
                edtSearch.setVisibility(View.VISIBLE);
                llMenu.setVisibility(View.GONE);
                edtSearch.setAlpha(1 - offset / halfOffset);
            } else {
                llMenu.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                llMenu.setAlpha((offset - halfOffset) / halfOffset);
            }

            // 设置透明度
            float v = offset / (float) totalScrollRange;
            elEntrance.setAlpha(1 - v);
            StatusBarHelper.setTitleBar(getActivity(), rl_title, R.drawable.bzui_titlebar_background, (int) (255 * v), true);


        });

        // Clearing first keeps repeated calls from adding duplicate icons. The add order fixes
        // which icon shows which entrance.
        enterIcons.clear();
        enterIcons.add(ivEnter1);
        enterIcons.add(ivEnter2);
        enterIcons.add(ivEnter3);
        enterIcons.add(ivEnter4);
    }

    /**
     * Only reassigns layout params when the margin actually differs, because this is called on
     * every header move.
     */
    private void setFragmentTopBgMargin(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopBgView.getLayoutParams();
        if (layoutParams.topMargin != margin) {
            layoutParams.topMargin = margin;
            mTopBgView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Called by the presenter to end the refresh spinner.
     */
    @Override
    public void finishRefresh() {
        srlLayout.finishRefresh();
    }

    /**
     * Needs toolsModel to be loaded, even though the branches below do not read it.
     */
    @Override
    public void onMenuItemClick(View view, LSB2BToolsBaseModel itemModel) {
        if (itemModel == null || toolsModel == null) {
            return;
        }
        // Items with no local image and a privilege type that is neither empty nor "0" get a
        // no-access notice instead of navigation.
        if (itemModel.getLocalImageRes() <= 0 && !TextUtils.isEmpty(itemModel.getPrivilegeType())
                && !"0".equals(itemModel.getPrivilegeType())) {
            BaseConfirmDialog.newInstance("您暂未开通访问！").setShowCancel(false).show(getChildFragmentManager(), getTag());
        } else {
            // Forwards key_appTabCodes from the arguments and a behavior track model built from
            // the item's limit id and text.
            Router.getInstance().build(itemModel.getLink())
                    .withString("key_appTabCodes", getArguments().getString("key_appTabCodes"))
                    .withParcelable("behavior_track_model", new BehaviorTrackModel("打开", itemModel.getLimitId(), itemModel.getText()))
                    .navigation(context);
        }

    }

    @Override
    public LSSMToolsPresenter createPresenter() {
        // The arguments must contain key_appTabCodes, since getArguments() is dereferenced here.
        return new LSSMToolsPresenter(getArguments().getString("key_appTabCodes"));
    }

    @Override
    public void onTabSelected(LSB2BToolsTabItemModel itemModel, int position) {
        // Reached from the adapter's tabs, so passing false collapses the AppBar.
        scrollToMenu(itemModel, position, false);
    }

    /**
     * @param needCollapsing 为 false 时收起 AppBar
     */
    private void scrollToMenu(LSB2BToolsTabItemModel itemModel, final int position, boolean needCollapsing) {
        if (rvContent == null || itemModel == null) {
            return;
        }
        if (itemModel.getMenuModel() == null) {
            return;
        }
        // The adapter position of the menu header, stored on its model.
        int index = itemModel.getMenuModel().getPosition();
        LinearLayoutManager manager = (LinearLayoutManager) rvContent.getLayoutManager();
        if (manager == null) {
            return;
        }
        // scrollToPositionWithOffset measures from the padded top, so subtracting the padding
        // lands the row at toolbarHeight.
        int offset = toolbarHeight - rvContent.getPaddingTop();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        View target = manager.findViewByPosition(index);
        // A row already on screen is scrolled by the exact distance. For example, a top of 500
        // with a toolbar of 132 scrolls 368px. Otherwise the list jumps to that position.
        if (index >= first && index <= last && target != null) {
            rvContent.scrollBy(0, target.getTop() - toolbarHeight);
        } else {
            manager.scrollToPositionWithOffset(index, offset);
        }
        if (!needCollapsing) {
            appBar.setExpanded(false);
        }
    }

    @Override
    public void onDataLoaded(LSB2BToolsModel model) {
        // Clears the loading state that onActivityCreated set.
        emptyLayout.setErrorType(4);
        toolsModel = model;
        List<LSB2BToolsItemModel> items = model.parseItems();
        // The tab index is handed to the adapter before the items that it applies to.
        adapter.setTabIndex(model.getTabIndex());
        adapter.setItems(items);
        elEntrance.setItems(model.getEntrance());
        // The entrance list feeds both the entrance layout and the four header icons.
        setEntranceItems(model.getEntrance());
        setStickyTabItems(model.getTab());
        stickyTabLayout.setIndex(model.getTabIndex() + 2);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    public void onTabUnselected(LSB2BToolsTabItemModel itemModel, int position) {

    }

    @Override
    public boolean onMenuItemLongClick(LSB2BToolsBaseModel itemModel) {
        return false;
    }

    private void setStickyTabItems(LSB2BToolsTabModel model) {
        // A missing tab model passes null items to the strip.
        stickyTabLayout.setItems(model == null ? null : model.getItem());
    }

    @Override
    public void reportClick(String kid) {
        // Adapter and entrance clicks report their key as the menu name.
        reportToolsParams(kid);
    }

    @Override
    public void reportToolsParams(String menuName) {
        // The referrer comes from the launching Intent's key_refer_url extra, and is null when
        // there is no activity or intent.
        String refer = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.tool.fragment.LSSMToolsFragment",
                "com.quarinex.tool.fragment.LSSMToolsFragment", "reportToolsParams", false, new Object[]{menuName},
                new Class[]{String.class}, void.class, 0, null, String.valueOf(20343), "01", null,
                String.valueOf(menuName), null, refer);
    }

    public void onSearchReport() {
        // Reports a search with no arguments, using the same referrer lookup as reportToolsParams.
        String refer = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.tool.fragment.LSSMToolsFragment",
                "com.quarinex.tool.fragment.LSSMToolsFragment", "onSearchReport", false, new Object[0], null,
                void.class, 0, null, String.valueOf(20347), "01", null, null, null, refer);
    }

    public void setEntranceItems(List<LSB2BToolsBaseModel> menuList) {
        int defaultEntranceCount = 4; // 当前展示4个iconImageView
        // 只展示前4个入口，后面的不显示
        int menuSize = 0;
        // Caps the count at four. Six entries show four icons, two entries hide icons 3 and 4, and
        // null hides all of them.
        if (menuList != null) {
            menuSize = menuList.size() > defaultEntranceCount ? defaultEntranceCount : menuList.size();
        }
        for (int i = 0; i < defaultEntranceCount; i++) {
            ImageView buttonView = enterIcons.get(i);
            if (i >= menuSize) {
                buttonView.setVisibility(View.GONE);
                continue;
            }
            LSB2BToolsBaseModel itemModel = menuList.get(i);
            // Loads a rounded icon with a placeholder, caching every variant on disk.
            Glide.with(context).load(itemModel.getImage())
                    .transform(new RoundedIconTransformation(context))
                    .dontAnimate()
                    .placeholder(R.drawable.ls_empty_menu).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(buttonView);
            buttonView.setVisibility(View.VISIBLE);
            // The loop index is captured for the 1-based report label, so the second icon reports
            // "entrance_1_1-2_" followed by its text.
            final int portion = i;
            buttonView.setOnClickListener(v -> {
                Router.getInstance().build(itemModel.getLink()).navigation(context);
                reportToolsParams("entrance_1_1-" + (portion + 1) + "_" + itemModel.getText());
            });
        }

        // 搜索icon
        ivSearch.setImageResource(R.drawable.tool_icon_small_search);
        // The search icon shares the search field's click path, and is re-wired on every call.
        ivSearch.setOnClickListener(v -> {
            onViewClicked();
        });
    }

    public void refreshMenuData() {
        // Reloads the menus without the refresh flag, then asks for the task counts.
        refreshUntreatedTasks(false);
        presenter.getMenuUntreatedTaskNum();
    }

    @Override
    public void onTabReselected(LSB2BToolsTabItemModel itemModel, int position) {
        // Reselecting a tab behaves exactly like selecting it.
        onTabSelected(itemModel, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tool_fragment_ms_tools;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for events first, then wires the views, which also sets toolbarHeight, before
        // the adapter and layout manager exist. No scroll can fire in between.
        EventBusHelper.register(this);
        initListeners();
        adapter = new LSB2BToolsAdapter(context);
        // This fragment serves as the report, tab and menu-click callback for the adapter.
        adapter.setReportClick(this);
        adapter.setReportNewClick(this);
        adapter.setOnTabSelectedListener(this);
        adapter.setOnMenuItemClickListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);

        // 刷新
        srlLayout.setDragRate(0.9f);
        srlLayout.setEnableLoadMore(false);
        srlLayout.setEnableOverScrollDrag(false);
        emptyLayout.setErrorType(2);
        // Only this first load passes true, and every later reload passes false.
        refreshUntreatedTasks(true);
    }

    /**
     * A login reloads the menus without the refresh flag.
     */
    public void onEventMainThread(LoginEvent event) {
        refreshUntreatedTasks(false);
    }

    /**
     * An added menu reloads the menus the same way as a login.
     */
    public void onEventMainThread(LSMenuAddEvent event) {
        refreshUntreatedTasks(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refreshes only the task counts, not the menus.
        if (!hidden) {
            presenter.getMenuUntreatedTaskNum();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            presenter.getMenuUntreatedTaskNum();
        }
        // The enter event is logged only when the fragment is both unhidden and visible to the
        // user.
        if (!isHidden() && getUserVisibleHint()) {
            String refer = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getStringExtra("key_refer_url") : null;
            Monitor.onMonitorEnter(this, "com.quarinex.tool.fragment.LSSMToolsFragment",
                    "com.quarinex.tool.fragment.LSSMToolsFragment", "onResume", false, new Object[0], null, void.class,
                    0, null, null, "01", null, null, null, refer);
        }
    }

    private void refreshUntreatedTasks(boolean isRefresh) {
        presenter.refreshUntreatedTasks(isRefresh);
    }

    @OnClick(R2.id.edt_search)
    public void onViewClicked() {
        // The search is reported even before data loads, but navigation needs toolsModel for its
        // full menu list.
        onSearchReport();
        if (toolsModel == null) {
            return;
        }
        Router.getInstance().build("lssearchtools").withParcelableArrayList("menuItems", toolsModel.getAllMenu()).navigation(context);
    }

    @Override
    public void showEmptyError() {
        // Uses the same error type as a successful load.
        emptyLayout.setErrorType(4);
    }

    @Override
    public void setOrderNumber(Map<String, String> orderNumber) {
        // Hands the per-menu counts to the adapter, which exists once onActivityCreated has run.
        adapter.setOrderNumber(orderNumber);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when already resumed. onResume covers the opposite order, where visibility
        // comes first.
        if (getUserVisibleHint() && isResumed()) {
            String refer = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getStringExtra("key_refer_url") : null;
            Monitor.onMonitorEnter(this, "com.quarinex.tool.fragment.LSSMToolsFragment",
                    "com.quarinex.tool.fragment.LSSMToolsFragment", "setUserVisibleHint", false,
                    new Object[]{new Boolean(isVisibleToUser)}, new Class[]{boolean.class}, void.class, 0, null, null,
                    "01", null, null, null, refer);
        }
    }
}
