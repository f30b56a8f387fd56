/*
 * Connects PosChoiceCardActivity's view fields to views in its layout by id, then clears them
 * again on unbind. The single-argument constructor searches the window's decor view; the
 * two-argument constructor searches the given view. Each lookup requires the view to exist with
 * the expected type.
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

public class PosChoiceCardActivity_ViewBinding implements Unbinder {
  public PosChoiceCardActivity target;

  @UiThread
  public PosChoiceCardActivity_ViewBinding(PosChoiceCardActivity target) {
    // Uses the whole window as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosChoiceCardActivity_ViewBinding(PosChoiceCardActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a view is missing or has
    // another type.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.contentDesc = Utils.findRequiredViewAsType(source, R.id.content_desc, "field 'contentDesc'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosChoiceCardActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the seven view fields bound above are cleared; the activity's other state stays as it
    // is.
    this.target = null;

    target.titleBarLayout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.contentDesc = null;
    target.recyclerView = null;
    target.cancle = null;
    target.comfirm = null;
  }
}
