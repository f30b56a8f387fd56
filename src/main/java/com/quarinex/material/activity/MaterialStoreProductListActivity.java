/*
 * Lists the store's products by SKU name and reference price so that one can be picked for a
 * material share. onCreate binds the list view to a string adapter and starts one product-list
 * request on an IO thread. Back on the main thread, it appends each product to products and its
 * label to adapter in the same loop, so a row's position indexes the matching ProductInfo. A tap
 * turns that product into a MaterialGoodsModel, posts it on the event bus and closes the screen,
 * and onDestroy disposes the request if one was stored.
 */
package com.quarinex.material.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.material.R;
import com.quarinex.material.event.MaterialShareProductEvent;
import com.quarinex.material.model.MaterialGoodsModel;

import java.util.ArrayList;
import java.util.List;

import api.ProductApi;
import app.event.EventBusHelper;
import app.url.ApiUrls;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import route.Route;
import service.ServiceFactory;
import titlebar.TitleBarHelper;

/**
 * The store's products, for a product material's share ("is_choose_product"): the tapped product
 * goes back to the material preview as a MaterialShareProductEvent.
 */
@Route(path = "product_store_list")
public class MaterialStoreProductListActivity extends BSBaseActivity {

    @BindView(R.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R.id.lv_products)
    public ListView lvProducts;

    public final List<ProductInfo> products = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    private Disposable loadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.material_activity_store_product_list;
    }

    @Override
    public BSBasePresenter createPresenter() {
        return null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.initTitleBar(titleBar, this, "选择商品", null, true);
        // Starts with its own empty, mutable list so that rows can be added with adapter.add once
        // the response arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvProducts.setAdapter(adapter);
        lvProducts.setOnItemClickListener((parent, view, position, id) -> choose(products.get(position)));
        // On a network or parse error, the second handler shows a fixed message instead, and the
        // loop below never runs.
        loadDisposable = ServiceFactory.get(ProductApi.class).getGoodsList(ApiUrls.goodsList, "1", 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // An unsuccessful response, or one missing any level down to the list, shows
                    // the server's message and leaves the list empty.
                    if (!entity.isSuccessful() || entity.getContent() == null || entity.getContent().getResult() == null
                            || entity.getContent().getResult().getList() == null) {
                        showToast(entity.getMessage());
                        return;
                    }
                    for (ProductInfo product : entity.getContent().getResult().getList()) {
                        products.add(product);
                        adapter.add(product.getSkuName() + "  ￥" + product.getSkuReferPrice());
                    }
                }, throwable -> showToast("加载失败"));
    }

    @Override
    public void onDestroy() {
        // The check keeps onDestroy from failing when no request was stored.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    public void choose(ProductInfo product) {
        MaterialGoodsModel goods = new MaterialGoodsModel();
        goods.setSkuId(product.getSkuId());
        goods.setSkuName(product.getSkuName());
        // The product's reference price is carried over as the share's promotion price.
        goods.setPromotionPrice(product.getSkuReferPrice());
        goods.setCover(product.getSkuPicUrl());
        // Listeners of MaterialShareProductEvent receive the product, and the screen then closes,
        // so one tap picks exactly one product.
        EventBusHelper.post(new MaterialShareProductEvent(goods));
        finish();
    }
}
