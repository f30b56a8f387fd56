/*
 * Shows a material shop's categories as tabs over a ViewPager, with one
 * MaterialCategoryItemFragment per tab. The presenter is built with the pid from the intent and
 * reports back through setCategoryList or setCategoryListError; a list rebuilds the pager adapter
 * and the custom tab views. Pull-to-refresh is allowed only while the current fragment reports
 * that it is at the top, and a refresh first drops that tab's cache entry. A MaterialEvent
 * carrying this screen's provideId id returns the chosen material through the ResultReceiver in
 * the intent and closes the screen. Cache entries for every tab are removed on destroy.
 */
package com.quarinex.material.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.basic.adapter.BaseFragmentViewPagerAdapter;
import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.R2;
import com.quarinex.material.event.MaterialActionEvent;
import com.quarinex.material.event.MaterialEvent;
import com.quarinex.material.fragment.MaterialCategoryItemFragment;
import com.quarinex.material.model.MaterialTab;
import com.quarinex.material.presenter.MaterialCategoryContract;
import com.quarinex.material.presenter.MaterialCategoryPresenter;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;
import route.Route;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

import titlebar.TitleBarHelper;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cache.CacheManager;

import permission.PermissionRequest;

import statusbar.StatusBarHelper;

/**
 * Registered for routing under the path "resourse_shop_home".
 */
