/*
 * Connects PosChoiceConsumerActivity's four view fields to views in its layout by id, then clears
 * them on unbind. The single-argument constructor searches the window's decor view; the other
 * searches the given view. Each view must exist and have the expected type.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;

public class PosChoiceConsumerActivity_ViewBinding implements Unbinder {
  public PosChoiceConsumerActivity target;

  @UiThread
  public PosChoiceConsumerActivity_ViewBinding(PosChoiceConsumerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosChoiceConsumerActivity_ViewBinding(PosChoiceConsumerActivity target, View source) {
    this.target = target;

    // The field name in the description string is reported if the view is missing or has another
    // type.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'tvSearch'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'edSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosChoiceConsumerActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four bound view fields are cleared; the adapter and the consumer list are left
    // unchanged.
    target.titleBarLayout = null;
    target.tvSearch = null;
    target.edSearch = null;
    target.recyclerView = null;
  }
}
