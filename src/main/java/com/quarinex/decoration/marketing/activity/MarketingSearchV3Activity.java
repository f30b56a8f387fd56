/*
 * Lists searchable marketing items grouped by service type, with one tab and one pager page per
 * type, and returns the item the user picks. onCreate reads the intent flags, sets up the title
 * bar and the empty view, shows loading and asks the presenter for data. The presenter answers
 * through onServiceTypesLoaded or onLoadFailed, and tapping the empty view repeats the same
 * request. A pick arrives from the pages as an EventBus event; the handler sets the activity
 * result with a cover URL, reposts a typed event and closes the screen. The activity stays
 * registered on EventBus from onCreate until onDestroy.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.model.ServiceTypeItem;
import com.quarinex.decoration.marketing.presenter.MarketingSearchV3Contract;
import com.quarinex.decoration.marketing.presenter.MarketingSearchV3Presenter;
import com.quarinex.monitor.Monitor;

import route.Route;

import app.state.StateLayout2;

import titlebar.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import decoration.model.BackEvent;

import events.AdvancedProductInfoEvent;
import events.GoodsInfoEvent;
import event.ProductInfoEvent;

import statusbar.StatusBarHelper;

import app.event.EventBusHelper;

import login.LoginManager;

/**
 * This route path is the one PreChoiceProductActivity navigates to when the user taps its choice
 * row.
 */
