/*
 * Shows a single material in preview mode, taken from a Material parcelable in the intent or
 * loaded by id through MaterialPreviewPresenter; with neither, the empty state is shown.
 * setupMaterialView asks the material for its own view, adjusts product or poster views, adds it
 * to the container and reports the product view to the server. Sharing with a product runs in two
 * events: a MaterialChooseProductEvent for this page stores the material and share type in
 * pendingMaterial and shareType and opens the product list, and a later MaterialShareProductEvent
 * applies the chosen product to productView and shares. Events carry an id compared with
 * provideId(), so only those for this page act.
 */
package com.quarinex.material.activity;

import service.ServiceFactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.R2;
import com.quarinex.material.event.MaterialActionEvent;
import com.quarinex.material.event.MaterialChooseProductEvent;
import com.quarinex.material.event.MaterialShareProductEvent;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialGoodsModel;
import com.quarinex.material.presenter.MaterialPreviewContract;
import com.quarinex.material.presenter.MaterialPreviewPresenter;
import com.quarinex.material.view.MaterialPosterView;
import com.quarinex.material.view.MaterialProductView;
import com.quarinex.material.view.MaterialView;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import route.Route;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import mr.MaterialConstants;

import nr.ShareHelper;

import login.LoginManager;

import rr.MaterialApi;

import sg.ScreenUtils;

import sr.StatusBarUtils;

import statusbar.StatusBarHelper;

