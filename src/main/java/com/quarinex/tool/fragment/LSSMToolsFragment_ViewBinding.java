/*
 * Wires a LSSMToolsFragment to its inflated layout: each required view is looked up by id, cast to
 * its field's type and stored on the fragment, and clicks on the search box are routed to
 * onViewClicked. Besides the usual tool views, it also binds an EmptyLayout and a search icon.
 * unbind clears the binder's target, then each view field, then the search listener, in that
 * order.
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
import com.daldenia.component.ui.view.EmptyLayout;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the fragment's views from the inflated layout, and the search box's click; unbind clears
 * them.
 */
public class LSSMToolsFragment_ViewBinding implements Unbinder {
  public LSSMToolsFragment target;
  /**
   * Held only so that unbind can remove the click listener from the search box.
   */
  public View viewSearch;

  @UiThread
  public LSSMToolsFragment_ViewBinding(final LSSMToolsFragment target, View source) {
    this.target = target;

    View view;
    // The ids here, such as sticky_tab_layout, iv_enter_1 and view_top_bg, fit only a layout that
    // uses these exact ids. Any view that is absent or has another type throws during
    // construction.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.stickyTabLayout = Utils.findRequiredViewAsType(source, R.id.sticky_tab_layout, "field 'stickyTabLayout'", LSB2BToolsTabLayout.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    target.elEntrance = Utils.findRequiredViewAsType(source, R.id.el_entrance, "field 'elEntrance'", LSB2BToolsEntranceLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivEnter1 = Utils.findRequiredViewAsType(source, R.id.iv_enter_1, "field 'ivEnter1'", ImageView.class);
    target.ivEnter2 = Utils.findRequiredViewAsType(source, R.id.iv_enter_2, "field 'ivEnter2'", ImageView.class);
    target.ivEnter3 = Utils.findRequiredViewAsType(source, R.id.iv_enter_3, "field 'ivEnter3'", ImageView.class);
    target.ivEnter4 = Utils.findRequiredViewAsType(source, R.id.iv_enter_4, "field 'ivEnter4'", ImageView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // toolbarLayout comes from R.id.appBar_layout, while appBar comes from R.id.appBar. Swapping
    // the two ids would fail the type check, because one view must be an AppBarLayout and the
    // other a CollapsingToolbarLayout.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.appBar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.mTopBgView = Utils.findRequiredViewAsType(source, R.id.view_top_bg, "field 'mTopBgView'", View.class);
    target.mSpaceView = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'mSpaceView'", View.class);
    // Looked up without a type first, because the same view is also kept in viewSearch so that its
    // listener can be detached later.
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onViewClicked'");
    target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", TextView.class);
    viewSearch = view;
    // Rapid repeat taps on the search box are debounced, so onViewClicked runs once for a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is set to null before the views are cleared.
    LSSMToolsFragment target = this.target;
    // A second unbind throws instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views go while the fragment instance stays alive.
    target.emptyLayout = null;
    target.stickyTabLayout = null;
    target.srlLayout = null;
    target.elEntrance = null;
    target.rvContent = null;
    target.appBar = null;
    target.edtSearch = null;
    target.ivSearch = null;
    target.ivEnter1 = null;
    target.ivEnter2 = null;
    target.ivEnter3 = null;
    target.ivEnter4 = null;
    target.llMenu = null;
    target.toolbar = null;
    target.rl_title = null;
    target.toolbarLayout = null;
    target.mTopBgView = null;
    target.mSpaceView = null;

    // Detaching the listener releases the anonymous class that holds the fragment, so a later
    // click on the search view can no longer reach it.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
