/*
 * Binds the title bar and the introduction text field of LSUpdateMyIntroductionActivity to the
 * activity's fields. unbind sets them back to null and may be called only once.
 */
package com.quarinex.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.font.TypeFaceEditText;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;

import butterknife.internal.Utils;

public class LSUpdateMyIntroductionActivity_ViewBinding implements Unbinder {
  public LSUpdateMyIntroductionActivity target;

  @UiThread
  public LSUpdateMyIntroductionActivity_ViewBinding(LSUpdateMyIntroductionActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSUpdateMyIntroductionActivity_ViewBinding(LSUpdateMyIntroductionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TypeFaceEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSUpdateMyIntroductionActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPhone = null;
  }
}
