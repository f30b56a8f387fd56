/*
 * Binds four required views of the mine fragment's layout to its fields in the constructor. unbind
 * sets all four to null once. No click listeners are attached, so unbind has no listeners or kept
 * views of its own to release.
 */
package com.quarinex.mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CMSMineFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a second call then throws.
   */
  public CMSMineFragment target;

  @UiThread
  public CMSMineFragment_ViewBinding(CMSMineFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent or the view has another type, so the fragment's
    // layout must contain all four.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", RefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMSMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlLayout = null;
    target.titleBar = null;
    target.rootView = null;
  }
}
