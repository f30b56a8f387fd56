/*
 * Wires a LSB2BToolsFragment to its inflated layout. The constructor finds each view by id in
 * source, casts it to the field's type and stores it on the fragment, then routes clicks on the
 * search box to onViewClicked. unbind undoes this by clearing the binder's own target first, then
 * every view field, then the search box listener. The fragment's fields are written directly, so
 * they must be reachable from this package and have the types used here.
 */
package com.quarinex.tool.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quarinex.module_tool.R;
import com.quarinex.tool.view.LSB2BToolsEntranceLayout;
import com.quarinex.tool.view.LSB2BToolsTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the fragment's views from the inflated layout, and the search box's click; unbind clears
 * them.
 */
public class LSB2BToolsFragment_ViewBinding implements Unbinder {
  public LSB2BToolsFragment target;
  /**
   * Kept after binding only so that unbind can detach the search box listener.
   */
  public View viewSearch;

  @UiThread
  public LSB2BToolsFragment_ViewBinding(final LSB2BToolsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout change fails at bind time rather than on first use.
    View view;
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    target.elEntrance = Utils.findRequiredViewAsType(source, R.id.el_entrance, "field 'elEntrance'", LSB2BToolsEntranceLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.stickyTabLayout = Utils.findRequiredViewAsType(source, R.id.stickyTabLayout, "field 'stickyTabLayout'", LSB2BToolsTabLayout.class);
    target.ivEnter1 = Utils.findRequiredViewAsType(source, R.id.iv_enter1, "field 'ivEnter1'", ImageView.class);
    target.ivEnter2 = Utils.findRequiredViewAsType(source, R.id.iv_enter2, "field 'ivEnter2'", ImageView.class);
    target.ivEnter3 = Utils.findRequiredViewAsType(source, R.id.iv_enter3, "field 'ivEnter3'", ImageView.class);
    target.ivEnter4 = Utils.findRequiredViewAsType(source, R.id.iv_enter4, "field 'ivEnter4'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.llFirstTitle = Utils.findRequiredViewAsType(source, R.id.ll_first_title, "field 'llFirstTitle'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.titleMessage = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'titleMessage'", ImageView.class);
    target.titleMessageTip = Utils.findRequiredViewAsType(source, R.id.title_message_tip, "field 'titleMessageTip'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.mTopBgView = Utils.findRequiredViewAsType(source, R.id.mTopBgView, "field 'mTopBgView'", View.class);
    target.mSpaceView = Utils.findRequiredViewAsType(source, R.id.mSpaceView, "field 'mSpaceView'", View.class);
    // Found untyped first because the same view is also kept in viewSearch for the listener. The
    // description names both the field and the method, so an error about a missing id points at
    // both.
    view = Utils.findRequiredView(source, R.id.ed_search, "field 'edtSearch' and method 'onViewClicked'");
    target.edtSearch = Utils.castView(view, R.id.ed_search, "field 'edtSearch'", TextView.class);
    viewSearch = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, so this call still reaches the fragment after the
        // binder's own target field is cleared; that is why unbind removes the listener.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared next, before the views are.
    LSB2BToolsFragment target = this.target;
    // A second unbind throws instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be released while the fragment object itself lives
    // on.
    target.srlLayout = null;
    target.elEntrance = null;
    target.rvContent = null;
    target.stickyTabLayout = null;
    target.ivEnter1 = null;
    target.ivEnter2 = null;
    target.ivEnter3 = null;
    target.ivEnter4 = null;
    target.appBar = null;
    target.llFirstTitle = null;
    target.llMenu = null;
    target.ivMenu = null;
    target.titleMessage = null;
    target.titleMessageTip = null;
    target.edtSearch = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.rl_title = null;
    target.mTopBgView = null;
    target.mSpaceView = null;

    // Removing the listener drops the anonymous class that holds the fragment, so the search view
    // no longer keeps it reachable or calls into it.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
