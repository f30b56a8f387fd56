/*
 * Looks up the title bar, the content EditText and the save TextView of a RichTextEditorActivity
 * and writes them into its fields, then sets those fields back to null when unbind runs. The
 * binder keeps the activity in target from construction until unbind, so it can be unbound only
 * once.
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

public class RichTextEditorActivity_ViewBinding implements Unbinder {
  public RichTextEditorActivity target;

  @UiThread
  public RichTextEditorActivity_ViewBinding(RichTextEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichTextEditorActivity_ViewBinding(RichTextEditorActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextEditorActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails with an exception instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.etContent = null;
    target.tvSave = null;
  }
}
