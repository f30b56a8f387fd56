/*
 * Fills the four view fields of an AddOptionActivity from a root view and clears them on unbind.
 * The LinearLayout found here is the container whose children the activity reads back as entry
 * rows.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class AddOptionActivity_ViewBinding implements Unbinder {
  public AddOptionActivity target;

  @UiThread
  public AddOptionActivity_ViewBinding(AddOptionActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOptionActivity_ViewBinding(AddOptionActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    // Must be a LinearLayout; any other view class at this id makes the lookup throw.
    target.llEntries = Utils.findRequiredViewAsType(source, R.id.ll_entries, "field 'llEntries'", LinearLayout.class);
    target.tvAddEntry = Utils.findRequiredViewAsType(source, R.id.tv_add_entry, "field 'tvAddEntry'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOptionActivity target = this.target;
    // Fails on a second call, because the reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.llEntries = null;
    target.tvAddEntry = null;
    target.tvSave = null;
  }
}
