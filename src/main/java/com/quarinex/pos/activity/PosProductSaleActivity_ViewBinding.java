/*
 * Looks up the view with id R.id.v_toolbar as a ToolBarView and assigns it to the activity's
 * vToolbar field; unbind clears that field again.
 */
package com.quarinex.pos.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.pos.R;
import com.quarinex.pos.view.ToolBarView;

import butterknife.internal.Utils;

public class PosProductSaleActivity_ViewBinding implements Unbinder {
  public PosProductSaleActivity target;

  @UiThread
  public PosProductSaleActivity_ViewBinding(PosProductSaleActivity target) {
    // The one-argument form uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosProductSaleActivity_ViewBinding(PosProductSaleActivity target, View source) {
    this.target = target;

    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.v_toolbar, "field 'vToolbar'", ToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosProductSaleActivity target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vToolbar = null;
  }
}
