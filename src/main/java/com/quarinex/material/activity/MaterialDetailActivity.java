/*
 * Shows one Material taken from the intent, rendered by the view that the material itself supplies
 * inside the container. The confirm button hands a MaterialEvent, built from providerId and the
 * material, to EventBusHelper.register and then closes the screen. MaterialCategoryActivity
 * handles a MaterialEvent whose id matches its provideId. The screen has no presenter.
 */
package com.quarinex.material.activity;

import service.ServiceFactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.event.MaterialEvent;
import com.quarinex.material.model.Material;
import com.quarinex.material.view.MaterialView;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;
import route.Route;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import endpoint.ReportUrls;

import login.LoginManager;

import report.ReportApi;

import statusbar.StatusBarHelper;

@Route(path = "resourse_shop_detail")
public class MaterialDetailActivity extends BSBaseActivity
{
    /**
     * Sets only "KEY_MATERIAL", so a screen opened this way has providerId 0.
     */
    public static void launch(Context context, Material material) {
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        intent.putExtra("KEY_MATERIAL", material);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_detail_activity;
    }

    @BindView(3624)
    public FrameLayout mContainerView;

    @BindView(4444)
    public TitleBarLayout mTitleBarLayout;

    public Material material;

    public int providerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is set up after super.onCreate, which must already have bound
        // mTitleBarLayout.
        super.onCreate(savedInstanceState);
        TitleBarHelper.setup(mTitleBarLayout, this, getString(R.string.page_material_detail), true);
        StatusBarHelper.setStatusBar(this, mTitleBarLayout, R.drawable.bzui_titlebar_background, true);
        // Runs after the title setup, so the material's name replaces the default title.
        initData();
    }

    private void reportVisit() {
        ServiceFactory.getService(ReportApi.class)
                .visit(ReportUrls.VISIT_URL, material.product_id, LoginManager.getInstance().getPlatformNum())
                .compose(this.<BaseDataEntity3>bindToLifecycle())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseDataEntity3>() {
            @Override
            public void accept(BaseDataEntity3 material) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private void initData() {
        Parcelable parcelable = getIntent().getParcelableExtra("KEY_MATERIAL");
        providerId = getIntent().getIntExtra("key_provide_id", 0);
        // The instanceof test also rejects null. Without a Material the container stays empty and
        // material stays null, so confirm does nothing.
        if (parcelable != null && parcelable instanceof Material) {
            material = (Material) parcelable;
            // An empty name falls back to the default page title.
            mTitleBarLayout.setTitle(TextUtils.isEmpty(material.name) ? getString(R.string.page_material_detail) : material.name);
            MaterialView view = material.getMaterialView(this);
            view.setMaterial(material);
            mContainerView.addView(view);
        }
    }

    @OnClick(3316)
    public void onClickConfirm(View confirmBtn) {
        // The screen closes only when a material was loaded.
        if (material != null) {
            EventBusHelper.register(new MaterialEvent(providerId, material));
            finish();
        }
    }

    @Override
    public ExBasePresenter createPresenter() {
        // Returns no presenter; this screen is driven only by the intent and the confirm click.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same page-entry report as the category screen, with the referer from "key_refer_url" or
        // null.
        String PAGE_REFERER_URL = getIntent() != null?getIntent().getStringExtra("key_refer_url"):null;
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialDetailActivity",
                "com.quarinex.material.activity.MaterialDetailActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, PAGE_REFERER_URL);

    }
}
