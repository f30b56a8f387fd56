/*
 * Builds a two-tab product picker, with local products on the first tab and platform products on
 * the second, each held in its own fragment inside a ViewPager. Both fragments report selection
 * changes to one shared listener, which rereads both fragments' selections and enables commit only
 * when at least one product is picked. On commit the combined selection goes out on the event bus
 * as a ProductEditEvent when the "from" extra names the product-pool edit source, otherwise as a
 * ProductInfoEvent; the screen then sets RESULT_OK and closes. Tab headers use custom views whose
 * text colour, weight and indicator are switched by a tab listener.
 */
package com.quarinex.decoration.editer.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.fragment.DecorationBDProductFragment;
import com.quarinex.decoration.editer.fragment.DecorationPTProductFragment;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationProductAddContract;
import com.quarinex.decoration.editer.presenter.DecorationProductAddPresenter;
import com.quarinex.monitor.Monitor;

import event.ProductEditEvent;
import event.ProductInfoEvent;

import app.event.EventBusHelper;

import route.Route;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import statusbar.StatusBarHelper;

@Route(path = "decoration_add_product2")
public class DecorationProductAddActivity2
        extends BSBaseActivity<DecorationProductAddContract.View, DecorationProductAddPresenter>
        implements DecorationProductAddContract.View {

    @BindView(5271)
    public RelativeLayout titleBarLayout;
    @BindView(3674)
    public ImageView back;
    @BindView(5197)
    public TabLayout tabLayout;
    @BindView(5729)
    public ViewPager viewPager;
    @BindView(3936)
    public TextView commit;

    /**
     * Created in setupTabs and kept here so commit and the selection listener can ask each
     * fragment for its selection.
     */
    public DecorationBDProductFragment localProductFragment;
    public DecorationPTProductFragment platformProductFragment;
    public OnProductChooseListener selectionListener;
    public ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<Fragment> tabFragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    /**
     * Taken from the "from" intent extra in onCreate; it only chooses which event type commit
     * posts.
     */
    public String sourceFrom;

    /**
     * Implemented below as selectionListener; fragments call it when their selection changes.
     */
    public interface OnProductChooseListener {
        public void onSelectionChanged(int size);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before the click handlers are subscribed, so commit always sees the launching
        // value.
        sourceFrom = getIntent().getStringExtra("from");
        StatusBarHelper.setStatusBarBg(this, titleBarLayout, R.drawable.decoration_icon_status_bg, true);
        setupTabs();
        // Back and commit both drop repeat taps for one second after the first.
        RxView.clicks(back).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                closeView();
            }
        });
        RxView.clicks(commit).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Local products come first, then platform products, in the order each fragment
                // returns them.
                List<ProductInfo> selectList = new ArrayList<>();
                if (localProductFragment != null) {
                    selectList.addAll(localProductFragment.getSelectList());
                }
                if (platformProductFragment != null) {
                    selectList.addAll(platformProductFragment.getSelectList());
                }
                if (selectList.isEmpty()) {
                    // An empty selection only shows a toast; the screen stays open and nothing is
                    // posted.
                    showToast("未选择商品");
                } else {
                    // Both branches post the same combined list and close; only the event class
                    // differs, so listeners for the other event type never see it.
                    if ("decoration_product_pool_edit_31202_content".equals(sourceFrom)) {
                        ProductEditEvent event = new ProductEditEvent();
                        event.setList(selectList);
                        EventBusHelper.post(event);
                        setResult(RESULT_OK);
                        closeView();
                    } else {
                        ProductInfoEvent event = new ProductInfoEvent();
                        event.setList(selectList);
                        EventBusHelper.post(event);
                        setResult(RESULT_OK);
                        closeView();
                    }

                }
            }
        });
    }

    private void setupTabs() {
        // Commit starts disabled until a fragment reports a selection.
        commit.setEnabled(false);
        tabTitles.add("本地商品");
        tabTitles.add("平台商品");
        localProductFragment = new DecorationBDProductFragment();
        platformProductFragment = new DecorationPTProductFragment();
        selectionListener = new OnProductChooseListener() {
            @Override
            public void onSelectionChanged(int size) {
                List<ProductInfo> selectList = new ArrayList<>();
                if (localProductFragment != null) {
                    selectList.addAll(localProductFragment.getSelectList());
                }
                if (platformProductFragment != null) {
                    selectList.addAll(platformProductFragment.getSelectList());
                }
                if (selectList.isEmpty()) {
                    commit.setEnabled(false);
                } else {
                    commit.setEnabled(true);
                }
            }
        };
        localProductFragment.setOnProductChooseListenerListener(selectionListener);
        platformProductFragment.setOnProductChooseListenerListener(selectionListener);
        tabFragments.add(localProductFragment);
        tabFragments.add(platformProductFragment);
        // Fragment and title lists are built in matching order, so tab i shows title i.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both fragments alive, so their selections are
        // still there when commit reads them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // setupWithViewPager creates the tabs, so the custom views can only be attached after this
        // call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(true);
        // Zero height hides the built-in indicator; each tab's custom indicator view is used
        // instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = pagerAdapter.createTabView(i);
            tab.setCustomView(customView);
        }
        // Only selection changes trigger this listener, which is why createTabView styles tab 0 as
        // selected itself.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView name = tab.getCustomView().findViewById(R.id.name);
                // Selected titles are opaque white and bold; unselected ones use alpha CC, about
                // 80% opaque white, in normal weight.
                name.setTextColor(Color.parseColor("#FFFFFFFF"));
                name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView name = tab.getCustomView().findViewById(R.id.name);
                name.setTextColor(Color.parseColor("#CCFFFFFF"));
                name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_product_add2;
    }

    /**
     * Serves the fragments and titles lists as given, so its page count and titles follow whatever
     * those lists hold.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments;
        public List<String> titles;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public View createTabView(int position) {
            // Inflated without a parent; TabLayout attaches it when it becomes the tab's custom
            // view.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.decoration_add_product_tab_item, null);
            TextView name = view.findViewById(R.id.name);
            View indicator = view.findViewById(R.id.indicator);
            name.setText(titles.get(position));
            // Position 0 starts in the selected style because the ViewPager opens on the first
            // page.
            if (position == 0) {
                name.setTextColor(Color.parseColor("#FFFFFFFF"));
                name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicator.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Switches the status bar back to light mode as the screen goes away.
        StatusBarHelper.setLightMode(this);
    }

    @Override
    public DecorationProductAddPresenter createPresenter() {
        return new DecorationProductAddPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes the referrer extra when an intent is present, otherwise null; the other Monitor
        // arguments are fixed for this screen.
        String key_refer_url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.editer.activity.DecorationProductAddActivity2",
                "com.quarinex.decoration.editer.activity.DecorationProductAddActivity2",
                "onResume", false, new Object[0],
                null, void.class, 0, null, null,
                "", null, null,
                null, key_refer_url
        );
    }
}
