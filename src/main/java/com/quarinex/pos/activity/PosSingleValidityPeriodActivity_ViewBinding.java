/*
 * Finds the submit view, makes its clicks call the activity's onClick through a
 * DebouncingOnClickListener, and removes that listener on unbind.
 */
package com.quarinex.pos.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.pos.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PosSingleValidityPeriodActivity_ViewBinding implements Unbinder {
  public PosSingleValidityPeriodActivity target;

  /**
   * Kept so unbind can detach the listener.
   */
  public View submitButton;

  @UiThread
  public PosSingleValidityPeriodActivity_ViewBinding(PosSingleValidityPeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosSingleValidityPeriodActivity_ViewBinding(final PosSingleValidityPeriodActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at binding time if the layout has no submit view.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitButton = view;
    // The debouncing listener drops rapid repeat clicks, so clearSelection is not triggered twice
    // by one double tap.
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
    // A second unbind throws; the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
