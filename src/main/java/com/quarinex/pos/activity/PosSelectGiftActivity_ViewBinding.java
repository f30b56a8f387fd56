/*
 * Uses ButterKnife to attach PosSelectGiftActivity's views. The constructor finds the amount
 * label, the search field, the ensure and search text views and the scan image in the given root.
 * It gives the three clickable ones debounced listeners that all forward to target.onClick, which
 * tells them apart by id. Each clickable view is also kept in its own field, so unbind can detach
 * its listener after clearing the activity's view fields.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.pos.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PosSelectGiftActivity_ViewBinding implements Unbinder {
    public PosSelectGiftActivity target;

    public View tvEnsureView;

    public View ivScanView;

    public View searchView;

    @UiThread
    public PosSelectGiftActivity_ViewBinding(PosSelectGiftActivity target) {
        // Looks views up from the window decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosSelectGiftActivity_ViewBinding(final PosSelectGiftActivity target, View source) {
        this.target = target;

        View view;
        target.tvJiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tvJiner'", TextView.class);
        // tv_ensure is both a field and a click source, so it is found once and then cast, and the
        // cast checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        tvEnsureView = view;
        // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a field is bound for the search input; its enter-key handling is attached by the
        // activity in onCreate.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
        target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PosSelectGiftActivity target = this.target;
        // Throws on a second call, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJiner = null;
        target.tvEnsure = null;
        target.searchEdit = null;
        target.ivScan = null;
        target.search = null;

        // Listeners are removed so the views no longer reference the activity once it is unbound.
        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
        ivScanView.setOnClickListener(null);
        ivScanView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
