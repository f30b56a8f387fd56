/*
 * Runs the product-pool editor layout with its tab strip hidden, so no module switching happens
 * here. It shows the drag tip and the unsale notice with its close button, and an adapter observer
 * ties the tip to the list size. The add-product and toggle-sale pages are opened with request
 * code 4, and the add-product route also carries a 'from' extra holding this route's path. Product
 * lists arrive through both ProductInfoEvent and ProductEditEvent, and each is forwarded to the
 * presenter's addProducts.
 */
package com.quarinex.decoration.editer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.basic.app.ExApplication;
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
import event.ProductEditEvent;

import com.jakewharton.rxbinding2.view.RxView;

import span.IconSpan;

@Route(path = "decoration_product_pool_edit_31202_content")
public class DecorationProductPoolEdit31202ContentActivity extends DecorationEditActivity implements ProductSelectListener {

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
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Last arguments of onProductsSelected; poolId feeds the toggle-sale page and is null until
     * the first call.
     */
    public List<ProductInfo> products;
    public String poolId;
    /**
     * Once the close button is tapped this stays true, and every later onProductsSelected keeps
     * the notice hidden.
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
            // Result 0 is Activity.RESULT_CANCELED, so a cancelled return from either child page
            // lets the presenter decide whether to close this one.
            presenter.finishActivityIfNeed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted as a sticky event so later subscribers can still receive this activity; onDestroy
        // removes it.
        EventBusHelper.postSticky(this);

        SpannableString spanStr = new SpannableString("长按商品可上下拖动，点击   可置顶");
        Drawable d = ContextCompat.getDrawable(ExApplication.getInstance(),R.drawable.decoration_icon_product_pool_stick_tips);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()); // 设置边界
        IconSpan imageSpan = new IconSpan(d );
        // The span covers index 13 only, the middle of the three spaces, leaving a blank on each
        // side of the drawable.
        spanStr.setSpan(imageSpan, 13, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvProductPoolEditTips.setText(spanStr);

        // Only the first click per 1500 ms passes, and this route's own path is sent along as the
        // 'from' string.
        RxView.clicks(rlAddProducItem).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Router.getInstance().build("decoration_add_product2")
                    .withString("from", "decoration_product_pool_edit_31202_content")
                    .navigation(DecorationProductPoolEdit31202ContentActivity.this, 4);
        });

        RxView.clicks(rlCloseProductUnsaleItem).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            unsaleTipsClosed = true;
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
        });
        RxView.clicks(rlProductPoolEditUnsaleTips).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Bundle args = new Bundle();
            args.putString("poolId", poolId);
            args.putString("storeIds", StoreUtils.getCurrentStoreId());
            Router.getInstance().build("decoration_toggle_sale_stat")
                    .with(args)
                    .navigation(this, 4);
        });

        // onCreate adds no tabs, so getSelectedTabPosition stays -1 and the tab check in
        // onProductsSelected never stops the update.
        tabLayout.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
        if (getAdapter() != null && adapterDataObserver != null){
            getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * Forwards the event's product list to the presenter, which must be a DecorationEditPresenter
     * for the cast to succeed.
     */
    @Override
    public void onEventMainThread(ProductInfoEvent event) {
        ((DecorationEditPresenter)presenter).addProducts(event.getList());
    }



    private void initSingleTab() {
        tabLayout.setTabIndicatorFullWidth(true);
        tabLayout.setSelectedTabIndicatorHeight(0);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(createTabView(0, "商品列表"));
        tab.setTag("31001");
        tabLayout.addTab(tab, 0);
    }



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


    @Override
    public void setAdapter(List<Object> mList) {
        super.setAdapter(mList);

        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // On a whole-list change the drag tip follows whether the adapter has items, and a
                // non-empty list also switches the state layout to its content.
                tvProductPoolEditTips.setVisibility( getAdapter().getItemCount() >0 ? View.VISIBLE : View.GONE);
                if (getAdapter().getItemCount() >0){
                    stStateLayout.showContent();
                }
            }
        };
        getAdapter().registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * A plain overload, not an override, that handles ProductEditEvent exactly like
     * ProductInfoEvent by adding its list through the presenter.
     */
    public void onEventMainThread(ProductEditEvent event) {
        ((DecorationEditPresenter)presenter).addProducts(event.getList());
    }


    private void updateUnsaleTipsVisibility(){
        if (unsaleTipsClosed){
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
        }else{
            onProductsSelected(products, poolId);
        }
    }

    /**
     * Stores its arguments before any early return, so the toggle-sale page gets the latest
     * poolId. When the notice is not closed, a non-empty list shows it and a null or empty list
     * hides it.
     */
    @Override
    public void onProductsSelected(List<ProductInfo> products, String poolId) {
        this.products = products;
        this.poolId = poolId;
        if (unsaleTipsClosed){
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
            return;
        }

        // A position of -1 (no tab selected) is not above 0, so this returns early only when a
        // later tab is selected.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() > 0){
            return;
        }
        if (products == null || products.isEmpty()){
            rlProductPoolEditUnsaleTips.setVisibility(View.GONE);
        }else{
            rlProductPoolEditUnsaleTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer url is null without an intent or extra; it is reported to Monitor with this
        // class name as the entry into onResume.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this,
                "com.quarinex.decoration.editer.activity.DecorationProductPoolEdit31202ContentActivity",
                "com.quarinex.decoration.editer.activity.DecorationProductPoolEdit31202ContentActivity", "onResume",
                false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
