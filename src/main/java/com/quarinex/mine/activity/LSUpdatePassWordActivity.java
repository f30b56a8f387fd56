/*
 * Password-change screen. onCreate disables submit and asks the presenter for system parameters.
 * Through showPasswordPolicy, the presenter's reply sets the reset flag, shows or hides the phone
 * and verification-code rows, and may change the password hints. Text watchers on three fields
 * keep submit enabled only while all three hold text. Submit sends the field values, the
 * verification-code view itself and the reset flag to the presenter. The verification-code request
 * starts the countdown only once onVerifyCodeSent reports success. showCaptchaView sends the user
 * to the login route and closes this screen.
 */
package com.quarinex.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.common.view.countdown.CountDownButton;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.R2;
import com.quarinex.mine.presenter.LSUpdatePassWordContract;
import com.quarinex.mine.presenter.LSUpdatePassWordPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import route.Route;

import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

/**
 * 功能：修改密码
 */
@Route(path = "lsupdate")
public class LSUpdatePassWordActivity extends BSBaseActivity<LSUpdatePassWordContract.View, LSUpdatePassWordPresenter> implements LSUpdatePassWordContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;

    @BindView(R2.id.et_phone)
    public ClearEditText etPhone;
    @BindView(R2.id.et_new_pass)
    public ClearEditText etNewPass;
    @BindView(R2.id.et_ensure_pass)
    public ClearEditText etEnsurePass;
    @BindView(R2.id.tv_submit)
    public TypeFaceTextView tvSubmit;
    @BindView(R2.id.tv_get_verification_code)
    public CountDownButton countDownButton;
    @BindView(R2.id.et_phone_number)
    public ClearEditText etPhoneNumber;
    @BindView(R2.id.et_verification_code)
    public ClearEditText etVerificationCode;
    @BindView(R2.id.ll_mobile)
    public LinearLayout llMobile;
    @BindView(R2.id.ll_verification_code)
    public LinearLayout llVerificationCode;

    /**
     * Stays false until showPasswordPolicy sets it. changePasss passes its current value to the
     * presenter.
     */
    public boolean isPasswordReset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatepassword;
    }

    @Override
    public LSUpdatePassWordPresenter createPresenter() {
        return new LSUpdatePassWordPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBar, this, "修改密码", null, true);
        // Submit starts out disabled because all three fields are empty at first. onTextChanged
        // enables it later.
        tvSubmit.setEnabled(false);
        getPresenter().getSysParams();
    }


    @OnTextChanged(value = {R2.id.et_phone, R2.id.et_new_pass, R2.id.et_ensure_pass},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // True only when none of etPhone, etNewPass or etEnsurePass is empty. For example, "a",
        // "b" and "" gives false, so submit stays disabled. The phone-number and verification-code
        // fields play no part in this check.
        tvSubmit.setEnabled(!TextUtils.equals("", etPhone.getText().toString())
                && !TextUtils.equals("", etNewPass.getText().toString())
                && !TextUtils.equals("", etEnsurePass.getText().toString()));
    }

    @OnTextChanged(value = {R2.id.et_phone, R2.id.et_new_pass, R2.id.et_ensure_pass},
            callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @OnTextChanged(value = {R2.id.et_phone, R2.id.et_new_pass, R2.id.et_ensure_pass},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
    }

    @OnClick(R2.id.tv_submit)
    public void changePasss() {
        // Passes the etVerificationCode view itself, not its text, along with the three strings
        // and the policy flag.
        presenter.changePassword(etPhone.getText().toString(),
                etNewPass.getText().toString(), etEnsurePass.getText().toString(),
                etVerificationCode, isPasswordReset);
    }

    @OnClick(R2.id.tv_get_verification_code)
    public void getVerificationCode() {
        // Reads "token" from the launching intent's extras together with the number typed into
        // etPhoneNumber.
        presenter.requestVerifyCode(etPhoneNumber.getText().toString(), getIntent().getExtras().getString("token"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeSent() {
        // The countdown starts only after the presenter confirms that the code was sent, not when
        // the button is tapped.
        countDownButton.startCountDown();
    }
    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.mine.activity.LSUpdatePassWordActivity",
                "com.quarinex.mine.activity.LSUpdatePassWordActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void showCaptchaView() {
        // Opens the "login" route and then finishes this screen, so going back does not return to
        // it.
        Router.getInstance().build("login").navigation(context);
        finish();
    }

    @Override
    public void showPasswordPolicy(boolean isPasswordReset, boolean showMobile) {
        // Stored for changePasss so that the next submission carries the policy reported here.
        this.isPasswordReset = isPasswordReset;
        // The mobile-number and verification-code rows always change together. GONE also removes
        // them from the layout, not just from view.
        if (showMobile) {
            llVerificationCode.setVisibility(View.VISIBLE);
            llMobile.setVisibility(View.VISIBLE);
        } else {
            llVerificationCode.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
        }
        // Hints change only when isPasswordReset is true. Otherwise the hints from the layout stay
        // in place.
        if (isPasswordReset) {
            etNewPass.setHint("需8～20字符，包含字母大小写和数字");
            etEnsurePass.setHint("需8～20字符，包含字母大小写和数字");
        }
    }
}