@Route(path = "product_material_preview")
public class MaterialProductPreviewActivity extends BSBaseActivity
        implements MaterialPreviewContract.View {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout mTitleBarLayout;
    @BindView(R2.id.fl_container)
    public FrameLayout mContainerView;
    @BindView(R2.id.st_state_layout)
    public StateLayout mStateLayout;
    @BindView(R2.id.srl_layout)
    public SmartRefreshLayout mSmartRefreshLayout;

    public Material material;
    /**
     * Intent extra keys written by start and read by initData.
     */
    private final static String KEY_MATERIAL = "KEY_MATERIAL";
    private final static String KEY_MATERIAL_ID = "key_material_id";
    public String materialId;
    /**
     * Set only when the material's view is a MaterialProductView; stays null for other view types.
     */
    public MaterialProductView productView;
    public ShareHelper.ShareType shareType;
    /**
     * Non-null only between a matching choose event and the following share event; a share event
     * with it null is ignored.
     */
    public Material pendingMaterial;

    @Override
    public int getLayoutId() {
        return R.layout.material_preview_activity;
    }

    /**
     * Extras are added only when present, so initData can tell which source to use.
     */
    public static void start(Context context, Material material, String materialId) {
        Intent intent = new Intent(context, MaterialProductPreviewActivity.class);
        if (material != null) {
            intent.putExtra(KEY_MATERIAL, material);
        }
        if (!TextUtils.isEmpty(materialId)) {
            intent.putExtra(KEY_MATERIAL_ID, materialId);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The transparent status bar is set before super.onCreate.
        StatusBarUtils.setStatusBarTran(this);
        super.onCreate(savedInstanceState);
        EventBusHelper.postSticky(this);
        initTitleBar();
        // The layout's pull-to-refresh and load-more are switched off because the page shows one
        // fixed material.
        disableRefresh();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    public void onEventMainThread(MaterialChooseProductEvent event) {
        // An event for another page, or one without a material, clears any pending choice instead
        // of keeping a stale one.
        if (event.getEventid() != provideId() || event.material == null) {
            this.pendingMaterial = null;
            return;
        }
        this.pendingMaterial = event.material;
        this.shareType = event.shareType;
        Bundle bundle = new Bundle();
        // The flag opens the product list in choose mode; the chosen product is expected back as a
        // MaterialShareProductEvent.
        bundle.putBoolean("is_choose_product",true);
        Router.getInstance().build("product_store_list").with(bundle).navigation(this);
    }

    public void onEventMainThread(MaterialShareProductEvent event) {
        MaterialGoodsModel goodsModel = event.productInfoModel;
        // The product is applied only if a choice is pending. Without a productView nothing is
        // shared, but the pending state is still cleared.
        if (goodsModel == null || this.pendingMaterial == null) {
            return;
        }
        if (this.productView != null) {
            this.productView.setData(goodsModel);
            this.productView.share(this.shareType);
        }
        this.pendingMaterial = null;
    }

    public void onEventMainThread(MaterialActionEvent event) {
        // Only action 3 (primary) and action 4 (secondary) for this page are handled; other values
        // are ignored.
        if (event != null && event.getEventid() == provideId()) {
            int action = event.action;
            if (action == 3) {
                onPrimaryAction();
            } else if (action == 4) {
                onSecondaryAction();
            }
        }
    }

    public void onPrimaryAction() {

    }

    public void onSecondaryAction() {

    }

    @Override
    public void showError() {
        showEmptyState();
    }

    @Override
    public void showMaterial(Material material) {
        this.material = material;
        setupMaterialView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is reported on every resume with the referrer from the intent and no page
        // parameter.
        String src_url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // report the page view
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialProductPreviewActivity",
                "com.quarinex.material.activity.MaterialProductPreviewActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, src_url);
    }

    @Override
    public ExBasePresenter createPresenter() {
        return new MaterialPreviewPresenter();
    }

    private void initTitleBar() {
        TitleBarHelper.setupTitleBarSimple(mTitleBarLayout, this, "预览素材", true);
        StatusBarHelper.setupStatusBar(this, mTitleBarLayout, R.drawable.bzui_titlebar_background, false);
    }

    private void initData() {
        Parcelable parcelable = getIntent().getParcelableExtra(KEY_MATERIAL);
        materialId = getIntent().getStringExtra(KEY_MATERIAL_ID);
        // A material passed in the intent takes precedence over an id; instanceof also rules out
        // null.
        if (parcelable != null && parcelable instanceof Material) {
            material = (Material) parcelable;
            setupMaterialView();
        } else if (!TextUtils.isEmpty(materialId)) {
            loadMaterial(true);
        } else {
            showEmptyState();
        }
    }

    private void setupMaterialView() {
        // Reports the view each time a material view is set up, before it is added.
        reportView();

        // The material decides which view type it shows. A product view gets preview mode and this
        // page's id, the same id the event handlers compare against.
        MaterialView materialView = material.getMaterialView(this);
        if (materialView instanceof MaterialProductView) {
            MaterialProductView productView = this.productView = (MaterialProductView) materialView;
            productView.setPreviewMode(true);
            productView.setEventId(provideId());
        } else if (materialView instanceof MaterialPosterView) {
            MaterialPosterView posterView = (MaterialPosterView) materialView;
            // A poster is given the full screen height and centred horizontally, with its width
            // wrapping its content.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getScreenHeight(this));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            posterView.setLayoutParams(layoutParams);
        }
        materialView.setMaterial(material);
        mContainerView.addView(materialView);
    }

    private void reportView() {
        if (material == null) return;
        // Reports the product id and the user's platform number on the io scheduler, tied to the
        // activity lifecycle. Both the result and any error are discarded, so a failed report has
        // no visible effect.
        ServiceFactory.create(MaterialApi.class)
                .reportProductView(MaterialConstants.REPORT_PATH, material.product_id, LoginManager.getInstance().getPlatformNum())
                .compose(this.bindToLifecycle())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseDataEntity3>() {
                    @Override
                    public void accept(BaseDataEntity3 result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void disableRefresh() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    private void showEmptyState() {
        mStateLayout.showEmptyView();
    }

    /**
     * The presenter is cast because the field holds the base presenter type; notifyViewState is
     * passed through to the presenter.
     */
    private void loadMaterial(boolean notifyViewState) {
        ((MaterialPreviewPresenter) presenter).loadMaterialDetail(materialId, notifyViewState);
    }
}
