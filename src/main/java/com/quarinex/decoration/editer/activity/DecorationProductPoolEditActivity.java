/*
 * Hosts the product-pool editing screen. On top of the inherited edit list it wires a hint banner,
 * an add-product entry, an unsale banner, and three tabs whose tags are passed to the presenter to
 * switch the edited module. Product lists that arrive over the event bus go to the presenter's
 * addProducts. Selection callbacks store the latest products and pool id, so the unsale banner can
 * be checked again whenever the product tab is shown. Once the close button sets unsaleTipsClosed,
 * that banner stays hidden for this instance.
 */
package com.quarinex.decoration.editer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.basic.app.ExApplication;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationEditPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import route.Route;

import app.event.EventBusHelper;

import gi.StoreManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import app.decoration.callback.ProductSelectListener;

import zg.ImageTipSpan;

import event.ProductInfoEvent;

@Route(path = "decoration_product_pool_edit")
public class DecorationProductPoolEditActivity extends DecorationEditActivity implements ProductSelectListener {

    @BindView(R2.id.tv_product_pool_edit_tips)
    public TextView tvProductPoolEditTips;

    @BindView(R2.id.rl_product_pool_edit_tips)
    public View rlProductPoolEditTips;

    @BindView(R2.id.rl_product_pool_edit_unsale_tips)
    public View rlProductPoolEditUnsaleTips;

    @BindView(R2.id.rl_close_product_unsale_item)
    public View rlCloseProductUnsaleItem;

    @BindView(R2.id.rl_add_product_item)
    public View rlAddProducItem;

    @BindView(R2.id.tab_layout)
    public TabLayout tabLayout;

