/*
 * Binds LSSettingActivity's public view fields and routes clicks to its handler methods, in the
 * way ButterKnife's generated bindings do. The constructor looks up each view under the given
 * root, assigns the activity's field, and for clickable views sets a DebouncingOnClickListener
 * that calls the matching activity method. It keeps its own reference to each clickable view so
 * that unbind can clear those listeners later; unbind also nulls every bound field on the
 * activity.
 */
package com.quarinex.mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LSSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  public LSSettingActivity target;

  /**
   * Each of these View fields holds a view that received a click listener, and unbind uses them to
   * remove those listeners again.
   */
  public View addressReturnView;

  public View tvSubmitView;

  public View updatePassView;

  public View tvVersionView;

  public View tvWifiIpView;

  public View rlCloudPrintView;

  public View rlPrintPaperWidthView;

  public View rlCheckNetView;

  public View rlCleanCacheView;

  public View rlLabelPrinterSelectView;

  @UiThread
  public LSSettingActivity_ViewBinding(LSSettingActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSSettingActivity_ViewBinding(final LSSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw when the id is absent or the view has the wrong
    // type; the description string names the field and method in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.addressreturn, "field 'addressreturn' and method 'updateAgreeReturn'");
    target.addressreturn = Utils.castView(view, R.id.addressreturn, "field 'addressreturn'", RelativeLayout.class);
    addressReturnView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not start
    // the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAgreeReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'exitLogin'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TypeFaceTextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.updatepass, "field 'updatepass' and method 'updatePassWord'");
    target.updatepass = Utils.castView(view, R.id.updatepass, "field 'updatepass'", RelativeLayout.class);
    updatePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePassWord();
      }
    });
    // rbJaldaLia, rbPrint and tvHide are bound as fields only. Their click listeners are set in
    // the activity's onCreate, not here.
    target.rbJaldaLia = Utils.findRequiredViewAsType(source, R.id.rb_push_speak, "field 'rbJaldaLia'", RadioButton.class);
    target.rbPrint = Utils.findRequiredViewAsType(source, R.id.rb_print, "field 'rbPrint'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'checkUpdate'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TypeFaceTextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_ip, "field 'tvWifiIp' and method 'configWifiPrint'");
    target.tvWifiIp = Utils.castView(view, R.id.tv_wifi_ip, "field 'tvWifiIp'", TypeFaceTextView.class);
    tvWifiIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configWifiPrint();
      }
    });
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TypeFaceTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cloud_print, "field 'rlCloudPrint' and method 'settingCloudPrint'");
    target.rlCloudPrint = Utils.castView(view, R.id.rl_cloud_print, "field 'rlCloudPrint'", RelativeLayout.class);
    rlCloudPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingCloudPrint();
      }
    });
    target.tvCloudName = Utils.findRequiredViewAsType(source, R.id.tv_cloud_name, "field 'tvCloudName'", TextView.class);
    target.rlPrint = Utils.findRequiredViewAsType(source, R.id.rl_print, "field 'rlPrint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bluetooth_setting, "field 'rlPrintPaperWidth' and method 'printerPaperWidth'");
    target.rlPrintPaperWidth = Utils.castView(view, R.id.rl_bluetooth_setting, "field 'rlPrintPaperWidth'", RelativeLayout.class);
    rlPrintPaperWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printerPaperWidth();
      }
    });
    target.rlWifiPrint = Utils.findRequiredViewAsType(source, R.id.rl_wifi_print, "field 'rlWifiPrint'", RelativeLayout.class);
    target.tvLabelPrinterName = Utils.findRequiredViewAsType(source, R.id.tv_label_printer_name, "field 'tvLabelPrinterName'", TypeFaceTextView.class);
    // The network check, cache and label printer rows have no activity field; they are looked up
    // only so that a click listener can be attached.
    view = Utils.findRequiredView(source, R.id.rl_check_net, "method 'checkNet'");
    rlCheckNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkNet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'cleanCache'");
    rlCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_label_printer_select, "method 'selectLabelPrinter'");
    rlLabelPrinterSelectView = view;
    // Each anonymous listener captures the final target, so the activity stays reachable from
    // these views until unbind removes the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLabelPrinter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LSSettingActivity target = this.target;
    // A second unbind call fails here instead of dereferencing null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first; the local copy is still used to null the activity's fields
    // below.
    this.target = null;

    // Clearing the fields leaves the activity holding no view references after unbinding.
    target.titleBar = null;
    target.addressreturn = null;
    target.tvSubmit = null;
    target.updatepass = null;
    target.rbJaldaLia = null;
    target.rbPrint = null;
    target.tvVersion = null;
    target.tvWifiIp = null;
    target.tvHide = null;
    target.rlCloudPrint = null;
    target.tvCloudName = null;
    target.rlPrint = null;
    target.rlPrintPaperWidth = null;
    target.rlWifiPrint = null;
    target.tvLabelPrinterName = null;

    // Removing the listeners drops each view's reference to the activity through the captured
    // target.
    addressReturnView.setOnClickListener(null);
    addressReturnView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    updatePassView.setOnClickListener(null);
    updatePassView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvWifiIpView.setOnClickListener(null);
    tvWifiIpView = null;
    rlCloudPrintView.setOnClickListener(null);
    rlCloudPrintView = null;
    rlPrintPaperWidthView.setOnClickListener(null);
    rlPrintPaperWidthView = null;
    rlCheckNetView.setOnClickListener(null);
    rlCheckNetView = null;
    rlCleanCacheView.setOnClickListener(null);
    rlCleanCacheView = null;
    rlLabelPrinterSelectView.setOnClickListener(null);
    rlLabelPrinterSelectView = null;
  }
}
