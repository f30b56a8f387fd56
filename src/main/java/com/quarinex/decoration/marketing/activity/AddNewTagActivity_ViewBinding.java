/*
 * Looks up the title bar and the two input fields by id in the given view and writes them into the
 * activity's public fields. Each lookup fails if the view is missing or has the wrong type. unbind
 * clears those fields again.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class AddNewTagActivity_ViewBinding implements Unbinder {
  public AddNewTagActivity target;

  @UiThread
  public AddNewTagActivity_ViewBinding(AddNewTagActivity target) {
    // Searches the activity's whole window decor view, so any view in the current content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewTagActivity_ViewBinding(AddNewTagActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.etNewTagName = Utils.findRequiredViewAsType(source, R.id.et_new_tag_name, "field 'etNewTagName'", EditText.class);
    target.etNewTagDesc = Utils.findRequiredViewAsType(source, R.id.et_new_tag_desc, "field 'etNewTagDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewTagActivity target = this.target;
    // unbind may succeed only once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.etNewTagName = null;
    target.etNewTagDesc = null;
  }
}
