/*
 * Binds LSUpdatePassWordActivity's views and event handlers. The constructor finds each view under
 * a source view and stores it in the activity. It attaches one TextWatcher to each of the phone,
 * new-password and confirm-password fields, which forwards all three callbacks to the activity. It
 * also sets debounced click listeners that call changePasss and getVerificationCode. Each watched
 * or clicked view is kept, together with its listener, in this object, so that unbind can clear
 * the activity's fields and then detach exactly the listeners it added. unbind may run only once.
 */
package com.quarinex.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.common.view.countdown.CountDownButton;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LSUpdatePassWordActivity_ViewBinding implements Unbinder {
  public LSUpdatePassWordActivity target;

  /**
   * Each watcher is paired with its view field, because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  public TextWatcher etPhoneWatcher;
  public View etPhoneView;
  public TextWatcher etNewPassWatcher;
  public View etNewPassView;
  public TextWatcher etEnsurePassWatcher;
  public View etEnsurePassView;
  public View submitView;
  public View getCodeView;

  @UiThread
  public LSUpdatePassWordActivity_ViewBinding(LSUpdatePassWordActivity target) {
    // Uses the window's decor view as the search root. The activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSUpdatePassWordActivity_ViewBinding(final LSUpdatePassWordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    // One lookup serves both the field and the three text callbacks. If the id is missing from the
    // layout, findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    etPhoneView = view;
    // Every callback is forwarded with its arguments unchanged. onTextChanged on the activity is
    // where the submit button's enabled state is recomputed.
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.beforeTextChanged(s, start, count, after);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    // Set up the same way as the phone field. All three fields share the same handler methods on
    // the activity.
    view = Utils.findRequiredView(source, R.id.et_new_pass, "field 'etNewPass', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.etNewPass = Utils.castView(view, R.id.et_new_pass, "field 'etNewPass'", ClearEditText.class);
    etNewPassView = view;
    etNewPassWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.beforeTextChanged(s, start, count, after);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etNewPassWatcher);
    // With this third watcher in place, a change in any of the three fields runs the same enable
    // check.
    view = Utils.findRequiredView(source, R.id.et_ensure_pass, "field 'etEnsurePass', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.etEnsurePass = Utils.castView(view, R.id.et_ensure_pass, "field 'etEnsurePass'", ClearEditText.class);
    etEnsurePassView = view;
    etEnsurePassWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.beforeTextChanged(s, start, count, after);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etEnsurePassWatcher);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'changePasss'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TypeFaceTextView.class);
    submitView = view;
    // DebouncingOnClickListener drops quick repeat taps, so one tap gives one changePasss call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePasss();
      }
    });
    // The countdown button is both the activity's countDownButton field and the trigger for
    // getVerificationCode.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'countDownButton' and method 'getVerificationCode'");
    target.countDownButton = Utils.castView(view, R.id.tv_get_verification_code, "field 'countDownButton'", CountDownButton.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerificationCode();
      }
    });
    // These four views are bound as fields only, with no listeners, so unbind only needs to null
    // them.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", ClearEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSUpdatePassWordActivity target = this.target;
    // target is cleared before anything else, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first. The watchers and click listeners are then detached
    // using the views and listeners kept in this object, which is why they were stored separately.
    target.titleBar = null;
    target.etPhone = null;
    target.etNewPass = null;
    target.etEnsurePass = null;
    target.tvSubmit = null;
    target.countDownButton = null;
    target.etPhoneNumber = null;
    target.etVerificationCode = null;
    target.llMobile = null;
    target.llVerificationCode = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneWatcher);
    etPhoneWatcher = null;
    etPhoneView = null;
    ((TextView) etNewPassView).removeTextChangedListener(etNewPassWatcher);
    etNewPassWatcher = null;
    etNewPassView = null;
    ((TextView) etEnsurePassView).removeTextChangedListener(etEnsurePassWatcher);
    etEnsurePassWatcher = null;
    etEnsurePassView = null;

    // Removing the click listeners stops taps from reaching the activity after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