@Route(path = "decoration_search_product_v2")
public class MarketingSearchV3Activity extends BSBaseActivity<MarketingSearchV3Contract.View, MarketingSearchV3Presenter> implements MarketingSearchV3Contract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.ll_title_layout)
    public LinearLayout llTitleLayout;
    @BindView(R2.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R2.id.tab_layout_divider)
    public View tabLayoutDivider;
    @BindView(R2.id.view_pager)
    public ViewPager viewPager;
    @BindView(R2.id.st_state_layout)
    public StateLayout2 stStateLayout;
    /**
     * Built when data arrives; it stays null until onServiceTypesLoaded receives a non-empty list.
     */
    public TabPagerAdapter pagerAdapter;
    public View emptyView;
    /**
     * Pages are kept in the same order as the service types given to the adapter, so index 0 is
     * the first tab; the refresh handler relies on that.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Whether service items are offered. It defaults to true, is overridden by the "showService"
     * extra and is forced to false for business type "1".
     */
    public boolean showService = true;
    /**
     * When true, leaving through the back key or the title bar navigation posts a BackEvent before
     * closing.
     */
    public boolean haveActivityId = false;
    /**
     * Decides which event a ProductInfo pick is reposted as: 0 gives ProductInfoEvent, 1 gives
     * AdvancedProductInfoEvent, and any other value posts nothing.
     */
    public int fromType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_yinxiao_product_search_v3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        // The default is overwritten only when the key is present, so a missing extra keeps
        // showService true.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("showService")) {
            showService = getIntent().getExtras().getBoolean("showService");
        }
        // This runs after the extra is read, so business type "1" wins: an extra of true still
        // ends as false.
        if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            showService = false;
        }
        haveActivityId = getIntent().getBooleanExtra("have_activity_id", false);
        fromType = getIntent().getIntExtra("from", 0);
        StatusBarHelper.setStatusBarColor(this, titleBarLayout, R.color.white, 255, true);
        // getTitleText reads showService, so this call must come after the flag has its final
        // value.
        TitleBarHelper.setup(titleBarLayout, this, getTitleText(), null, true);
        titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        StatusBarHelper.setDarkMode(this);
        // Inflated without a parent, so the view has no layout params of its own; the next lines
        // make it fill the state layout.
        emptyView = LayoutInflater.from(context).inflate(R.layout.decoration_poster_no_data_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getPosterTemplateList();
            }
        });
        // Loading stays visible until the presenter calls back with data or a failure.
        stStateLayout.showLoading();
        // The presenter receives all intent extras before its first request.
        presenter.setBundle(getIntent().getExtras());
        presenter.getPosterTemplateList();
    }

    /**
     * Business type "2" with showService true gives the type-2 title. Every other combination,
     * including type "2" with showService false, gives the type-1 title.
     */
    private String getTitleText() {
        String result = "";
        if ("2".equals(LoginManager.getInstance().getBusinessType())
                && showService) {
            result = getString(R.string.yingxiao_search_actvitiy_title_for_businesstype_2);
        } else if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            result = getString(R.string.yingxiao_search_actvitiy_title_for_businesstype_1);
        } else {
            result = getString(R.string.yingxiao_search_actvitiy_title_for_businesstype_1);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Undoes the setDarkMode call made in onCreate.
        StatusBarHelper.setLightMode(this);
    }

    @Override
    public void onBackPressed() {
        closeSearch();
    }

    /**
     * Shared by the back key and the title bar navigation, so both exits behave the same way.
     */
    private void closeSearch() {
        if (haveActivityId) {
            BackEvent backEvent = new BackEvent();
            EventBusHelper.post(backEvent);
        }
        closeView();
    }

    @Override
    public void onServiceTypesLoaded(List<ServiceTypeItem> data) {
        // Null and empty lists are both treated as no data and show the tappable empty view.
        if (data == null || data.isEmpty()) {
            stStateLayout.showCustomView(emptyView);
        } else {
            stStateLayout.showContent();
            for (int i = 0; i < data.size(); i++) {
                // Each service type supplies its own page, so fragments stays parallel to data.
                Fragment fragment = data.get(i).getFragment();
                fragments.add(fragment);
            }
            // 用于将窗口中的内容表示为可分页的集合
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, data);
            // 设置ViewPager适配器
            viewPager.setAdapter(pagerAdapter);
            // 保留全部页面，切换时不重建
            if (pagerAdapter.getCount() > 0) {
                // For example, three service types give a limit of 3.
                viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            }
            // 绑定
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabIndicatorFullWidth(true);
            // The built-in indicator is set to zero height because each custom tab view carries
            // its own indicator view.
            tabLayout.setSelectedTabIndicatorHeight(0);
            // 设置TabItem自定义布局
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // setupWithViewPager made one tab per adapter page, so tab i matches service type
                // i; the custom view replaces the default label.
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
            // Selecting a tab only changes its text color and the visibility of its indicator. The
            // first tab starts highlighted through createTabView.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TextView name = tab.getCustomView().findViewById(R.id.name);
                    name.setTextColor(Color.parseColor("#FFFF5747"));
                    tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView name = tab.getCustomView().findViewById(R.id.name);
                    name.setTextColor(Color.parseColor("#FF333333"));
                    tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // With a single type there is nothing to switch between, so the tab strip and its
            // divider are hidden.
            if (data.size() == 1) {
                tabLayout.setVisibility(View.GONE);
                tabLayoutDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadFailed(String errno) {
        // errno is ignored. Any failure shows the same empty view, and tapping it retries the
        // request.
        stStateLayout.showCustomView(emptyView);
    }

    @Override
    public MarketingSearchV3Presenter createPresenter() {
        return new MarketingSearchV3Presenter();
    }

    /**
     * Forwards a page refresh to the first page only when that page is a
     * MarketingSearchV2Fragment. Before the pages exist, nothing happens.
     */
    public void onEventMainThread(LSPageRefreshEvent event) {
        if (fragments != null && !fragments.isEmpty() && fragments.get(0) instanceof MarketingSearchV2Fragment) {
            ((MarketingSearchV2Fragment) fragments.get(0)).SearchData();
        }
    }

    /**
     * Handles a ProductInfo pick posted by a page; the caller gets the sku picture URL under
     * "cover" in the result.
     */
    public void onEventMainThread(ProductInfo info) {
        Intent intent = new Intent();
        intent.putExtra("cover", info.getSkuPicUrl());
        setResult(RESULT_OK, intent);
        // 根据来源发送不同的商品事件
        if (fromType == 0) {
            ProductInfoEvent eventt = new ProductInfoEvent();
            eventt.setInfo(info);
            EventBusHelper.post(eventt);
        } else if (fromType == 1) {
            AdvancedProductInfoEvent eventt = new AdvancedProductInfoEvent();
            eventt.setInfo(info);
            EventBusHelper.post(eventt);
        }
        // The event is posted before closing. PreChoiceProductActivity closes itself on a
        // ProductInfoEvent, so with fromType 0 both screens go.
        closeView();
    }

    /**
     * Unlike a ProductInfo pick, this always posts a GoodsInfoEvent whatever fromType is; the
     * cover comes from getSkuPic.
     */
    public void onEventMainThread(SalableMarketingListItem salableMarketingListItem) {
        Intent intent = new Intent();
        intent.putExtra("cover", salableMarketingListItem.getSkuPic());
        setResult(RESULT_OK, intent);
        GoodsInfoEvent event = new GoodsInfoEvent();
        event.setInfo(salableMarketingListItem);
        EventBusHelper.post(event);
        closeView();
    }

    /**
     * Lets other code close the screen without the BackEvent that closeSearch may post.
     */
    public void finishPage() {
        closeView();
    }

    /**
     * Pairs page fragments with service types. getItem reads fragments, while the page count and
     * titles come from serviceTypes, so both lists must match in length and order.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;
        public List<ServiceTypeItem> serviceTypes;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<ServiceTypeItem> serviceTypes) {
            super(fm);
            this.fragments = fragments;
            this.serviceTypes = serviceTypes;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return serviceTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return serviceTypes.get(position).getName();
        }

        public View createTabView(int position) {
            // Uses the activity's context and is inflated without a parent, because the tab hosts
            // the view.
            View view = LayoutInflater.from(context).inflate(R.layout.decoration_service_type_tab_item, null);
            TextView name = view.findViewById(R.id.name);
            View indicator = view.findViewById(R.id.indicator);
            name.setText(serviceTypes.get(position).getName());
            // Tab 0 is drawn as selected from the start because it is the pager's initial page.
            if (position == 0) {
                name.setTextColor(Color.parseColor("#FFFF5747"));
                indicator.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL is optional and is null when the extra is missing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Reports entry to the monitor with this class name, "onResume" and the refer URL.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.MarketingSearchV3Activity",
                "com.quarinex.decoration.marketing.activity.MarketingSearchV3Activity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