@Route(path = "resourse_shop_home")
public class MaterialCategoryActivity extends BSBaseActivity<MaterialCategoryContract.View, MaterialCategoryPresenter>
        implements MaterialCategoryContract.View, OnRefreshListener {
    @BindView(R2.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R2.id.view_pager)
    public ViewPager mViewPager;

    @BindView(R2.id.tbl_title)
    public TitleBarLayout tblTitle;

    @BindView(R2.id.srl_layout)
    public RefreshLayout srlLayout;

    @BindView(R2.id.st_state_layout)
    public StateLayout stStateLayout;

    /**
     * Read from "key_pid" and passed to both the presenter and each tab fragment.
     */
    public String pid;

    /**
     * Index of the visible page. The page listener keeps it current; it picks which tab is
     * highlighted when tab views are built, and which cache entry a refresh drops.
     */
    public int currentPosition;

    public BaseFragmentViewPagerAdapter pagerAdapter;

    /**
     * Passed to the presenter on every refresh. It is true until the first list arrives, false
     * after that, and set back to true by the retry button.
     */
    public boolean refreshEnabled = true;

    /**
     * Together with initialPosition, this makes the first list open on initialPosition (default
     * 0). Later lists keep the current page.
     */
    public boolean awaitingInitialPosition = true;

    public int initialPosition;

    public ArrayList<MaterialTab> tabs;

    @Override
    public String getMaterialCategoryType() {
        return "1001";
    }

    /**
     * Cache keys are provideId() + "_" + tab id. For example, provideId 7 with element_id "12"
     * gives "7_12". The fixed product-id key is removed even when there are no tabs.
     */
    private void clearCaches() {
        if (tabs != null && !tabs.isEmpty()) {
            for (MaterialTab tab : tabs) {
                CacheManager.getInstance().remove(provideId() + "_" + getTabId(tab));
            }
        }
        CacheManager.getInstance().remove("key_material_product_id");
    }

    private void setupRefresh() {
        // Load-more is turned off both here and in the decider below, so only pull-down refresh
        // can start.
        srlLayout.setOnRefreshListener(this);
        srlLayout.setEnableLoadMore(false);
        srlLayout.setEnableRefresh(true);
        mTabLayout.setTabRippleColorResource(android.R.color.transparent);
        // Refresh is refused unless the current page is a MaterialCategoryItemFragment at its top.
        // With no adapter yet, or with any other fragment type, canRefresh returns false.
        srlLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
                    if (pagerAdapter.getCurrentFragment() instanceof MaterialCategoryItemFragment) {
                        MaterialCategoryItemFragment fragment = (MaterialCategoryItemFragment) pagerAdapter.getCurrentFragment();
                        Log.d("mylog", " canRefresh:    " + fragment.isTop());
                        return fragment.isTop();
                    }
                }
                return false;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        // First call to the presenter, made with refreshEnabled still true.
        presenter.setRefreshEnabled(refreshEnabled);
    }

    private void initData() {
        // pid must be set before createPresenter runs, because the presenter takes it in its
        // constructor; initData is therefore called before super.onCreate.
        pid = getIntent().getStringExtra("key_pid");
    }

    @Override
    public MaterialCategoryPresenter createPresenter() {
        return new MaterialCategoryPresenter(pid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
        // Paired with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this);
        initTitleBar();
        initViews();
        setupRefresh();
    }

    private void setupTabs(final ArrayList<MaterialTab> tabs) {
        // The adapter reads the tabs list passed in, not the field, so it keeps the list it was
        // built with.
        pagerAdapter = new BaseFragmentViewPagerAdapter(getSupportFragmentManager()) {
            @Override
            public View createItemView(int position) {
                View convertView = LayoutInflater.from(MaterialCategoryActivity.this.mContext).inflate(R.layout.material_tab_item, null);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView tvTabLayoutText = (TextView) convertView.findViewById(R.id.name);
                View tvTabLayoutTextIndicator = convertView.findViewById(R.id.indicator);
                tvTabLayoutText.setText(getPageTitle(position));
                // Only the tab at currentPosition when the views are built starts red with its
                // indicator shown. For example, if currentPosition is 2, only tab 2 starts
                // highlighted; the others keep the layout's default look.
                if (position == currentPosition) {
                    tvTabLayoutText.setTextColor(Color.parseColor("#FF5747"));
                    tvTabLayoutTextIndicator.setVisibility(View.VISIBLE);
                }
                return convertView;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                MaterialTab tab = tabs.get(position);
                return createItemFragment(tab);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                MaterialTab tab = tabs.get(position);
                return getTabTitle(tab);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Only onPageSelected is used, and only to track currentPosition.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float posiontionOffset, int posiontionOffsetPix) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager builds the tabs from the adapter, so the custom views can only be
        // attached in the loop after it.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabIndicatorFullWidth(true);
        // A height of 0 hides TabLayout's own indicator; the indicator view inside each custom tab
        // view is shown instead.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createItemView(i));
        }
        // Recolors custom tab views on selection: #FF5747 with the indicator shown, #FF121212 with
        // it hidden. Tabs without a custom view are skipped.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView tvTabLayoutText = (TextView) tab.getCustomView().findViewById(R.id.name);
                tvTabLayoutText.setTextColor(Color.parseColor("#FF5747"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                // Hands the tab's text to the onTabTextChanged hook, or "" when the text is null.
                onTabTextChanged(tvTabLayoutText.getText() != null ? (String) tvTabLayoutText.getText() : "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView tvTabLayoutText = (TextView) tab.getCustomView().findViewById(R.id.name);
                tvTabLayoutText.setTextColor(Color.parseColor("#FF121212"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reacts only to events whose id equals provideId(). Requires the launching intent to carry a
     * ResultReceiver under "key_finisher", which gets result code 1 with the material under
     * "KEY_MATERIAL" before the screen finishes.
     */
    public void onEventMainThread(MaterialEvent event) {
        //选择元素
        if (event != null && event.getEventid() == provideId()) {
            ResultReceiver receiver = getIntent().getParcelableExtra("key_finisher");
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_MATERIAL", event.material);
            receiver.send(1, bundle);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; tabs still holds the last list, so every tab's key is
        // removed.
        clearCaches();
        EventBusHelper.removeStickyEvent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_category_activity;
    }

    public void initTitleBar() {
        TitleBarHelper.setup(tblTitle, this, getString(R.string.page_material_store), true);
        StatusBarHelper.setStatusBar(this, tblTitle, R.drawable.bzui_titlebar_background, false);
    }


    /**
     * Ends the refresh spinner and sets refreshEnabled to false, so later pulls pass false to the
     * presenter. It then hides the state view and rebuilds the tabs.
     */
    @Override
    public void setCategoryList(ArrayList<MaterialTab> tabs) {
        srlLayout.finishRefresh();
        refreshEnabled = false;
        stStateLayout.setVisibility(View.GONE);
        applyCategories(tabs);
    }

    @Override
    public void setCategoryListError(String msg) {
        srlLayout.finishRefresh();
        stStateLayout.setVisibility(View.VISIBLE);
        stStateLayout.showLoading();
        // The retry button sets refreshEnabled back to true and calls onRefresh directly, with no
        // pull gesture.
        stStateLayout.showError("点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshEnabled = true;
                onRefresh(srlLayout);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The size check skips eviction when no list has arrived yet, or when currentPosition is
        // past the end.
        if (tabs != null && tabs.size() > currentPosition) {
            CacheManager.getInstance().remove(provideId() + "_" + getTabId(tabs.get(currentPosition)));
        }
        presenter.setRefreshEnabled(refreshEnabled);
    }

    private void initViews() {

    }

    private void onTabsUpdated(ArrayList<MaterialTab> tabs) {

    }

    /**
     * The tabs field is set first, so clearCaches and onRefresh use the same list the adapter was
     * built from. On a later list the current page is reselected; ViewPager clamps an index past
     * the new end to the last page.
     */
    private void applyCategories(ArrayList<MaterialTab> tabs) {
        this.tabs = tabs;
        onTabsUpdated(tabs);
        setupTabs(tabs);
        if (awaitingInitialPosition) {
            currentPosition = initialPosition;
            awaitingInitialPosition = false;
        }
        mViewPager.setCurrentItem(currentPosition);
    }

    public Fragment createItemFragment(MaterialTab tab) {
        // Each fragment gets the tab id, this screen's provideId() and pid.
        return MaterialCategoryItemFragment.newInstance(getTabId(tab), provideId(), pid);
    }

    public String getTabId(MaterialTab tab) {
        // Unlike getTabTitle, this assumes a non-null tab.
        return tab.element_id;
    }

    public String getTabTitle(MaterialTab tab) {
        return tab != null ? tab.name : "";
    }

    public void onTabTextChanged(String text) {
        // override me
    }

    public void onActionRefresh() {
    }

    public void onActionSelect() {
    }

    public void onActionReset() {
    }

    public void onActionDismiss() {
    }

    /**
     * Only events with this screen's id are handled. Action codes 2, 3, 4 and 5 go to the refresh,
     * reset, select and dismiss hooks; any other code is ignored.
     */
    public void onEventMainThread(MaterialActionEvent event) {
        if (event != null && event.getEventid() == provideId()) {
            if (event.action == 2) {
                onActionRefresh();
            } else if (event.action == 3) {
                onActionReset();
            } else if (event.action == 4) {
                onActionSelect();
            } else if (event.action == 5) {
                onActionDismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest.handleResult(MaterialCategoryActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referer comes from "key_refer_url"; it is null when there is no intent or no such
        // extra.
        String PAGE_REFERER_URL = getIntent() != null?getIntent().getStringExtra("key_refer_url"):null;
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialCategoryActivity",
                "com.quarinex.material.activity.MaterialCategoryActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, PAGE_REFERER_URL);

    }
}
