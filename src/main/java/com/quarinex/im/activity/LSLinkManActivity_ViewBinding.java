/*
 * Connects LSLinkManActivity's titleBar, pinnedSectionListView and quickbar fields to their views,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view. findRequiredViewAsType fails when an id is missing or when the view has another type.
 */
package com.quarinex.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.common.view.headlistview.PinnedSectionListView;
import com.quarinex.common.view.headlistview.QuickScrollBar;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;

public class LSLinkManActivity_ViewBinding implements Unbinder {
  public LSLinkManActivity target;

  @UiThread
  public LSLinkManActivity_ViewBinding(LSLinkManActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSLinkManActivity_ViewBinding(LSLinkManActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.pinnedSectionListView = Utils.findRequiredViewAsType(source, R.id.pinnedSectionListView, "field 'pinnedSectionListView'", PinnedSectionListView.class);
    target.quickbar = Utils.findRequiredViewAsType(source, R.id.quickbar, "field 'quickbar'", QuickScrollBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSLinkManActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity without view references, so its fields must not be
    // used after unbinding.
    target.titleBar = null;
    target.pinnedSectionListView = null;
    target.quickbar = null;
  }
}
