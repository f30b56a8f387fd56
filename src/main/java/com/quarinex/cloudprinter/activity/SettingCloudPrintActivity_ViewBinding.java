/*
 * Connects SettingCloudPrintActivity to its layout. The constructors look up each required view by
 * id, store it in the activity's public fields, and attach click listeners that call selectBrand,
 * scanAdd, setPrintNet, selectPrint and tvFinish. The listeners are DebouncingOnClickListener
 * instances, which drop rapid repeat taps. unbind reverses this exactly once, nulling the activity
 * fields and detaching the five clicked views.
 */
package com.quarinex.cloudprinter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.cloudprinter.R;
import com.quarinex.component.view.titlebar.TitleBarLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SettingCloudPrintActivity_ViewBinding implements Unbinder {
    public SettingCloudPrintActivity target;

    public View brandView;
    public View scanView;
    public View setNetView;
    public View selectPrintView;
    public View finishView;

    @UiThread
    public SettingCloudPrintActivity_ViewBinding(SettingCloudPrintActivity target) {
        // Without an explicit root view, lookups search under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingCloudPrintActivity_ViewBinding(final SettingCloudPrintActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
        target.llScanAdd = Utils.findRequiredViewAsType(source, R.id.ll_scan_add, "field 'llScanAdd'", LinearLayout.class);
        // tv_brand is both a bound field and a click target, so it is found once as a plain View,
        // cast for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'selectBrand'");
        target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        brandView = view;
        brandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectBrand();
            }
        });
        target.etDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'etDeviceId'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
        target.tvPrintNet = Utils.findRequiredViewAsType(source, R.id.tv_print_net, "field 'tvPrintNet'", TextView.class);
        // iv_scan and the other click-only views have no field in the activity; the View is kept
        // here only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'scanAdd'");
        scanView = view;
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_net, "method 'setPrintNet'");
        setNetView = view;
        setNetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setPrintNet();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_print, "method 'selectPrint'");
        selectPrintView = view;
        selectPrintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPrint();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'tvFinish'");
        finishView = view;
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingCloudPrintActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.llScanAdd = null;
        target.tvBrand = null;
        target.etDeviceId = null;
        target.etPwd = null;
        target.tvPrintNet = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // classes that capture target.
        brandView.setOnClickListener(null);
        brandView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        setNetView.setOnClickListener(null);
        setNetView = null;
        selectPrintView.setOnClickListener(null);
        selectPrintView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
