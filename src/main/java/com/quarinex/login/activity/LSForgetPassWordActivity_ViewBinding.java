/*
 * Connects LSForgetPassWordActivity's seven view fields to the views in its layout and disconnects
 * them again. Each lookup uses Utils.findRequiredViewAsType, which finds the view by id under the
 * root and casts it to the field's type, failing with an exception naming the field if the view is
 * absent. unbind clears its own reference first and then nulls every field, so a second call
 * throws.
 */
package com.quarinex.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.common.view.countdown.CountDownButton;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.login.R;

import butterknife.internal.Utils;

public class LSForgetPassWordActivity_ViewBinding implements Unbinder {
  public LSForgetPassWordActivity target;

  @UiThread
  public LSForgetPassWordActivity_ViewBinding(LSForgetPassWordActivity target) {
    // With only the activity given, the window's decor view serves as the root searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSForgetPassWordActivity_ViewBinding(LSForgetPassWordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", ClearEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    target.countDownButton = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'countDownButton'", CountDownButton.class);
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etNewPass'", ClearEditText.class);
    target.etEnsurePass = Utils.findRequiredViewAsType(source, R.id.et_ensure_pass, "field 'etEnsurePass'", ClearEditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TypeFaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSForgetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a later unbind sees null and fails rather
    // than clearing twice.
    this.target = null;

    target.titleBar = null;
    target.etPhoneNumber = null;
    target.etVerificationCode = null;
    target.countDownButton = null;
    target.etNewPass = null;
    target.etEnsurePass = null;
    target.tvSubmit = null;
  }
}
