/*
 * Fills the activity's title bar and store list fields from the root view by id. unbind clears
 * them again and may run only once.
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
 * Binds the title bar and the store list by id.
 */
public class PosChoiceStoreActivity_ViewBinding implements Unbinder {
  public PosChoiceStoreActivity target;

  @UiThread
  public PosChoiceStoreActivity_ViewBinding(PosChoiceStoreActivity target) {
    // The decor view is used as the root, so the layout must be set first; a missing or mistyped
    // view throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosChoiceStoreActivity_ViewBinding(PosChoiceStoreActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosChoiceStoreActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.recyclerView = null;
  }
}
