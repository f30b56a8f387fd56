/*
 * Shows a tabbed, pull-to-refresh list of tool groups and, in the set-tool mode, lets the user
 * pick tools and save the selection. onViewCreated reads the arguments that choose the mode and
 * title, then initView builds the views, and onActivityCreated starts the first load through the
 * presenter. The contract methods showTabs, showTools, showEmpty and showLoadError update the
 * screen with the results. The tab bar and the list follow each other: scrolling moves the tab
 * indicator, and selecting a tab scrolls the list to that tab's first entry. dataLoaded is shared
 * state that enables saving and decides how a load error is shown.
 */
package com.quarinex.tool.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.module_tool.R;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.quarinex.tool.adapter.LSToolsAdapter;
import com.quarinex.tool.model.LSToolsResponse;
import com.quarinex.tool.presenter.LSToolsContract;
import com.quarinex.tool.presenter.LSToolsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.EventBusHelper;

import route.Route;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import model.ContactPage;

import constants.MenuConstants;

import statusbar.StatusBarHelper;

@Route(path = "lstools")
public class LSToolsFragment extends BSBaseFragment<LSToolsContract.View, LSToolsPresenter>
        implements LSToolsContract.View, LSToolsAdapter.ToolItemClickListener {
    @BindView(4298)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(4045)
    public RecyclerView mRecyclerView;
    @BindView(4325)
    public TabLayout mTabLayout;
    @BindView(3505)
    public StateLayout mStateeLayout;
    @BindView(4344)
    public TitleBarLayout tblTitle;
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    public Activity activity;
    /**
     * Callback name read from the arguments and passed back in the menu-add event once saving is
     * done.
     */
    public String h5CallBack;
    public List<String> tabNames;
    public List<ContactPage> items;
    public LSToolsAdapter adapter;
    /**
     * Becomes true after showTools runs; it gates the save action and keeps the shown content on
     * later load errors.
     */
    public boolean dataLoaded = false;
    public TitleBarLayout.Action saveButton;
    /**
     * True in set-tool mode, which shows the title bar with the save action; it is also passed to
     * the adapter.
     */
    public boolean setTool = false;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_tool;
    }

    @Override
    public LSToolsPresenter createPresenter() {
        // Prefers appTabCodes and falls back to key_appTabCodes when the first is null or empty,
        // e.g. an empty appTabCodes with key_appTabCodes "A1" gives "A1". Arguments must be set
        // before this runs, since getArguments() is dereferenced.
        String key1 = getArguments().getString("appTabCodes");
        String key2 = getArguments().getString("key_appTabCodes");
        String appTabCodes = (TextUtils.isEmpty(key1)) ? key2 : key1;
        return new LSToolsPresenter(appTabCodes);
    }

    public void initView(View view) {
        if (setTool) {
            tblTitle.setVisibility(View.VISIBLE);
        } else {
            tblTitle.setVisibility(View.GONE);
        }
        // Title bar action whose click saves the comma-joined ids of the selected tools.
        saveButton = new TitleBarAction("保存") {
            @Override
            public View createView(ViewGroup parent) {
                TextView textView = (TextView) super.createView(parent);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(20, 0, 20, 0);
                return textView;
            }

            @Override
            public void onClick(View v) {
                // Ignored until showTools has run, so nothing is saved before data arrives.
                if (dataLoaded) {
                    presenter.saveTools(getSelectedIds());
                }
            }

        };

        TitleBarHelper.initTitleBar(tblTitle, getActivity(), title, saveButton);
        tblTitle.setCloseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });


        // In set-tool mode the status bar is styled against the title bar, otherwise against the
        // white tab bar that sits at the top.
        if (setTool) {
            StatusBarHelper.setStatusBar(getActivity(), tblTitle, R.drawable.bzui_titlebar_background, 255, true);
        }else {
            StatusBarHelper.setStatusBar(getActivity(), mTabLayout, android.R.color.white, 255, true);
        }
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color._ffb900));
        mTabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.COLOR_333333), ContextCompat.getColor(context, R.color._ffb900));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadData();
            }
        });
        // Starts in the loading state; the retry button returns to loading and reloads the same
        // way.
        mStateeLayout.showLoading();
        mStateeLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateeLayout.showLoading();
                presenter.loadData();
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LSToolsAdapter(context);
        adapter.setOnClickListener(this);
        adapter.setSetTool(setTool);
        mRecyclerView.setAdapter(adapter);
        // Keep the selected tab in sync with the group scrolled to the top
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currFirstVisible = layoutManager.findFirstVisibleItemPosition();
                // Acts only when the first visible position is a valid index into the adapter's
                // items and that item's order is 0. The adapter's position-to-tab map then gives
                // the tab, e.g. position 5 mapped to 2 moves the indicator to the third tab. A
                // missing map or entry leaves the tabs unchanged.
                if (adapter.getItems() != null && adapter.getItems().size() > 0
                        && adapter.getItems().size() > currFirstVisible && currFirstVisible != -1
                        && adapter.getItems().get(currFirstVisible).getOrder() == 0) {
                    if (adapter.getIndexForMap() == null) {
                        return;
                    }
                    Integer integer = adapter.getIndexForMap().get(currFirstVisible);
                    if (integer == null) {
                        return;
                    }
                    // setScrollPosition moves the indicator and highlighted text without selecting
                    // a tab, so onTabSelected does not scroll the list again.
                    mTabLayout.setScrollPosition(integer, 0, true);
                }
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab selection is tracked with the tab text formatted into the track_value
                // string.
                reportToolsParams(String.format(getString(R.string.track_value), "Tabname", tab.getText()));
                int pos;
                // getIndex holds the list position of each tab's first entry, e.g. [0, 4, 9] sends
                // the third tab to position 9. With an empty index the tab position is used as the
                // list position.
                if (adapter.getIndex().size() > 0) {
                    pos = adapter.getIndex().get(tab.getPosition());
                } else {
                    pos = tab.getPosition();
                }
                // Offset 0 puts that entry at the top of the list.
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle intent_extra = getArguments();
        // The arguments are read before initView because it uses setTool and title to build the
        // title bar.
        if (intent_extra!=null){
            this.setTool = intent_extra.getBoolean("set_tool");
            this.title = intent_extra.getString("title");
            this.h5CallBack = intent_extra.getString("h5CallBack");
        }


        initView(view);
        // The lists are created here, before onActivityCreated starts the first load that fills
        // them.
        tabNames = new ArrayList<>();
        items = new ArrayList<>();
    }

    private String getSelectedIds() {
        StringBuilder builder = new StringBuilder();
        // Only ToolGroup entries are scanned. The selected items' resource ids are joined by
        // commas with no trailing comma, e.g. selected ids 12 and 34 give "12,34", and no
        // selection gives an empty string.
        for (ContactPage o : adapter.getItems()) {
            if (o instanceof LSToolsResponse.ToolGroup) {
                for (LSToolsResponse.DailyToolItem item : ((LSToolsResponse.ToolGroup) o).getItems()) {
                    if (item.isSelected()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(item.getResourceId());
                    }
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.postSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    public void onEventMainThread(LoginEvent event) {
        // Reloads the tools when a LoginEvent arrives.
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page view only while the fragment is shown and marked visible.
        // setUserVisibleHint covers the case where the fragment becomes visible after it has
        // resumed.
        if (!isHidden() && getUserVisibleHint()) {
            String referUrl = null;
            if (null != getActivity() && null != getActivity().getIntent()) {
                referUrl = getActivity().getIntent().getStringExtra("key_refer_url");
            }
            Monitor.onMonitorEnter(this, "com.quarinex.tool.fragment.LSToolsFragment",
                    "com.quarinex.tool.fragment.LSToolsFragment", "onResume",
                    false, new Object[]{}, null, void.class, 0, null, null,
                    "01", null, null, null, referUrl);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status bar mode is switched only when the fragment is resumed and not in set-tool
        // mode, where the tab bar sits under the status bar.
        if (isResumed() && !setTool) {
            if (isVisibleToUser) {
                StatusBarHelper.setDarkMode(getActivity());
            } else {
                StatusBarHelper.setLightMode(getActivity());
            }
        }
        if (getUserVisibleHint() && isResumed()) {
            String referUrl = null;
            if (null != getActivity() && null != getActivity().getIntent()) {
                referUrl = getActivity().getIntent().getStringExtra("key_refer_url");
            }
            Monitor.onMonitorEnter(this, "com.quarinex.tool.fragment.LSToolsFragment",
                    "com.quarinex.tool.fragment.LSToolsFragment", "setUserVisibleHint",
                    false, new Object[]{isVisibleToUser}, new Class[]{boolean.class}, void.class, 0, null, null,
                    "01", null, null, null, referUrl);
        }
    }

    @Override
    public void navigateToTool(String power, String protocol, String mobTitle, String zxResourceId, String sjResourceId) {
        // An empty or "0" power opens the tool's protocol through the router. Any other value
        // shows a notice dialog with no cancel button.
        if (TextUtils.isEmpty(power) || "0".equals(power)) {
            Router.getInstance().build(protocol).navigation(context);
        } else {
            BaseConfirmDialog.newInstance("您暂未开通访问！")
                    .setShowCancel(false)
                    .show(getChildFragmentManager(), getTag());
        }
    }

    @Override
    public void onMenuAddDone() {
        // Sends the menu-add constant with the callback from the arguments, then closes the host
        // activity if it is still attached.
        EventBusHelper.register(new LSMenuAddEvent(MenuConstants.MENU_ADD, h5CallBack));
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showTabs(List<String> items) {
        // tabNames is replaced rather than appended to, and the tabs are rebuilt from it, so
        // repeated loads do not duplicate tabs.
        tabNames.clear();
        tabNames.addAll(items);
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.removeAllTabs();
        for (String item : tabNames) {
            mTabLayout.addTab(mTabLayout.newTab().setText(item));
        }
    }

    @Override
    public void showTools(List<ContactPage> items, List<LSToolsResponse.DailyToolItem> reportItems, List<String> reportFunctions) {
        // The adapter is handed the fragment's own list, which is refilled from the given items.
        this.items.clear();
        this.items.addAll(items);
        adapter.setItems(this.items);
        adapter.setReportItems(reportItems);
        adapter.setReportFunctions(reportFunctions);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mStateeLayout.setVisibility(View.GONE);
        mStateeLayout.showContent();
        // Marks the data as loaded, which enables saving and keeps the content on later load
        // errors.
        dataLoaded = true;
    }

    @Override
    public void showErrorMessage(String errMessage) {
        showToast(errMessage);
    }

    @Override
    public void showLoadError(String errMessage) {
        // On a failed first load, the error view with its retry button replaces everything and
        // pull-to-refresh is disabled. After content has loaded, only the refresh spinner is
        // stopped, so the list stays. The message is toasted in both cases.
        if (!dataLoaded) {
            mStateeLayout.setVisibility(View.VISIBLE);
            mStateeLayout.showError();
            mTabLayout.setVisibility(View.GONE);
            this.items.clear();
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishRefresh();
        }
        showToast(errMessage);
    }

    @Override
    public void showEmpty(String errMessage) {
        mStateeLayout.setVisibility(View.VISIBLE);
        mStateeLayout.showEmpty();
        mTabLayout.setVisibility(View.GONE);
        this.items.clear();
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
        // Unlike the first-load error, the empty state keeps pull-to-refresh enabled as the way to
        // reload.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load. It runs after onViewCreated, so the views and lists already exist.
        presenter.loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast fails.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void reportToolsParams(String params) {
        // Sends a tracking record with the given params and the refer URL from the host intent, if
        // there is one.
        String referUrl = null;
        if (null != getActivity() && null != getActivity().getIntent()) {
            referUrl = getActivity().getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorMethod(this, "com.quarinex.tool.fragment.LSToolsFragment",
                "com.quarinex.tool.fragment.LSToolsFragment", "reportToolsParams",
                false, new Object[]{params}, new Class[]{String.class}, void.class, 0, null, String.valueOf(20348), "01",
                null, String.valueOf(params), null, referUrl);
    }
}
