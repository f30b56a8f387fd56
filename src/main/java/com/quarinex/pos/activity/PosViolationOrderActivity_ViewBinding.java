/*
 * Binds PosViolationOrderActivity's search views to its fields and routes clicks on the search and
 * confirm views to the activity's onClick. unbind reverses every assignment and detaches both
 * listeners, and it may run only once.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.pos.R;

public class PosViolationOrderActivity_ViewBinding implements Unbinder {
  public PosViolationOrderActivity target;

  public View viewTvEnsure;

  public View viewSearch;

  @UiThread
  public PosViolationOrderActivity_ViewBinding(PosViolationOrderActivity target) {
    // The window's decor view is the root searched, so the ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosViolationOrderActivity_ViewBinding(final PosViolationOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, so layout changes fail
    // at bind time, not on first use.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    viewSearch = view;
    // The debouncing listener drops a click that follows another too closely, which guards against
    // double searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
    // tv_ensure gets only a click listener and no field, so the activity cannot reach it by
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    viewTvEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosViolationOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.searchEdit = null;
    target.search = null;

    // The listeners are cleared so the views stop holding a reference to the activity through
    // target.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
  }
}
