/*
 * Fragment that shows every tool grouped under tabs, either in edit mode, where tapping entries
 * adds them to or removes them from a custom menu list and a title-bar save sends that list to the
 * presenter, or in browse mode, where the title bar opens a search screen instead. Arguments read
 * in onViewCreated set the mode and tab codes before onActivityCreated builds the title bar and
 * adapter. The presenter loads tools and calls back showTools, onDataReady, updateState or
 * onError. Tab taps scroll the list to the tab's header row, and list scrolling moves the
 * highlighted tab back in step. A login event triggers a reload.
 */
package com.quarinex.tool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.common.decoration.SpacesItemDecoration;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.module_tool.R;
import com.quarinex.router.Router;
import com.quarinex.tool.adapter.LSB2BToolsAdapter;
import com.quarinex.tool.model.LSB2BToolsBaseModel;
import com.quarinex.tool.model.LSB2BToolsItemModel;
import com.quarinex.tool.model.LSB2BToolsMenuModel;
import com.quarinex.tool.model.LSB2BToolsModel;
import com.quarinex.tool.model.LSB2BToolsTabItemModel;
import com.quarinex.tool.model.LSB2BToolsTabModel;
import com.quarinex.tool.presenter.LSB2BToolsContract;
import com.quarinex.tool.presenter.LSB2BToolsPresenter;
import com.quarinex.tool.view.LSB2BToolsCustomMenuLayout;
import com.quarinex.tool.view.LSB2BToolsTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;
import titlebar.TitleBarIconAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import density.DensityUtil;

import constants.MenuConstants;

import app.event.EventBusHelper;

import statusbar.StatusBarHelper;

import route.Route;

/**
 * Tool list screen in edit mode (save button) or browse mode (search icon), with tabs kept in step
 * with scrolling and at most MAX_CUSTOM_MENU_COUNT custom menu entries. The workbench's custom menu
 * opens it (LSB2BToolsFragment.onMenuEditClick).
 */
@Route(path = "lsedittools")
public class LSB2BToolsEditFragment extends BSBaseFragment<LSB2BToolsContract.View, LSB2BToolsPresenter> implements LSB2BToolsContract.View, LSB2BToolsTabLayout.OnTabSelectedListener, LSB2BToolsCustomMenuLayout.OnMenuItemClickListener {

    /**
     * Upper bound on custom menu entries, checked in showTools and toggleCustomMenu; the limit
     * toast in toggleCustomMenu hardcodes the same number as text.
     */
    public static final int MAX_CUSTOM_MENU_COUNT = 9;

    @BindView(4344)
    public TitleBarLayout titleBar;

    @BindView(3812)
    public LinearLayout llContent;

    @BindView(4129)
    public RecyclerView rvContent;

    @BindView(4405)
    public LSB2BToolsTabLayout tabLayout;
    @BindView(4298)
    public SmartRefreshLayout srlLayout;
    @BindView(4299)
    public StateLayout stateLayout;

    /**
     * Created in onActivityCreated, so it is null before then; toggleCustomMenu checks for that.
     */
    public LSB2BToolsAdapter adapter;
    public String title;


    /**
     * Taken from the "h5CallBack" argument and passed on unchanged in the LSMenuAddEvent posted
     * after a save.
     */
    public String h5CallBackUrl;

    /**
     * Null until the first showTools call; the search action, scroll listener and toggleCustomMenu
     * all return early while it is null.
     */
    public LSB2BToolsModel toolsModel;
    /**
     * Defaults to true, but when arguments exist, getBoolean returns false for a missing
     * "isEditState" key, so browse mode is chosen.
     */
    public boolean editState = true;
    /**
     * Cleared whenever a load starts and set by showTools or onDataReady; the save action does
     * nothing while it is false.
     */
    public boolean dataLoaded;
    public String appTabCodes;


    @Override
    public int getLayoutId() {
        return R.layout.tool_fragment_edit_tool;
    }

