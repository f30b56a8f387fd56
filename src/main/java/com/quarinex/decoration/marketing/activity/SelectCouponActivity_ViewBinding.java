/*
 * Attaches SelectCouponActivity's fields and two click handlers to views in its layout, and
 * detaches them again. The commit view and shop row are looked up, cast to their field types and
 * given listeners that call setCouponList and selectShop. Both views are also kept so unbind can
 * remove those listeners. unbind may run only once, and it nulls every bound field.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectCouponActivity_ViewBinding implements Unbinder {
  public SelectCouponActivity target;

  /**
   * Retained so unbind can clear the listener set on this view.
   */
  public View commitClickView;

  public View shopLayoutClickView;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    // Looked up untyped first, so the same view can receive both the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'setCouponList'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", RelativeLayout.class);
    commitClickView = view;
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // calls setCouponList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCouponList();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout1, "field 'shopLayout' and method 'selectShop'");
    target.shopLayout = Utils.castView(view, R.id.layout1, "field 'shopLayout'", LinearLayout.class);
    shopLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectShop();
      }
    });
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.commit = null;
    target.shopLayout = null;
    target.shop = null;
    target.total = null;
    target.smartRefreshLayout = null;

    // Removing the listeners drops the references these anonymous listeners hold to the activity.
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    shopLayoutClickView.setOnClickListener(null);
    shopLayoutClickView = null;
  }
}
