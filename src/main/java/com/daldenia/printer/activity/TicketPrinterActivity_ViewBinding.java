/*
 * Butter Knife binding for TicketPrinterActivity. The constructors look up the title bar, tab
 * layout, header and pager in the given root view and store them in the activity's fields. The
 * header's click is forwarded to onViewClicked through a debouncing listener. unbind reverses
 * this, clearing the activity's fields and the header's click listener.
 */
package com.daldenia.printer.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.printer.R;

public class TicketPrinterActivity_ViewBinding implements Unbinder {
  public TicketPrinterActivity target;

  public View headerView;

  @UiThread
  public TicketPrinterActivity_ViewBinding(TicketPrinterActivity target) {
    // With no root given, the lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketPrinterActivity_ViewBinding(final TicketPrinterActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The header is both a bound field and a click target, so it is also kept in headerView,
    // letting unbind detach its listener later.
    view =  Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onViewClicked'");
    target.llHeader = Utils.castView(view, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    headerView = view;
    // A debouncing listener ignores a second tap that arrives too soon after the first, so the
    // settings route is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketPrinterActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mTabLayout = null;
    target.llHeader = null;
    target.viewPager = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    headerView.setOnClickListener(null);
    headerView = null;
  }
}
