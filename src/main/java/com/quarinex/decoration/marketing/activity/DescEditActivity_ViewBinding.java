/*
 * Binds the editor's title bar, text field and save button onto a DescEditActivity and clears them
 * again in unbind. A constructor must run before unbind, and unbind works once per binding.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class DescEditActivity_ViewBinding implements Unbinder {
  public DescEditActivity target;

  @UiThread
  public DescEditActivity_ViewBinding(DescEditActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescEditActivity_ViewBinding(DescEditActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing under source
    // or the view has another class.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above.
    this.target = null;

    target.titleBarLayout = null;
    target.edit = null;
    target.save = null;
  }
}
