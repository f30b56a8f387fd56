/*
 * Connects ChoseStoreActivity's views and click handlers to a root view and later detaches them,
 * under ButterKnife's Unbinder contract. The constructor looks up each view by ID and stores the
 * field views on the activity. It keeps the clickable views here so unbind can remove their
 * listeners. Clicks pass through DebouncingOnClickListener and land on the activity's onClick,
 * onSelectCity, onSelectDistrict, onSelectStore or next. Binding must happen after the layout is
 * set, because each required lookup throws when its ID is missing from the root.
 */
package com.quarinex.setstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.setstore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChoseStoreActivity_ViewBinding implements Unbinder {
    public ChoseStoreActivity target;

    /**
     * These views are kept only so unbind can clear their click listeners.
     */
    public View relChoseAllView;
    public View relChoseOneView;
    public View linCityView;
    public View linDistrictView;
    public View linStoreView;
    public View tvNextView;

    @UiThread
    public ChoseStoreActivity_ViewBinding(ChoseStoreActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoseStoreActivity_ViewBinding(final ChoseStoreActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'mTvDistrict'", TextView.class);
        target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", TextView.class);
        // Both select rows are bound as fields and wired to the same onClick, which tells them
        // apart by view ID.
        View view = Utils.findRequiredView(source, R.id.rel_choseAll, "field 'relChoseAll' and method 'onClick'");
        target.relChoseAll = Utils.castView(view, R.id.rel_choseAll, "field 'relChoseAll'", RelativeLayout.class);
        relChoseAllView = view;
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_choseOne, "field 'relChoseOne' and method 'onClick'");
        target.relChoseOne = Utils.castView(view, R.id.rel_choseOne, "field 'relChoseOne'", RelativeLayout.class);
        relChoseOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgChoseAll = Utils.findRequiredViewAsType(source, R.id.img_choseAll, "field 'imgChoseAll'", ImageView.class);
        target.imgChoseOne = Utils.findRequiredViewAsType(source, R.id.img_choseOne, "field 'imgChoseOne'", ImageView.class);
        target.linChose = Utils.findRequiredViewAsType(source, R.id.lin_choseStore, "field 'linChose'", LinearLayout.class);
        // The city, district, store and next views are not fields on the activity; they are looked
        // up only to attach their handlers.
        linCityView = Utils.findRequiredView(source, R.id.lin_city, "method 'onSelectCity'");
        linCityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectCity();
            }
        });
        linDistrictView = Utils.findRequiredView(source, R.id.lin_district, "method 'onSelectDistrict'");
        linDistrictView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectDistrict();
            }
        });
        linStoreView = Utils.findRequiredView(source, R.id.lin_store, "method 'onSelectStore'");
        linStoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectStore();
            }
        });
        tvNextView = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
        tvNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoseStoreActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so the activity no longer holds the views after unbinding.
        target.titleBar = null;
        target.mTvCity = null;
        target.mTvDistrict = null;
        target.mTvStore = null;
        target.relChoseAll = null;
        target.relChoseOne = null;
        target.imgChoseAll = null;
        target.imgChoseOne = null;
        target.linChose = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        relChoseAllView.setOnClickListener(null);
        relChoseAllView = null;
        relChoseOneView.setOnClickListener(null);
        relChoseOneView = null;
        linCityView.setOnClickListener(null);
        linCityView = null;
        linDistrictView.setOnClickListener(null);
        linDistrictView = null;
        linStoreView.setOnClickListener(null);
        linStoreView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
