/*
 * Shows the share materials for one product as a paged list, lets the user start a new material
 * for it, and sends tracking calls to Monitor. onCreate builds the product model from the intent
 * and hands it to the presenter. It then sets up the BBSRecyclerView so that both refresh and
 * load-more ask the presenter for a page. The presenter answers through the View callbacks:
 * showMaterials feeds a page into the list, refreshList ends a request without data, and
 * setMaterialCount and setAddMaterialVisible update the header. A MaterialEditEvent re-runs the
 * list refresh. The sticky post made in onCreate is removed in onDestroy.
 */
package com.quarinex.material.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.view.bbsview.BBSRecyclerView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.R2;
import com.quarinex.material.adapter.MaterialProductDetailAdapter;
import com.quarinex.material.event.MaterialEditEvent;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialGoodsModel;
import com.quarinex.material.presenter.MaterialProductDetialContract;
import com.quarinex.material.presenter.MaterialProductDetialPresenter;
import com.quarinex.material.view.MaterialGoodsView;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import route.Route;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import java.util.ArrayList;

import ke.EmptyViewHelper;

import or.MaterialTracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permission.PermissionRequest;

import statusbar.StatusBarHelper;

@Route(path = "product_material_list")
public class MaterialProductDetailActivity extends BSBaseActivity<MaterialProductDetialContract.View, MaterialProductDetialPresenter>
        implements MaterialProductDetialContract.View, MaterialTracker {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.bbs_recycler_view)
    public BBSRecyclerView bbsRecyclerView;
    @BindView(R2.id.material_product_view)
    public MaterialGoodsView materialProductView;
    @BindView(R2.id.tv_material_count)
    public TextView tvMaterialCount;
    @BindView(R2.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R2.id.tv_add_material)
    public TextView tvAddMaterial;

    /**
     * Stays null when onCreate returns early for a missing product, so any code using it must
     * check for null first.
     */
    public MaterialProductDetailAdapter adapter;

    @Override
    public void setAddMaterialVisible(boolean canCreateMaterial) {
        // The button is removed with GONE rather than hidden, so it takes no layout space when
        // creation is not allowed.
        tvAddMaterial.setVisibility(canCreateMaterial ? View.VISIBLE : View.GONE);
        // The flag is copied to the adapter so the list and the button agree; before the adapter
        // exists only the button changes.
        if (adapter != null) {
            adapter.canCreateMaterial = canCreateMaterial;
        }
    }

    /**
     * Comes from the "listbean" parcelable, or is assembled from single sku extras; it is null
     * only if getIntent() returned null.
     */
    public MaterialGoodsModel goodsModel;
    /**
     * Set only on the fallback path without a "listbean" parcelable; otherwise it stays null when
     * passed to the adapter.
     */
    public String entityId;
    /**
     * Built in onCreate and sent with the page view in onResume; if onCreate returned early,
     * String.valueOf reports it as "null".
     */
    public String skuJson;

    @Override
    public int getLayoutId() {
        return R.layout.material_product_detail_activity;
    }

    @Override
    public void setMaterialCount(String count) {
        // An empty or null count is shown as zero, so "12" gives the label with (12) and "" gives
        // it with (0).
        tvMaterialCount.setText(String.format("分享素材(%s)", TextUtils.isEmpty(count) ? "0" : count));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. When no parcelable model was passed, a model is
        // assembled from the skuName, skuId, skuPrice and skuPicUrl extras.
        if (getIntent() != null) {
            goodsModel = getIntent().getParcelableExtra("listbean");
            if (goodsModel == null) {
                goodsModel = new MaterialGoodsModel();
                goodsModel.setSkuName(getIntent().getStringExtra("skuName"));
                goodsModel.setSkuId(getIntent().getStringExtra("skuId"));
                goodsModel.setPromotionPrice(getIntent().getStringExtra("skuPrice"));
                goodsModel.setCover(getIntent().getStringExtra("skuPicUrl"));
                // entity_id is read only on this fallback path.
                entityId = getIntent().getStringExtra("entity_id");
            }
        }
        super.onCreate(savedInstanceState);
        // Reached only when there was no intent. The page then gets no presenter data, no adapter
        // and no list setup.
        if (goodsModel == null) {
            return;
        }
        // page parameter reported with the page view in onResume
        skuJson = "{\"skuid\":\"" + goodsModel.getSkuId() + "\"}";
        // The presenter receives the product before the list's request listener is attached, so
        // every page request has a product.
        presenter.setProductInfoModel(goodsModel);
        // Paired with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "选择分享素材", null, true);
        StatusBarHelper.setupStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, false);

        adapter = new MaterialProductDetailAdapter(this, goodsModel, entityId, this);

        // The list starts at page 1 with 5 items per page. Refresh and load-more both pass the
        // list's own current page and page size, so the list decides which page is requested.
        bbsRecyclerView.setAdapter(adapter).setLayoutManager(new LinearLayoutManager(this))
                .setEnableRefresh(true)
                .setEnableLoadMore(true)
                .setCurrentPage(1)
                .setPageSize(5).setEmptyView(new EmptyViewHelper(bbsRecyclerView))
                .setRequestListener(new BBSRecyclerView.RefreshLoadListener() {
                    @Override
                    public void onRefresh(boolean refresh) {
                        getPresenter().getMaterialList(true, bbsRecyclerView.getCurrentPage(), bbsRecyclerView.getPageSize());
                    }

                    @Override
                    public void onLoadMore() {
                        getPresenter().getMaterialList(true, bbsRecyclerView.getCurrentPage(), bbsRecyclerView.getPageSize());
                    }
                }).build();
    }

    @Override
    public MaterialProductDetialPresenter createPresenter() {
        return new MaterialProductDetialPresenter();
    }

    /**
     * Bound to tv_add_material by the binding class, which also ignores rapid repeat clicks.
     */
    @OnClick(4533)
    public void onAddMaterialClick() {
        // Tracking is skipped without a product, but navigation still runs and passes goodsModel
        // as it is under "key_product".
        if (goodsModel != null) {
            // The track_value format string is filled with the key "skuid" and the product's sku
            // id.
            trackAddMaterial(String.format(getString(R.string.track_value), "skuid", goodsModel.getSkuId()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_product", goodsModel);
        Router.getInstance().build("product_material_edit")
                .with(bundle).navigation(context);
    }

    /**
     * Sends the point code and the referrer from the "key_refer_url" extra, together with fixed
     * codes 20174 and "03". The referrer is null when there is no intent.
     */
    public void trackAddMaterial(String pointCode) {
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.material.activity.MaterialProductDetailActivity",
                "com.quarinex.material.activity.MaterialProductDetailActivity", "trackAddMaterial", false,
                new Object[]{pointCode}, new Class[]{String.class}, void.class, 0, null, String.valueOf(20174), "03", null,
                String.valueOf(pointCode), null, referUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    /**
     * After a material is edited, the list refresh is triggered again, which goes through the
     * listener's onRefresh to the presenter.
     */
    public void onEventMainThread(MaterialEditEvent event) {
        bbsRecyclerView.onRefresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class handles the result first, then PermissionRequest receives it.
        PermissionRequest.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void trackShareMorePic(@NotNull String skuid, @Nullable String materialId) {
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.material.activity.MaterialProductDetailActivity",
                "com.quarinex.material.activity.MaterialProductDetailActivity", "trackShareMorePic", false,
                new Object[]{skuid, materialId}, new Class[]{String.class, String.class}, void.class, 0, null,
                String.valueOf(20177), "03", String.valueOf(skuid), String.valueOf(materialId), null, referUrl);
    }

    @Override
    public void trackShareVideo(@NotNull String skuid, @Nullable String materialId) {
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.material.activity.MaterialProductDetailActivity",
                "com.quarinex.material.activity.MaterialProductDetailActivity", "trackShareVideo", false,
                new Object[]{skuid, materialId}, new Class[]{String.class, String.class}, void.class, 0, null,
                String.valueOf(20178), "03", String.valueOf(skuid), String.valueOf(materialId), null, referUrl);
    }

    @Override
    public void trackSharePoster(@NotNull String skuid, @Nullable String materialId) {
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.material.activity.MaterialProductDetailActivity",
                "com.quarinex.material.activity.MaterialProductDetailActivity", "trackSharePoster", false,
                new Object[]{skuid, materialId}, new Class[]{String.class, String.class}, void.class, 0, null,
                String.valueOf(20176), "03", String.valueOf(skuid), String.valueOf(materialId), null, referUrl);
    }

    @Override
    public void trackEditMaterial(String materialId) {
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorMethod(this, "com.quarinex.material.activity.MaterialProductDetailActivity",
                "com.quarinex.material.activity.MaterialProductDetailActivity", "trackEditMaterial", false,
                new Object[]{materialId}, new Class[]{String.class}, void.class, 0, null, String.valueOf(20175), "03", null,
                String.valueOf(materialId), null, referUrl);
    }

    @Override
    public void refreshList(String edit) {
        bbsRecyclerView.getBbsExecuteListener().onFailure(edit);
        bbsRecyclerView.getBbsExecuteListener().onComplete();
    }

    @Override
    public void showMaterials(ArrayList<Material> list) {
        appBarLayout.setVisibility(View.VISIBLE);
        materialProductView.setData(goodsModel);
        bbsRecyclerView.getBbsExecuteListener().onSuccess(list);
        bbsRecyclerView.getBbsExecuteListener().onComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is reported on every resume with skuJson as page parameter and the
        // referrer from the intent.
        String src_url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // report the page view
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialProductDetailActivity",
                "com.quarinex.material.activity.MaterialProductDetailActivity", "onResume", false, new Object[0], null,
                void.class, 0, String.valueOf(skuJson), null, "03", null, null, null, src_url);
    }

}
