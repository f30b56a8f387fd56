/*
 * Binds the fragment's five view fields to views of the inflated layout by id, and clears them
 * again on unbind.
 */
package com.quarinex.tool.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.module_tool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class LSToolsFragment_ViewBinding implements Unbinder {
  public LSToolsFragment target;

  @UiThread
  public LSToolsFragment_ViewBinding(LSToolsFragment target, View source) {
    this.target = target;

    // Each lookup fails if its view is missing or of another type, and the message names the
    // field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mStateeLayout = Utils.findRequiredViewAsType(source, R.id.error_view_rl, "field 'mStateeLayout'", StateLayout.class);
    target.tblTitle = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'tblTitle'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSToolsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the released layout.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mStateeLayout = null;
    target.tblTitle = null;
  }
}