    /**
     * Kept so that onDestroy can unregister the same observer that setAdapter registered.
     */
    public RecyclerView.AdapterDataObserver dataObserver;
    /**
     * This and poolId hold the last values passed to onProductsSelected. refreshPoolTips replays
     * them when the product tab is shown again, so they are stored even when that method returns
     * early.
     */
    public List<ProductInfo> productList;
    public String poolId;
    /**
     * Set only by the banner's close button and never reset, so it suppresses the unsale banner in
     * both onProductsSelected and refreshPoolTips.
     */
    public boolean unsaleTipsClosed = false;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_product_pool_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-product and unsale-banner navigations both use request code 4, so cancelling
        // either screen lets the presenter decide whether this one should finish too.
        if (requestCode == 4 && resultCode == RESULT_CANCELED) {
            presenter.finishActivityIfNeed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        //底部提示
        SpannableString spannableString = new SpannableString("长按商品可上下拖动，点击   可置顶");
        //获取图片，生成drawable
        Drawable drawable = ContextCompat.getDrawable(ExApplication.getInstance(), R.drawable.decoration_icon_product_pool_stick_tips);
        // Bounds are given the icon's intrinsic size before it goes into the span. Range 13–14 in
        // the hint covers the middle one of the three spaces after 点击, so the icon replaces that
        // single space and the spaces on either side pad it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //创建ImageSpan
        ImageTipSpan imageSpan = new ImageTipSpan(drawable);
        //替换原始字符串中的占位符
        spannableString.setSpan(imageSpan, 13, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //将拼接的SpannableString文本展示
        tvProductPoolEditTips.setText(spannableString);

        //添加商品
        RxView.clicks(rlAddProducItem).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Opens the add-product screen with request code 4. The throttleFirst before it
            // ignores further taps for 1.5 seconds, so the screen is not opened twice.
            Router.getInstance().build("decoration_add_product").navigation(this, 4);
        });
        //下架商品拉框"关闭按钮
        RxView.clicks(rlCloseProductUnsaleItem).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // The flag is recorded before hiding, so later selection callbacks or tab switches
            // don't show the banner again.
            unsaleTipsClosed = true;
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
        });
        //下架商品拉框"去查看按钮
        RxView.clicks(rlProductPoolEditUnsaleTips).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Bundle bundle = new Bundle();
            // poolId is whatever onProductsSelected last stored, and it is still null if no
            // selection has arrived yet.
            bundle.putString("poolId", poolId);
            bundle.putString("storeIds", StoreManager.getCurrentStoreId());
            Router.getInstance().build("decoration_toggle_sale_stat").with(bundle).navigation(this, 4);
        });

        initTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // The observer exists only after setAdapter has run, hence both null checks before it is
        // removed from the adapter.
        if (getAdapter() != null && dataObserver != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Delivered through the EventBusHelper registration made in onCreate. The presenter is cast to
     * DecorationEditPresenter to reach addProducts.
     */
    @Override
    public void onEventMainThread(ProductInfoEvent event) {
        ((DecorationEditPresenter) presenter).addProducts(event.getList());
    }

    public View createTabView(int index, String name) {
        // Inflated without a parent, so the root's layout params are dropped and TabLayout
        // supplies its own. Only index 0 starts highlighted because it is the tab selected on
        // first add; later changes are recolored by the listener.
        View tabView = LayoutInflater.from(context).inflate(R.layout.decoration_layout_31001_tab_item, null);
        TextView nameView = tabView.findViewById(R.id.name);
        View indicator = tabView.findViewById(R.id.indicator);
        nameView.setText(name);
        if (index == 0) {
            nameView.setTextColor(Color.parseColor("#FFFB335D"));
            indicator.setVisibility(View.VISIBLE);
        }
        return tabView;
    }

    private void initTabs() {
        tabLayout.setTabIndicatorFullWidth(true);
        // Zero height hides TabLayout's own indicator; each custom view carries its own indicator
        // view instead.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // 第1个Tab
        TabLayout.Tab tabFirst = tabLayout.newTab();
        View tabItemView = createTabView(0, "商品列表");
        tabFirst.setCustomView(tabItemView);
        // Tags double as module ids: handleTabTips passes them to switchModuleId, and only "31001"
        // counts as the product-list tab.
        tabFirst.setTag("31001");
        // The first tab added to an empty TabLayout becomes selected. The listener is set only
        // afterwards, so that initial selection does not call handleTabTips.
        tabLayout.addTab(tabFirst, 0);

        // 第2个Tab
        TabLayout.Tab tabSecond = tabLayout.newTab();
        tabSecond.setTag("31001-cover");
        tabSecond.setCustomView(createTabView(1, "头图"));
        tabLayout.addTab(tabSecond, 1);

        // 第3个Tab
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setTag("31001-corner");
        tab3.setCustomView(createTabView(2, "角标"));
        tabLayout.addTab(tab3, 2);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // On the product tab it shows the hint banner and rechecks the unsale banner. On any
            // other tab it hides both. In either case it then switches the presenter's module to
            // the tab's tag.
            private void handleTabTips(TabLayout.Tab tab) {
                if (tab == null) return;

                Object tabTag = tab.getTag();
                if (tabTag == null) return;
                String tabValue = tabTag.toString();
                if (!"31001".equals(tabValue)) {
                    rlProductPoolEditTips.setVisibility(View.GONE);
                    rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
                } else {
                    rlProductPoolEditTips.setVisibility(View.VISIBLE);
                    refreshPoolTips();
                }

                // A tag whose string is empty still updates the banners but does not switch the
                // module.
                if (!TextUtils.isEmpty(tabValue)) {
                    ((DecorationEditPresenter) presenter).switchModuleId(tabTag.toString());
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView() is non-null here because initTabs gives all three tabs a custom
                // view.
                TextView nameView = tab.getCustomView().findViewById(R.id.name);
                nameView.setTextColor(Color.parseColor("#FFFB335D"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                handleTabTips(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView nameView = tab.getCustomView().findViewById(R.id.name);
                // Unselected tabs turn grey. INVISIBLE rather than GONE keeps the indicator's
                // space in the layout.
                nameView.setTextColor(Color.parseColor("#FF444444"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void setAdapter(List<Object> dataList) {
        super.setAdapter(dataList);
        // Only onChanged is overridden, so the hint text and content state follow
        // notifyDataSetChanged calls but not item-range notifications.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                tvProductPoolEditTips.setVisibility(getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
                if (getAdapter().getItemCount() > 0) {
                    // The inherited state layout switches to content when items exist; an empty
                    // adapter leaves it in its current state.
                    stStateLayout.showContent();
                }
            }
        };
        getAdapter().registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onProductsSelected(List<ProductInfo> products, String poolId) {
        // Stored before any early return so that refreshPoolTips can replay the latest values.
        productList = products;
        this.poolId = poolId;
        if (unsaleTipsClosed) {
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
            return;
        }
        // Off the product tab the banner is left unchanged, since handleTabTips already hid it
        // when that tab was left.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != 0) {
            return;
        }

        // With the product tab shown and the banner not closed, a null or empty list hides it (for
        // example, [] gives GONE) and a list with one product gives VISIBLE.
        if (products == null || products.isEmpty()) {
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
            return;
        }
        rlProductPoolEditUnsaleTips.setVisibility(View.VISIBLE);
    }

    private void refreshPoolTips() {
        if (unsaleTipsClosed) {
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
            return;
        }
        // Replays the stored selection. If nothing has arrived yet, both values are null and the
        // banner is hidden.
        onProductsSelected(productList, poolId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referrer comes from the launching intent's "key_refer_url" extra and is passed, with
        // the class and method names, to Monitor.onMonitorEnter on every resume.
        String monitorReferer = getIntent() == null ? null : getIntent().getStringExtra("key_refer_url");
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.editer.activity.DecorationProductPoolEditActivity",
                "com.quarinex.decoration.editer.activity.DecorationProductPoolEditActivity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, monitorReferer);
    }
}
