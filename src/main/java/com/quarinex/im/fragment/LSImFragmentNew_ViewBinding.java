/*
 * Binds LSImFragmentNew's titleBar to the im_title_bar view found in the source root, failing if
 * that view is missing or is not a TitleBarLayout, and clears the field on unbind.
 */
package com.quarinex.im.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;

import butterknife.internal.Utils;

public class LSImFragmentNew_ViewBinding implements Unbinder {
  public LSImFragmentNew fragment;

  @UiThread
  public LSImFragmentNew_ViewBinding(LSImFragmentNew fragment, View source) {
    this.fragment = fragment;
    fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.im_title_bar, "field 'titleBar'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSImFragmentNew fragment = this.fragment;
    // A second unbind finds fragment already null and throws, so each binding can be unbound only
    // once.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    fragment.titleBar = null;
  }
}
