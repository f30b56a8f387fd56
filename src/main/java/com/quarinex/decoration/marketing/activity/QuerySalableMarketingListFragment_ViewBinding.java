/*
 * Connects the fragment's search button, search input and refresh layout to their views, and
 * routes button clicks to SearchData. The constructor looks up each view in source and fails if
 * one is missing or has the wrong type. unbind reverses this once, clearing the fields and the
 * click listener.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.decoration.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuerySalableMarketingListFragment_ViewBinding implements Unbinder {
  public QuerySalableMarketingListFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's field has been cleared.
   */
  public View searchView;

  @UiThread
  public QuerySalableMarketingListFragment_ViewBinding(
      final QuerySalableMarketingListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'SearchData'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap runs a single
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SearchData();
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuerySalableMarketingListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.searchEdit = null;
    target.smartRefreshLayout = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
