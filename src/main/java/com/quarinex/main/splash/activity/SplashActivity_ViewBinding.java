/*
 * Connects the splash layout to the activity: it finds the ad image, countdown text and skip
 * layout and assigns them to the activity's fields. It also attaches click listeners that call the
 * activity's ad and skip handlers. The ad and skip views are kept here so unbind can remove those
 * listeners and clear every reference.
 */
package com.quarinex.main.splash.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.main.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public View adView;
  public View skipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root for the view search, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is missing, so a layout without the ad
    // image fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onIvAdClicked'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    adView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which stops a
    // double tap from opening the ad twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvAdClicked();
      }
    });
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_skip, "field 'layoutSkip' and method 'onLayoutSkipClicked'");
    target.layoutSkip = Utils.castView(view, R.id.layout_skip, "field 'layoutSkip'", LinearLayout.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutSkipClicked();
      }
    });
  }

  /**
   * Clears the activity's view fields and the listeners; target is set to null first, so a second
   * call throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivAd = null;
    target.tvSecond = null;
    target.layoutSkip = null;

    adView.setOnClickListener(null);
    adView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
