/*
 * Runs the product-pool editor with three tabs. Each tab's tag is passed to
 * DecorationEditPresenter.switchModuleId to choose the module being edited. A drag tip and an
 * unsale-products notice sit above the list. onProductsSelected caches the products and pool id it
 * receives, and a tab switch replays them through refreshPool and updateUnsaleTipsVisibility. Taps
 * on add-product and on the notice open routed pages with request code 4, and a cancelled result
 * lets the presenter finish this page. Product lists from ProductInfoEvent go to the presenter,
 * and an adapter observer keeps the tip text in step with the list size.
 */
package com.quarinex.decoration.editer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.basic.app.ExApplication;
import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationEditPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import app.decoration.callback.ProductSelectListener;
import app.event.EventBusHelper;

import route.Route;

import store.StoreUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import event.ProductInfoEvent;

import com.jakewharton.rxbinding2.view.RxView;

import span.IconSpan;

@Route(path = "decoration_product_pool_edit_31202")
public class DecorationProductPoolEdit31202Activity extends DecorationEditActivity implements ProductSelectListener {

    @BindView(5550)
    public TextView tvProductPoolEditTips;
    @BindView(4931)
    public View rlProductPoolEditTips;
    @BindView(4932)
    public View rlProductPoolEditUnsaleTips;
    @BindView(4905)
    public View rlCloseProductUnsaleItem;
    @BindView(4900)
    public View rlAddProducItem;
    @BindView(5197)
    public TabLayout tabLayout;
    /**
     * Kept so onDestroy can unregister the observer that setAdapter registered; it stays null
     * until setAdapter runs, which onDestroy checks.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Last arguments of onProductsSelected, replayed when the product-list tab is reselected;
     * poolId also goes to the toggle-sale page and is null until the first call.
     */
    public List<ProductInfo> products;
    public String poolId;
    /**
     * Set once the close button is tapped and never reset here, so every later visibility update
     * keeps the notice hidden for the rest of this activity's life.
     */
    public boolean unsaleTipsClosed = false;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_product_pool_edit;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4 is the request code used when opening the add-product and toggle-sale pages
        if (requestCode == 4 && resultCode == 0) {
            // Result code 0 equals Activity.RESULT_CANCELED, so backing out of either child page
            // reaches this branch and the presenter decides whether this page closes too.
            presenter.finishActivityIfNeed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts this activity as a sticky event so later subscribers can still receive it;
        // onDestroy removes it again.
        EventBusHelper.postSticky(this);

        SpannableString spanStr = new SpannableString("长按商品可上下拖动，点击   可置顶");
        Drawable d = ContextCompat.getDrawable(ExApplication.getInstance(), R.drawable.decoration_icon_product_pool_stick_tips);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()); // 设置边界
        IconSpan imageSpan = new IconSpan(d);
        // The end index is exclusive, so the span covers only index 13, the middle of the three
        // spaces at 12 to 14, leaving a blank on each side of the drawable.
        spanStr.setSpan(imageSpan, 13, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvProductPoolEditTips.setText(spanStr);

        // throttleFirst lets only the first click in each 1500 ms window through, so a double tap
        // opens one page; request code 4 routes the result to onActivityResult.
        RxView.clicks(rlAddProducItem).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Router.getInstance().build("decoration_add_product2")
                    .navigation(DecorationProductPoolEdit31202Activity.this, 4);
        });

        RxView.clicks(rlCloseProductUnsaleItem).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            unsaleTipsClosed = true;
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
        });
        // The whole notice row opens the toggle-sale page for the cached poolId and the current
        // store, while its close button is bound separately above.
        RxView.clicks(rlProductPoolEditUnsaleTips).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Bundle args = new Bundle();
            args.putString("poolId", poolId);
            args.putString("storeIds", StoreUtils.getCurrentStoreId());
            Router.getInstance().build("decoration_toggle_sale_stat")
                    .with(args)
                    .navigation(this, 4);
        });
        initTabs();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only the observer held in the field, and only when both adapter and observer
        // exist, since setAdapter may never have run.
        EventBusHelper.removeStickyEvent(this);
        if (getAdapter() != null && adapterDataObserver != null) {
            getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * The cast requires the base class's presenter to be a DecorationEditPresenter, or this throws
     * ClassCastException.
     */
    @Override
    public void onEventMainThread(ProductInfoEvent event) {
        ((DecorationEditPresenter) presenter).addProducts(event.getList());
    }

    /**
     * The tab tags double as the module ids handed to the presenter. A zero indicator height hides
     * TabLayout's own indicator, and each custom view carries its own indicator and title colour
     * instead.
     */
    private void initTabs() {
        tabLayout.setTabIndicatorFullWidth(true);
        tabLayout.setSelectedTabIndicatorHeight(0);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(createTabView(0, "商品列表"));
        tab.setTag("31202");
        tabLayout.addTab(tab, 0);

        tab = tabLayout.newTab();
        tab.setTag("31202-cover");
        tab.setCustomView(createTabView(1, "标题"));
        tabLayout.addTab(tab, 1);

        tab = tabLayout.newTab();
        tab.setTag("31202-corner");
        tab.setCustomView(createTabView(2, "角标"));
        tabLayout.addTab(tab, 2);

        // The listener is attached after the tabs are added, so it is not told about the automatic
        // selection of the first tab; createTabView pre-styles position 0 to match.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Any tag other than '31202' hides both tip rows, and '31202' shows the drag tip and
            // re-evaluates the notice from cached data. For example, selecting '31202-cover' hides
            // both rows and switches the presenter to '31202-cover'.
            private void handleTabTag(TabLayout.Tab tab) {
                if (tab != null) {
                    Object tag = tab.getTag();
                    if (tag == null) return;
                    String tabTag = tab.getTag().toString();
                    if (!"31202".equals(tabTag)) {
                        rlProductPoolEditTips.setVisibility(View.GONE);
                        rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
                    } else {
                        rlProductPoolEditTips.setVisibility(View.VISIBLE);
                        refreshPool(DecorationProductPoolEdit31202Activity.this);
                    }
                    if (!TextUtils.isEmpty(tabTag)) {
                        ((DecorationEditPresenter) presenterOf(DecorationProductPoolEdit31202Activity.this))
                                .switchModuleId(tab.getTag().toString());
                    }
                }
            }

            // getCustomView is non-null here because every tab gets one in initTabs; the selected
            // colour and indicator are applied before the tag logic runs.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.name)).setTextColor(Color.parseColor("#FFFB335D"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                handleTabTag(tab);
            }

            // INVISIBLE rather than GONE keeps the indicator's layout space when the tab loses
            // selection.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.name)).setTextColor(Color.parseColor("#FF444444"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Inflates without a parent, and only position 0 starts in the selected colour with its
     * indicator shown, matching the tab that TabLayout selects first.
     */
    public View createTabView(int pos, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.decoration_layout_31001_tab_item, null);
        TextView nameTv = view.findViewById(R.id.name);
        View indicator = view.findViewById(R.id.indicator);
        nameTv.setText(title);
        if (pos == 0) {
            nameTv.setTextColor(Color.parseColor("#FFFB335D"));
            indicator.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Static bridge that lets the anonymous tab listener run the private visibility update on the
     * given activity.
     */
    public static void refreshPool(DecorationProductPoolEdit31202Activity activity) {
        activity.updateUnsaleTipsVisibility();
    }

    public static ExBasePresenter presenterOf(DecorationProductPoolEdit31202Activity activity) {
        return activity.presenter;
    }

    @Override
    public void setAdapter(List<Object> mList) {
        super.setAdapter(mList);

        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Only the whole-list onChanged signal is observed. The drag tip shows while the
                // adapter has items, and a non-empty list also switches the state layout to its
                // content.
                tvProductPoolEditTips.setVisibility(getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
                if (getAdapter().getItemCount() > 0) {
                    stStateLayout.showContent();
                }
            }
        };
        getAdapter().registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Replays the cached arguments unless the notice was closed; before any callback products is
     * null, so the notice is hidden.
     */
    private void updateUnsaleTipsVisibility() {
        if (unsaleTipsClosed) {
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
        } else {
            onProductsSelected(products, poolId);
        }
    }

    /**
     * Caches its arguments before any early return, so later replays and the toggle-sale page use
     * the latest data. On the first tab a non-empty list shows the notice and a null or empty one
     * hides it.
     */
    @Override
    public void onProductsSelected(List<ProductInfo> products, String poolId) {
        this.products = products;
        this.poolId = poolId;
        if (unsaleTipsClosed) {
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
            return;
        }

        // Off the first tab, visibility is left as handleTabTag set it. getSelectedTabPosition is
        // -1 when nothing is selected, which also returns here.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
            return;
        }
        if (products == null || products.isEmpty()) {
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
        } else {
            rlProductPoolEditUnsaleTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer url is null when there is no intent or no extra; it is reported to Monitor
        // together with this class name.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.editer.activity.DecorationProductPoolEdit31202Activity",
                "com.quarinex.decoration.editer.activity.DecorationProductPoolEdit31202Activity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
