/*
 * Binds the title bar and container into the activity's fields, and routes clicks on the confirm
 * button to onClickConfirm. The button is also kept here so unbind can detach its listener. A
 * missing view makes the find calls throw with the field or method name in the message.
 */
package com.quarinex.material.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
  public MaterialDetailActivity target;

  public View confirmButton;

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialDetailActivity_ViewBinding(final MaterialDetailActivity target, View source) {
    this.target = target;

    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainerView'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
    confirmButton = view;
    // DebouncingOnClickListener lets rapid repeat taps through only once, so the confirm action is
    // not fired twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.mContainerView = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbind.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