    /**
     * Registers for events, builds views and the adapter, then starts the first load with the
     * loading view shown and the content hidden. Runs after onViewCreated, so editState already
     * holds its argument value when initViews and the adapter read it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBusHelper.register(this);

        initViews();

        // The adapter takes editState once, here; changing editState later does not switch the
        // adapter's mode.
        adapter = new LSB2BToolsAdapter(context, editState);
        adapter.setOnTabSelectedListener(this);
        adapter.setOnMenuItemClickListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(adapter);
        rvContent.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dp2px(12.0f)));

        srlLayout.setEnableLoadMore(false);
        tabLayout.setOnTabSelectedListener(this);

        // The load is asynchronous from the fragment's view; dataLoaded is reset so a save tapped
        // now is ignored.
        presenter.loadTools();
        dataLoaded = false;
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.showLoadingView();
        llContent.setVisibility(View.GONE);

        // Retry repeats the initial loading sequence: hide the content, show the loading view,
        // reload.
        stateLayout.setOnRetryClickListener(v -> {
            llContent.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.showLoadingView();
            presenter.loadTools();
        });
    }

    /**
     * Picks the title-bar action by mode and configures the pull-to-refresh container so it can
     * only start when the list is at its top.
     */
    private void initViews() {
        TitleBarLayout.Action item;
        if (editState) {
            item = new TitleBarAction("保存") {
                @Override
                public View createView(ViewGroup parent) {
                    TextView tv = (TextView) super.createView(parent);
                    tv.setTextColor(getResources().getColor(android.R.color.white));
                    tv.setPadding(20, 0, 20, 0);
                    return tv;
                }

                // Saving before the data has arrived would send a null or stale model, so the
                // click is dropped until dataLoaded is true.
                @Override
                public void onClick(View view) {
                    if (!dataLoaded) {
                        return;
                    }
                    presenter.saveTools(toolsModel);
                }
            };
        } else {
            item = new TitleBarIconAction(R.drawable.tool_icon_search_new) {
                // Hands the full menu list and the same tab codes to the search screen; nothing
                // happens before the first load has filled toolsModel.
                @Override
                public void onClick(View view) {
                    if (toolsModel == null) {
                        return;
                    }
                    Router.getInstance().build("lssearchtools")
                            .withParcelableArrayList("menuItems", toolsModel.getAllMenu())
                            .withString("key_appTabCodes", appTabCodes)
                            .navigation(context);
                }

                @Override
                public ViewGroup.LayoutParams getLayoutParams() {
                    return new ViewGroup.LayoutParams(DensityUtil.dp2px(50.0f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
            };
        }
        TitleBarHelper.setTitleBar(titleBar, getActivity(), "全部工具", item, true);
        StatusBarHelper.setStatusBarBackground(getActivity(), titleBar, R.drawable.bzui_titlebar_background, false);

        srlLayout.setEnableRefresh(false);
        // A refresh reloads through the same presenter path and marks data as not loaded until the
        // callback arrives.
        srlLayout.setOnRefreshListener(refreshLayout -> {
            presenter.loadTools();
            dataLoaded = false;
        });

        rvContent.addOnScrollListener(scrollListener);
        srlLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            // Refresh is allowed only when the list cannot scroll further up and has not been
            // shifted above its resting place.
            @Override
            public boolean canRefresh(View content) {
                return (!rvContent.canScrollVertically(-1))
                        && rvContent.getTranslationY() >= 0;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
    }

    /**
     * Copies routing arguments into fields; with no arguments the field defaults remain, which
     * means edit mode.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            h5CallBackUrl = arguments.getString("h5CallBack");
            editState = arguments.getBoolean("isEditState");
            appTabCodes = arguments.getString("key_appTabCodes");
        }
    }

    /**
     * Stops any refresh animation and shows the content if the adapter has rows, otherwise the
     * error view with its retry button.
     */
    @Override
    public void updateState() {
        srlLayout.finishRefresh();
        if (adapter.getItemCount() > 0) {
            stateLayout.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            stateLayout.showContentView();
        } else {
            stateLayout.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            stateLayout.showErrorView();
        }
    }

    /**
     * Reads the tab codes straight from the arguments instead of from the appTabCodes field,
     * giving null when no arguments exist.
     */
    @Override
    public LSB2BToolsPresenter createPresenter() {
        Bundle arguments = getArguments();
        String appTabCodes = arguments != null ? arguments.getString("key_appTabCodes") : null;
        return new LSB2BToolsPresenter(appTabCodes);
    }

    @Override
    public void setOrderNumber(Map<String, String> orderNumberMap) {

    }

    /**
     * Stores the result even when it is unusable; a null item list or null tab only clears the
     * adapter, leaving the state layout and dataLoaded as they were.
     */
    @Override
    public void showTools(LSB2BToolsModel menuResult) {
        this.toolsModel = menuResult;
        List<LSB2BToolsItemModel> list = menuResult.parseOnlyMenuItems();
        if (list == null) {
            adapter.setData(new ArrayList<LSB2BToolsItemModel>());
            return;
        }

        LSB2BToolsTabModel tab = menuResult.getTab();
        if (tab == null) {
            adapter.setData(new ArrayList<LSB2BToolsItemModel>());
            return;
        }

        // Adding is only switched off here once the loaded list is already at the limit;
        // toggleCustomMenu switches it back on.
        List<LSB2BToolsBaseModel> customMenu = toolsModel.getCustomMenu();
        if (customMenu != null) {
            if (customMenu.size() >= MAX_CUSTOM_MENU_COUNT) {
                adapter.setCanAddMenu(false);
            }
        }
        tabLayout.setItems(tab.getItem());
        adapter.setData(list);
        dataLoaded = true;

        // Unlike updateState, an empty list here shows the empty view, not the error view.
        if (adapter.getItemCount() > 0) {
            stateLayout.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            stateLayout.showContentView();
        } else {
            stateLayout.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            stateLayout.showEmptyView();
        }

    }

    /**
     * Announces the edit with MENU_EDIT and the callback URL, then closes the screen.
     */
    @Override
    public void onEditFinished() {
        EventBusHelper.post(new LSMenuAddEvent(MenuConstants.MENU_EDIT, h5CallBackUrl));
        closeView();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onDataReady() {
        dataLoaded = true;
    }

    /**
     * Flips one entry's selected state and keeps the custom menu list in step, creating the list
     * on the model if it is absent. When an entry is removed, it returns whether there is room
     * left; for example, 9 entries minus 1 leaves 8, below the limit, so it returns true. When an
     * entry is added, it returns true and turns adding off once the list reaches the limit; for
     * example, 8 plus 1 makes 9, so the adapter is told it cannot add more. When the list is
     * already at the limit, it toasts and returns false without selecting anything.
     */
    @Override
    public boolean toggleCustomMenu(LSB2BToolsBaseModel model) {
        if (toolsModel == null || model == null || adapter == null) {
            return false;
        }
        List<LSB2BToolsBaseModel> customMenu = toolsModel.getCustomMenu();
        if (customMenu == null) {
            customMenu = new ArrayList<>();
            toolsModel.setCustomMenu(customMenu);
        }

        int oldSize = customMenu.size();
        boolean selected = model.isSelected();
        if (selected) {
            model.changeSelectedState();
            customMenu.remove(model);
            boolean result = customMenu.size() < MAX_CUSTOM_MENU_COUNT;
            adapter.setCanAddMenu(result);
            return result;
        } else {
            if (oldSize >= MAX_CUSTOM_MENU_COUNT) {
                showToast("首页最多添加9个应用");
                adapter.setCanAddMenu(false);
                return false;
            }
            model.changeSelectedState();
            customMenu.add(model);
            boolean result = customMenu.size() < MAX_CUSTOM_MENU_COUNT;
            adapter.setCanAddMenu(result);
            return true;
        }
    }


    @Override
    public void onTabReselected(LSB2BToolsTabItemModel model, int pos) {

    }

    /**
     * Selecting a tab, from the tab bar or the adapter, scrolls the list to that tab's header row.
     */
    @Override
    public void onTabSelected(LSB2BToolsTabItemModel model, int pos) {
        scrollToTab(model, pos);
    }

    /**
     * Brings the tab's header row to the top of the list, using the adapter position stored on the
     * tab's menu model.
     */
    @Override
    public void scrollToTab(LSB2BToolsTabItemModel model, int pos) {
        if (rvContent == null || model == null || model.getMenuModel() == null) {
            return;
        }
        int topPosition = model.getMenuModel().getPosition();
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int top = rvContent.getPaddingTop();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        View childView = layoutManager.findViewByPosition(topPosition);

        // When the target row is on screen, scrolling by its top offset lines it up exactly with
        // the list's top edge.
        if (topPosition >= firstItem && topPosition <= lastItem && childView != null) {
            // [firstItem,lastItem]之间的项, 只要不全隐藏(完全隐藏), 在用findIViewByPosition()返回的view一定不为null
            rvContent.scrollBy(0, childView.getTop());
        } else {
            // Off-screen targets are jumped to directly, offset by the top padding so the row is
            // not hidden under it.
            layoutManager.scrollToPositionWithOffset(topPosition, top);
        }
    }

    /**
     * Entries without a local image and with a non-empty privilege type other than "0" only show a
     * not-available dialog; every other entry routes to its link with a tracking model built from
     * its limit id and text.
     */
    @Override
    public void onMenuItemClick(View v, LSB2BToolsBaseModel menuModel) {
        if (menuModel == null || toolsModel == null) {
            return;
        }

        boolean canClick = menuModel.getLocalImageRes() > 0;

        if (!canClick && !TextUtils.isEmpty(menuModel.getPrivilegeType()) && !"0".equals(menuModel.getPrivilegeType())) {
            BaseConfirmDialog.newInstance("您暂未开通访问！").setShowCancel(false).show(getChildFragmentManager(), getTag());
        } else {
            Router.getInstance().build(menuModel.getLink())
                    .withParcelable("behavior_track_model", new BehaviorTrackModel("打开", menuModel.getLimitId(), menuModel.getText()))
                    .navigation(context);
        }
    }

    /**
     * Pairs with the register call in onActivityCreated, so events stop arriving once the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * After a login, the tool list is loaded again, because it may differ for the new session, and
     * saving is blocked until it arrives.
     */
    public void onEventMainThread(LoginEvent event) {
        presenter.loadTools();
        dataLoaded = false;
    }

    /**
     * Keeps the highlighted tab in line with whichever header row sits at the top of the list.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            if (toolsModel == null) {
                return;
            }
            LSB2BToolsTabModel tab = toolsModel.getTab();
            if (tab == null) {
                return;
            }
            // 第1个可見Item的位置
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            adapter.setTopHeight(recyclerView.getHeight());

            // Probes just below y = 0 to find the row touching the top edge, falling back to the
            // first visible position when no child is there.
            View childView = recyclerView.findChildViewUnder(0, 0.01f);
            int position = 0;
            if (childView != null) {
                position = recyclerView.getChildLayoutPosition(childView);
            } else {
                position = firstItem;
            }

            LSB2BToolsItemModel model = adapter.getItem(position);
            // Only header rows change the tab, and they are matched by identity against each tab's
            // menu model. For example, the third tab's header gives index 2. If none match, the
            // index equals the tab count.
            if (model instanceof LSB2BToolsMenuModel) {
                List<LSB2BToolsTabItemModel> tabItems = toolsModel.getTab().getItem();
                int index = 0;
                for (LSB2BToolsTabItemModel itemModel : tabItems) {
                    if (itemModel.getMenuModel() == model) {
                        break;
                    }
                    index++;
                }
                tabLayout.setTabPosition(index);
            }
        }
    };

}
