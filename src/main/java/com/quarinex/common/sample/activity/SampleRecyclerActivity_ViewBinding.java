/*
 * Binds SampleRecyclerActivity's four view fields and wires eight buttons to its onViewClicked
 * through debouncing click listeners. Each button is kept in a field so unbind can detach its
 * listener. unbind clears target first, so a second call throws.
 */
package com.quarinex.common.sample.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.banner.CircleIndicator;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.component.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SampleRecyclerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings as already cleared.
   */
  public SampleRecyclerActivity target;

  /**
   * Held only so unbind can remove this button's listener; the other button fields serve their
   * buttons the same way.
   */
  public View viewAddOne;

  public View viewAddAll;

  public View viewRemove;

  public View viewModify;

  public View viewAddHeader;

  public View viewRemoveHeader;

  public View viewAddFooter;

  public View viewRemoveFooter;

  @UiThread
  public SampleRecyclerActivity_ViewBinding(SampleRecyclerActivity target) {
    // Looks views up under the window's decor view, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleRecyclerActivity_ViewBinding(final SampleRecyclerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once rather than leaving a field null when the id is missing or
    // the view has another type.
    target.tblTitle = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'tblTitle'", TitleBarLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.add_one, "method 'onViewClicked'");
    viewAddOne = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_all, "method 'onViewClicked'");
    viewAddAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "method 'onViewClicked'");
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify, "method 'onViewClicked'");
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_header, "method 'onViewClicked'");
    viewAddHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_header, "method 'onViewClicked'");
    viewRemoveHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_footer, "method 'onViewClicked'");
    viewAddFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_footer, "method 'onViewClicked'");
    viewRemoveFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleRecyclerActivity target = this.target;
    // Clearing target before the rest makes a repeated unbind fail here instead of on nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tblTitle = null;
    target.rvContent = null;
    target.edtSearch = null;
    target.indicator = null;

    // Removing each listener drops the anonymous class's reference to the activity along with the
    // view reference.
    viewAddOne.setOnClickListener(null);
    viewAddOne = null;
    viewAddAll.setOnClickListener(null);
    viewAddAll = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewModify.setOnClickListener(null);
    viewModify = null;
    viewAddHeader.setOnClickListener(null);
    viewAddHeader = null;
    viewRemoveHeader.setOnClickListener(null);
    viewRemoveHeader = null;
    viewAddFooter.setOnClickListener(null);
    viewAddFooter = null;
    viewRemoveFooter.setOnClickListener(null);
    viewRemoveFooter = null;
  }
}
