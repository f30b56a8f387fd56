/*
 * Runs a tools home page: a pull-to-refresh container holds a collapsing app bar with an entrance
 * row and up to four icons, a RecyclerView of menu sections, and a sticky tab strip over the list.
 * onActivityCreated sets up views, the menu popup and the adapter, then asks the presenter to
 * load. The presenter answers through onToolsLoaded, which fills the adapter, entrance row, icons
 * and tabs from one model. Scroll listeners keep the sticky strip's visibility and selected tab in
 * step with the list, and picking a tab scrolls the list to that tab's menu section. Event-bus
 * events trigger silent reloads or update the unread message dots.
 */
package com.quarinex.tool.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.quarinex.common.event.IMUnreadEvent;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.eventbus.LogoutEvent;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.module_tool.R;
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
import com.quarinex.tool.presenter.LSB2BToolsPresenter;
import com.quarinex.tool.view.LSB2BToolsCustomMenuLayout;
import com.quarinex.tool.view.LSB2BToolsEntranceLayout;
import com.quarinex.tool.view.LSB2BToolsTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import route.Route;

import app.event.EventBusHelper;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

import i4.RoundedIconTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import report.ReportClickListener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import page.PageVisibleHelper;

import density.DensityUtil;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;


@Route(path = "babyhome")
public class LSB2BToolsFragment extends BSBaseFragment<LSB2BToolsContract.View, LSB2BToolsPresenter>
        implements LSB2BToolsContract.View, LSB2BToolsTabLayout.OnTabSelectedListener,
        LSB2BToolsCustomMenuLayout.OnMenuItemClickListener,
        ReportClickListener {

    /**
     * ButterKnife injects these views, so they are null until binding; initViews and everything
     * after it assume they are bound.
     */
    @BindView(R.id.srl_layout)
    public SmartRefreshLayout srlLayout;
    @BindView(R.id.el_entrance)
    public LSB2BToolsEntranceLayout elEntrance;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.stickyTabLayout)
    public LSB2BToolsTabLayout stickyTabLayout;
    @BindView(R.id.iv_enter1)
    public ImageView ivEnter1;
    @BindView(R.id.iv_enter2)
    public ImageView ivEnter2;
    @BindView(R.id.iv_enter3)
    public ImageView ivEnter3;
    @BindView(R.id.iv_enter4)
    public ImageView ivEnter4;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.ll_first_title)
    public LinearLayout llFirstTitle;
    @BindView(R.id.ll_menu)
    public LinearLayout llMenu;
    @BindView(R.id.iv_menu)
    public ImageView ivMenu;
    @BindView(R.id.title_message)
    public ImageView titleMessage;
    @BindView(R.id.title_message_tip)
    public ImageView titleMessageTip;
    @BindView(R.id.ed_search)
    public TextView edtSearch;
    /**
     * Not bound by ButterKnife: initMenuPopup takes it from the popup layout, so it stays null
     * until that method has run.
     */
    public ImageView popupMessageTip;
    /**
     * Built once by initMenuPopup; toggleMenuPopup uses it without a null check.
     */
    public PopupWindow popupWindow;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    @BindView(R.id.mTopBgView)
    public View mTopBgView;

    @BindView(R.id.mSpaceView)
    public View mSpaceView;

    /**
     * Pixel height of the sticky tab strip (44 dp), set in initViews and used both to probe the
     * list under the strip and to align scroll targets just below it.
     */
    public int stickyHeight;

    /**
     * The four header icons in display order; setEntranceIcons indexes positions 0 to 3 directly.
     */
    public ArrayList<ImageView> ivEnterList = new ArrayList<>();
    /**
     * Latest model from the presenter; null until the first onToolsLoaded, and the scroll
     * listeners, menu clicks and search all return early while it is null.
     */
    public LSB2BToolsModel model;
    public LSB2BToolsAdapter adapter;

    /**
     * Total scroll range of the app bar, refreshed on every offset change.
     */
    public int scrollRange;

    /**
     * Only the first load from onActivityCreated passes true; refreshes and event-driven reloads
     * pass false.
     */
    private void loadData(boolean showLoading) {
        presenter.loadToolsData(showLoading);
    }

    private void initViews() {
        StatusBarHelper.setTitleBarBackground(getActivity(), rl_title, R.drawable.bzui_titlebar_background,
                0, true);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
        ViewGroup.MarginLayoutParams elEntranceLayoutParams =
                (ViewGroup.MarginLayoutParams) elEntrance.getLayoutParams();
        // The status bar height is added to the existing margin, so a second call would push the
        // entrance row down twice; initViews runs once per onActivityCreated.
        elEntranceLayoutParams.topMargin += statusBarHeight;
        elEntrance.setLSB2BToolsFragmentReportClick(this);
        elEntrance.setLayoutParams(elEntranceLayoutParams);

        srlLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested());
        // All three listeners run on every scroll: one keeps the adapter's top height, one toggles
        // the sticky strip's visibility, one syncs its selected tab.
        rvContent.addOnScrollListener(topHeightScrollListener);
        rvContent.addOnScrollListener(tabScrollListener);
        rvContent.addOnScrollListener(stickyScrollListener);
        // Tabs picked on the sticky strip pass true to scrollToMenu, which leaves the app bar as
        // it is; tabs picked inside the adapter go through onTabSelected with false and collapse
        // it.
        stickyTabLayout.setOnTabSelectedListener(new LSB2BToolsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(LSB2BToolsTabItemModel tabItemModel, int position) {
                scrollToMenu(tabItemModel, position, true);
            }

            @Override
            public void onTabUnselected(LSB2BToolsTabItemModel tabItemModel, int position) {
                LSB2BToolsFragment.this.onTabUnselected(tabItemModel, position);
            }

            @Override
            public void onTabReselected(LSB2BToolsTabItemModel tabItemModel, int position) {
                scrollToMenu(tabItemModel, position, true);
            }
        });
        stickyTabLayout.setLSB2BToolsFragmentReportClick(this);

        stickyHeight = DensityUtil.dp2px(context, 44.0F);
        srlLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // Refresh is allowed only when the list cannot scroll further up and is not
                // translated upward, so a pull while the list is scrolled scrolls the list
                // instead.
                return !rvContent.canScrollVertically(-1) && rvContent.getTranslationY() >= 0;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        srlLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
                    int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight,
                        maxDragHeight);
                // While the header is pulled down, the sticky strip and toolbar are hidden; only
                // the toolbar comes back here at offset 0, and the strip returns when
                // tabScrollListener next finds its visibility differs.
                if (offset > 0) {
                    stickyTabLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
                // Pulling resets the top background margin and grows mSpaceView by the pull
                // distance above its DensityUtil.dp(55.0F) base, so the space tracks the header.
                if (offset > 0) {
                    setTopBgMargin(0);
                    ViewGroup.LayoutParams layoutParams = mSpaceView.getLayoutParams();
                    layoutParams.height = DensityUtil.dp(55.0F) + offset;
                    mSpaceView.setLayoutParams(layoutParams);
                }
            }
        });

        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) -> {
            // Offset callbacks can arrive after the fragment is detached or the activity is
            // finishing; those are ignored.
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                // verticalOffset is 0 when expanded and grows more negative as the bar collapses,
                // so its absolute value is the distance collapsed.
                int offset = Math.abs(verticalOffset);
                scrollRange = appBar.getTotalScrollRange();
                float helfRange = scrollRange * 1.0f / 2;
                // Crossfade in two halves: with scrollRange 200 the half is 100; at offset 40 the
                // first title has alpha 0.6, at offset 150 the menu row has alpha 0.5.
                if (offset <= helfRange) {
                    llFirstTitle.setVisibility(View.VISIBLE);
                    llMenu.setVisibility(View.GONE);
                    llFirstTitle.setAlpha(1.0f - offset / helfRange);
                } else {
                    llMenu.setVisibility(View.VISIBLE);
                    llFirstTitle.setVisibility(View.GONE);
                    float otherAlpha = (offset - helfRange) / helfRange;
                    llMenu.setAlpha(otherAlpha);
                }
                // Continuing the example, offset 150 of 200 gives alpha 0.75: the entrance row
                // fades to 0.25 and the title bar background gets alpha (int) (255 * 0.75) = 191.
                float alpha = (offset * 1.0f) / scrollRange;
                elEntrance.setAlpha(1f - alpha);
                StatusBarHelper.setTitleBarBackground(getActivity(), rl_title, R.drawable.bzui_titlebar_background, (int) (255.0f * alpha), true);
            }
        });

        // Cleared first so the list always holds exactly four icons, even if initViews runs again.
        ivEnterList.clear();
        ivEnterList.add(ivEnter1);
        ivEnterList.add(ivEnter2);
        ivEnterList.add(ivEnter3);
        ivEnterList.add(ivEnter4);
        titleMessage.setOnClickListener(view -> openMessageBox());
    }

    /**
     * Layout params are reassigned only when the margin actually changes, so repeated header-move
     * callbacks with the same value cause no relayout.
     */
    private void setTopBgMargin(int margin) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mTopBgView.getLayoutParams();
        if (layoutParams.topMargin != margin) {
            layoutParams.topMargin = margin;
            mTopBgView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scrolls the list so the tab's menu section starts just below the sticky strip. A visible
     * target is moved by scrollBy: a top of 500 px with stickyHeight 132 scrolls 368 px; an
     * off-screen target jumps with scrollToPositionWithOffset. collapse false also collapses the
     * app bar; position is unused.
     */
    private void scrollToMenu(LSB2BToolsTabItemModel tabItemModel, int position,
            boolean collapse) {
        if (rvContent == null || tabItemModel == null || tabItemModel.getMenuModel() == null) {
            return;
        }
        // The menu model's position is the adapter position of that section's row.
        int menuPos = tabItemModel.getMenuModel().getPosition();
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) rvContent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The jump offset is the strip height minus the list's top padding.
        int offset = stickyHeight - rvContent.getPaddingTop();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        View targetView = layoutManager.findViewByPosition(menuPos);
        if (menuPos >= firstVisibleItem && menuPos <= lastVisibleItem && targetView != null) {
            rvContent.scrollBy(0, targetView.getTop() - stickyHeight);
        } else {
            layoutManager.scrollToPositionWithOffset(menuPos, offset);
        }
        if (!collapse) {
            appBar.setExpanded(false);
        }
    }

    /**
     * Finds the row under the bottom edge of the sticky strip (falling back to the first visible
     * row) and, when it is a menu section, selects the tab that refers to it and posts a
     * TabChangeEvent.
     */
    public RecyclerView.OnScrollListener stickyScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return;
            if (model == null || model.getTab() == null) return;
            // Probing 0.01 px below the strip's edge picks the row that starts exactly at the
            // strip's bottom rather than the one above it.
            float stickyHeadHeight = stickyHeight + 0.01f;
            int firstCompleteVisPos = layoutManager.findFirstVisibleItemPosition();
            View stickyHeadUnderView = recyclerView.findChildViewUnder(0, stickyHeadHeight);
            if (stickyHeadUnderView != null) {
                firstCompleteVisPos = recyclerView.getChildLayoutPosition(stickyHeadUnderView);
            }
            LSB2BToolsItemModel itemModel = adapter.getItem(firstCompleteVisPos);
            // Rows that are not menu sections leave the selected tab unchanged.
            if (itemModel instanceof LSB2BToolsMenuModel) {
                List<LSB2BToolsTabItemModel> items = model.getTab().getItem();
                int sticyTabPos = 0;
                for (LSB2BToolsTabItemModel item : items) {
                    // Tabs are matched by reference to the menu model; when no tab refers to it,
                    // the loop ends with the index equal to the number of tabs.
                    if (item.getMenuModel() == itemModel) {
                        break;
                    }
                    sticyTabPos += 1;
                }
                stickyTabLayout.setTabPosition(sticyTabPos);
                EventBusHelper.post(new TabChangeEvent(sticyTabPos, sticyTabPos));
            }
        }
    };
    /**
     * Gives the adapter the list height minus the sticky strip on every scroll; a 1800 px list
     * with a 132 px strip yields 1668.
     */
    public RecyclerView.OnScrollListener topHeightScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            adapter.setTopHeight(recyclerView.getHeight() -
                    stickyHeight);
        }
    };
    /**
     * Shows the sticky strip once the row at the list's very top is at or past the tab row and
     * hides it before that; with tabIndex 3, top row 2 hides it and top row 3 shows it. A tabIndex
     * of 0 leaves the strip as it is.
     */
    public RecyclerView.OnScrollListener tabScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return;
            int firstCompleteVisPos = layoutManager.findFirstVisibleItemPosition();
            View stickyHeadUnderView = recyclerView.findChildViewUnder(0, 0.01f);
            if (stickyHeadUnderView != null) {
                firstCompleteVisPos = recyclerView.getChildLayoutPosition(stickyHeadUnderView);
            }
            if (model == null || model.getTabIndex() == 0) return;
            int visibility;
            if (model.getTabIndex() <= firstCompleteVisPos) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            // Visibility changes only when it differs, deferred with post; after showing, the
            // strip is scrolled to its current tab 10 ms later. Each runnable rechecks the field
            // because it runs later.
            if (stickyTabLayout != null && stickyTabLayout.getVisibility() != visibility) {
                int finalVisibility = visibility;
                stickyTabLayout.post(() -> {
                    if (stickyTabLayout == null) return;
                    stickyTabLayout.setVisibility(finalVisibility);
                    if (finalVisibility == View.VISIBLE) {
                        stickyTabLayout.postDelayed(() -> {
                            if (stickyTabLayout == null) return;
                            stickyTabLayout.setScrollPosition(stickyTabLayout.getTabPosition());
                        }, 10);
                    }
                });
            }
        }
    };

    /**
     * Builds the popup once, wiring search to the same path as the search box and messages to the
     * message box, each dismissing the popup first.
     */
    private void initMenuPopup() {
        if (popupWindow == null) {
            View popupLayout = getLayoutInflater().inflate(R.layout.tool_menu_pop, null);
            popupLayout.findViewById(R.id.ll_menu_search).setOnClickListener(view -> {
                dismissMenuPopup();
                onViewClicked();
            });

            LinearLayout llMessage = popupLayout.findViewById(R.id.ll_menu_message);
            popupMessageTip = popupLayout.findViewById(R.id.iv_message_tip);

            llMessage.setOnClickListener(view -> {
                dismissMenuPopup();
                openMessageBox();
            });
            popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable with a transparent background drawable, so touches
            // outside or back dismiss the popup.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            // Undoes the dimming that toggleMenuPopup applies: window alpha back to 1 and
            // FLAG_DIM_BEHIND cleared.
            popupWindow.setOnDismissListener(() -> {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    Window window = getActivity().getWindow();
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setAttributes(lp);
                }
            });
        }
    }

    private void setTabItems(LSB2BToolsTabModel tabModel) {
        // A null tab model hands the strip a null list.
        List<LSB2BToolsTabItemModel> items = tabModel == null ? null : tabModel.getItem();
        stickyTabLayout.setItems(items);
    }

    /**
     * Needs initMenuPopup to have run; shows the popup under the title bar, aligned right, and
     * dims the window to 0.3 alpha until dismissal.
     */
    private void toggleMenuPopup() {

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(rl_title, 0, 0, Gravity.BOTTOM | Gravity.RIGHT);
            if (getActivity() != null && getActivity().getWindow() != null) {
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = .3f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        }
    }

    private void openMessageBox() {
        Router.getInstance().build("biimmsgbox").navigation(context);
    }

    private void dismissMenuPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void finishRefresh() {
        srlLayout.finishRefresh();
    }

    @Override
    public void onTabSelected(LSB2BToolsTabItemModel item, int position) {
        scrollToMenu(item, position, false);
    }

    /**
     * Stores the model before anything else so listeners fired by the updates below see it; tab
     * index reaches the adapter before its data.
     */
    @Override
    public void onToolsLoaded(LSB2BToolsModel model) {
        this.model = model;
        List<LSB2BToolsItemModel> items = model.parseItems();
        adapter.setTabIndex(model.getTabIndex());
        adapter.setData(items);
        elEntrance.setItems(model.getEntrance());
        setEntranceIcons(model.getEntrance());
        setTabItems(model.getTab());
        stickyTabLayout.setIndex(model.getTabIndex() + 2);
    }

    public void onRefreshRequested() {
        loadData(false);
    }

    @Override
    public LSB2BToolsPresenter createPresenter() {
        // The fragment must have arguments; the key_appTabCodes string, null if absent, goes to
        // the presenter.
        return new LSB2BToolsPresenter(getArguments().getString("key_appTabCodes"));
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onTabUnselected(LSB2BToolsTabItemModel item, int position) {

    }

    /**
     * A reselect in the adapter scrolls and collapses the app bar again, just like a new
     * selection.
     */
    @Override
    public void onTabReselected(LSB2BToolsTabItemModel item, int position) {
        onTabSelected(item, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tool_fragment_b2b_tools;
    }

    /**
     * Shows at most four icons: six items fill all four, two items hide icons 3 and 4, and null
     * hides all. Each click routes to the item's link and reports a key like entrance_1_1-2_<text>
     * with a 1-based index.
     */
    public void setEntranceIcons(List<LSB2BToolsBaseModel> items) {
        int size = items != null ? items.size() > 4 ? 4 : items.size() : 0;
        for (int i = 0; i < 4; i++) {
            ImageView iv = ivEnterList.get(i);
            if (i >= size) {
                iv.setVisibility(View.GONE);
            } else {
                final LSB2BToolsBaseModel model = items.get(i);
                // Glide loads each image with the rounded icon transform, a placeholder and all
                // disk caching, with no animation.
                Glide.with(context).load(model.getImage())
                        .transform(new RoundedIconTransformation(context)).dontAnimate()
                        .placeholder(R.drawable.ls_empty_menu).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);
                iv.setVisibility(View.VISIBLE);
                final int finalI = i;
                iv.setOnClickListener(v -> {
                    Router.getInstance().build(model.getLink()).navigation(context);
                    reportClick("entrance_1_1-" + (finalI + 1) + "_" + model.getText());
                });
            }
        }
        // The menu button is wired here, so the popup can open only after the first load.
        ivMenu.setOnClickListener(view -> toggleMenuPopup());
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    /**
     * Order matters: the event bus is registered, then views and the popup are set up, then the
     * adapter is created before any scroll listener or onToolsLoaded needs it, and loading starts
     * last.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        initViews();
        initMenuPopup();
        adapter = new LSB2BToolsAdapter(context);
        adapter.setReportClick(this);
        adapter.setOnTabSelectedListener(this);
        adapter.setOnMenuItemClickListener(this);
        adapter.setMenuEditable(true);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);
        // Drag rate 0.9, with load-more and overscroll drag turned off, so the container serves
        // only pull-to-refresh.
        srlLayout.setDragRate(0.9f);
        srlLayout.setEnableLoadMore(false);
        srlLayout.setEnableOverScrollDrag(false);
        loadData(true);
    }

    public void onSearchClick() {

    }

    @Override
    public void setOrderNumber(Map<String, String> numberMap) {
        // Forwards the number map straight to the adapter.
        adapter.setOrderNumber(numberMap);
    }

    /**
     * Ignored until the first load. Local menus (positive local image resource) and items whose
     * privilege type is empty or "0" are routed with a behavior track model carrying limit id and
     * text; any other type, for example "2", shows a confirm dialog with no cancel button.
     */
    @Override
    public void onMenuItemClick(View view, LSB2BToolsBaseModel item) {
        if (item == null || model == null) {
            return;
        }
        boolean localMenu = item.getLocalImageRes() > 0;

        boolean hasPermission = localMenu || TextUtils.isEmpty(item.getPrivilegeType()) || "0".equals(item.getPrivilegeType());

        if (hasPermission) {
            Router.getInstance().build(item.getLink())
                    .withParcelable("behavior_track_model",
                            new BehaviorTrackModel("打开", item.getLimitId(),
                                    item.getText()))
                    .navigation(context);

        } else {
            BaseConfirmDialog.newInstance("您暂未开通访问！").setShowCancel(false)
                    .show(getChildFragmentManager(), getTag());
        }
    }

    @Override
    public void setShopName(String shopName) {

    }

    @Override
    public void onMenuEditClick() {
        // The edit page saves the custom menu under this page's tab codes.
        Router.getInstance().build("lsedittools")
                .withString("key_appTabCodes", getArguments().getString("key_appTabCodes"))
                .withBoolean("isEditState", true)
                .navigation(context);
    }

    @Override
    public boolean onMenuItemLongClick(LSB2BToolsBaseModel item) {
        return false;
    }

    @Override
    public void reportClick(String kid) {

    }

    /**
     * Showing a hidden fragment and resuming while not hidden both report the page as visible
     * through PageVisibleHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            PageVisibleHelper.onPageVisible();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            PageVisibleHelper.onPageVisible();
        }
    }

    /**
     * Login and menu-add events reload silently, without the loading indicator.
     */
    public void onEventMainThread(LoginEvent event) {
        loadData(false);
    }

    public void onEventMainThread(LSMenuAddEvent event) {
        loadData(false);
    }

    /**
     * Logout hides both unread dots; the popup's dot is checked for null because it exists only
     * after initMenuPopup.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (titleMessageTip != null) {
            titleMessageTip.setVisibility(View.GONE);
        }
        if (popupMessageTip != null) {
            popupMessageTip.setVisibility(View.GONE);
        }
    }

    /**
     * Any positive unread count shows both dots in the title bar and the popup; zero hides them.
     */
    public void onEventMainThread(IMUnreadEvent event) {
        if (event == null) {
            return;
        }
        titleMessageTip.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
        popupMessageTip.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Search opens the search page with every menu from the model; before the first load it does
     * nothing beyond onSearchClick.
     */
    @OnClick({R.id.ed_search})
    public void onViewClicked() {
        onSearchClick();
        if (model == null) {
            return;
        }
        Router.getInstance().build("lssearchtools")
                .withParcelableArrayList("menuItems", model.getAllMenu())
                .navigation(context);
    }
}
