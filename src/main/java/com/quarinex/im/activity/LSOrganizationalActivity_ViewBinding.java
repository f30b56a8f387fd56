/*
 * Connects LSOrganizationalActivity's annotated fields to views in its layout and sends clicks on
 * company_name to the activity's companyName method. unbind reverses this: it nulls the fields,
 * detaches the click listener and drops the activity reference, and a second call is refused.
 */
package com.quarinex.im.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LSOrganizationalActivity_ViewBinding implements Unbinder {
  public LSOrganizationalActivity target;

  public View companyNameView;

  @UiThread
  public LSOrganizationalActivity_ViewBinding(LSOrganizationalActivity target) {
    // With only an activity given, the window's decor view is used as the root to search for
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSOrganizationalActivity_ViewBinding(final LSOrganizationalActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with the quoted field description if a view is missing or has
    // the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The raw view is kept in companyNameView so unbind can later remove the listener it gets
    // here.
    view = Utils.findRequiredView(source, R.id.company_name, "field 'companyName' and method 'companyName'");
    target.companyName = Utils.castView(view, R.id.company_name, "field 'companyName'", TypeFaceTextView.class);
    companyNameView = view;
    // The debouncing listener ignores repeated taps that arrive while a click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.companyName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LSOrganizationalActivity target = this.target;
    // target doubles as the bound flag: once unbind has nulled it, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lv = null;
    target.companyName = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    companyNameView.setOnClickListener(null);
    companyNameView = null;
  }
}
