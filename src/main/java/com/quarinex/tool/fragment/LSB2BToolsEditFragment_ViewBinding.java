/*
 * Butter Knife view binding for the edit fragment. The constructor looks up each required view by
 * resource id in the inflated layout and assigns it, cast to its declared type, to the fragment's
 * matching public field. The lookup helper fails if a view is absent or of the wrong type, naming
 * the field in its message. unbind drops the fragment reference and nulls every bound field, so
 * views are not held after teardown. A second unbind call throws instead of silently running
 * again.
 */
package com.quarinex.tool.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.module_tool.R;
import com.quarinex.tool.view.LSB2BToolsTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class LSB2BToolsEditFragment_ViewBinding implements Unbinder {
  public LSB2BToolsEditFragment target;

  @UiThread
  public LSB2BToolsEditFragment_ViewBinding(LSB2BToolsEditFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBar'", TitleBarLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_layout, "field 'tabLayout'", LSB2BToolsTabLayout.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSB2BToolsEditFragment target = this.target;
    // The target reference is cleared on the first unbind, so a repeat call can be detected and
    // rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields ensures no later call can reach the fragment
    // through this binding.
    this.target = null;

    target.titleBar = null;
    target.llContent = null;
    target.tabLayout = null;
    target.srlLayout = null;
    target.rvContent = null;
    target.stateLayout = null;
  }
}
