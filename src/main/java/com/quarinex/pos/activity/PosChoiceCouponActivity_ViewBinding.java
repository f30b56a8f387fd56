/*
 * Looks up the title bar and the list in the given root view and stores them in the activity's
 * fields. unbind clears them once and refuses a second call.
 */
package com.quarinex.pos.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;

/**
 * Binds the title bar and the coupon list by id.
 */
public class PosChoiceCouponActivity_ViewBinding implements Unbinder {
  public PosChoiceCouponActivity target;

  @UiThread
  public PosChoiceCouponActivity_ViewBinding(PosChoiceCouponActivity target) {
    // The window's decor view is searched, so the layout must already be in place; a missing or
    // mistyped view throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosChoiceCouponActivity_ViewBinding(PosChoiceCouponActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosChoiceCouponActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.recyclerView = null;
  }
}
