/*
 * Binds the title bar and the value text field of LSUpdateUserInfoActivity to the activity's
 * fields. unbind sets them back to null and may be called only once per binding.
 */
package com.quarinex.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;

import butterknife.internal.Utils;

public class LSUpdateUserInfoActivity_ViewBinding implements Unbinder {
  public LSUpdateUserInfoActivity target;

  @UiThread
  public LSUpdateUserInfoActivity_ViewBinding(LSUpdateUserInfoActivity target) {
    // Looks up views from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSUpdateUserInfoActivity_ViewBinding(LSUpdateUserInfoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    // Throws if the layout has no et_phone view or if that view is not a ClearEditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSUpdateUserInfoActivity target = this.target;
    // Because target was nulled on the first call, calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPhone = null;
  }
}
