/*
 * Finds the search screen's four views in the activity's layout and assigns them to its fields; no
 * listeners are added here. unbind nulls those fields and the stored activity reference, and it
 * throws if it is called after the bindings are already cleared.
 */
package com.quarinex.im.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.im.R;

import butterknife.internal.Utils;

public class LSSearchMailLinkActivity_ViewBinding implements Unbinder {
  public LSSearchMailLinkActivity target;

  @UiThread
  public LSSearchMailLinkActivity_ViewBinding(LSSearchMailLinkActivity target) {
    // Without an explicit root, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSSearchMailLinkActivity_ViewBinding(LSSearchMailLinkActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view id is missing or the type does not
    // match.
    target.searchCon = Utils.findRequiredViewAsType(source, R.id.search_con, "field 'searchCon'", ClearEditText.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitle'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSSearchMailLinkActivity target = this.target;
    // A null target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCon = null;
    target.llTitle = null;
    target.back = null;
    target.search = null;
  }
}
