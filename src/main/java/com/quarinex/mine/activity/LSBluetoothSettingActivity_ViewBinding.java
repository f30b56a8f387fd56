/*
 * Binds the printer settings views to the activity's fields and wires their click handlers. The
 * constructor looks up each view in source and assigns it to the target. For each clickable row or
 * button, it also keeps the view in its own field and sets a debouncing listener that calls the
 * matching method on the target. unbind undoes all of this exactly once: it nulls the target's
 * fields, detaches the five listeners and drops the kept views. Both constructors must run on the
 * UI thread.
 */
package com.quarinex.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the printer settings rows; the minus and plus buttons both go to onClick, the rows to
 * their own handlers.
 */
public class LSBluetoothSettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this; a null here means the bindings were already cleared.
   */
  public LSBluetoothSettingActivity target;

  /**
   * These five clickable views are kept so unbind can detach their listeners after the target's
   * fields are gone.
   */
  public View jiaView;
  public View jianView;
  public View bluetoothSelectView;
  public View paperWidthView;
  public View printModeView;

  @UiThread
  public LSBluetoothSettingActivity_ViewBinding(LSBluetoothSettingActivity target) {
    // Binds against the window's decor view, so every lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSBluetoothSettingActivity_ViewBinding(final LSBluetoothSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View to attach the listener, then
    // cast for the target field.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description only goes into that exception's message.
    target.rbGoodsLineSpace = Utils.findRequiredViewAsType(source, R.id.rbGoodsLineSpace, "field 'rbGoodsLineSpace'", SwitchMaterial.class);
    target.tvBluetoothName = Utils.findRequiredViewAsType(source, R.id.tvBluetoothName, "field 'tvBluetoothName'", TypeFaceTextView.class);
    target.tvPrintWidth = Utils.findRequiredViewAsType(source, R.id.tvPrintWidth, "field 'tvPrintWidth'", TypeFaceTextView.class);
    target.tvPrintMode = Utils.findRequiredViewAsType(source, R.id.tvPrintMode, "field 'tvPrintMode'", TypeFaceTextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.rlBluetoothSelect, "field 'rlBluetoothSelect' and method 'bluetoothSetting'");
    target.rlBluetoothSelect = Utils.castView(view, R.id.rlBluetoothSelect, "field 'rlBluetoothSelect'", RelativeLayout.class);
    bluetoothSelectView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bluetoothSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrintPaperWidth, "field 'rlPrintPaperWidth' and method 'printerPaperWidth'");
    target.rlPrintPaperWidth = Utils.castView(view, R.id.rlPrintPaperWidth, "field 'rlPrintPaperWidth'", RelativeLayout.class);
    paperWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.printerPaperWidth();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrintMode, "field 'rlPrintMode' and method 'selectPrintBrand'");
    target.rlPrintMode = Utils.castView(view, R.id.rlPrintMode, "field 'rlPrintMode'", RelativeLayout.class);
    printModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPrintBrand();
      }
    });
    target.tvGoodsLineSpace = Utils.findRequiredViewAsType(source, R.id.tvGoodsLineSpace, "field 'tvGoodsLineSpace'", TypeFaceTextView.class);
    target.rlGoodsLineSpace = Utils.findRequiredViewAsType(source, R.id.rlGoodsLineSpace, "field 'rlGoodsLineSpace'", RelativeLayout.class);
    // Both buttons call the same target.onClick with the clicked view, so the activity must tell
    // them apart by v.
    view = Utils.findRequiredView(source, R.id.bt_jia, "field 'tbJia' and method 'onClick'");
    target.tbJia = Utils.castView(view, R.id.bt_jia, "field 'tbJia'", Button.class);
    jiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jian, "field 'tbJian' and method 'onClick'");
    target.tbJian = Utils.castView(view, R.id.bt_jian, "field 'tbJian'", Button.class);
    jianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LSBluetoothSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbGoodsLineSpace = null;
    target.tvBluetoothName = null;
    target.tvPrintWidth = null;
    target.tvPrintMode = null;
    target.titleBar = null;
    target.rlBluetoothSelect = null;
    target.rlPrintPaperWidth = null;
    target.rlPrintMode = null;
    target.tvGoodsLineSpace = null;
    target.rlGoodsLineSpace = null;
    target.tbJia = null;
    target.tbJian = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer reach the activity.
    jiaView.setOnClickListener(null);
    jiaView = null;
    jianView.setOnClickListener(null);
    jianView = null;
    bluetoothSelectView.setOnClickListener(null);
    bluetoothSelectView = null;
    paperWidthView.setOnClickListener(null);
    paperWidthView = null;
    printModeView.setOnClickListener(null);
    printModeView = null;
  }
}
