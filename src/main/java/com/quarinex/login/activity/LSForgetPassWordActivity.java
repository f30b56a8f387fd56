/*
 * Screen where the user resets a forgotten password. The activity only collects the four inputs
 * and forwards them to its presenter, which answers through onCodeSent and onPasswordChanged. The
 * code button asks for a code for the typed number, and the countdown starts only when the
 * presenter reports the code was sent. Submit passes number, code, new password and confirmation
 * as raw strings.
 */
package com.quarinex.login.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.common.view.countdown.CountDownButton;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.login.R;
import com.quarinex.login.presenter.LSForgetPassWordContract;
import com.quarinex.login.presenter.LSForgetPassWordPresenter;

import route.Route;

import titlebar.TitleBarHelper;

/**
 * Forgotten password, from the login screen: a verification code sent to the mobile, then the new
 * password twice; once it is changed the screen closes back to the login.
 */
@Route(path = "forget")
public class LSForgetPassWordActivity extends BSBaseActivity<LSForgetPassWordContract.View, LSForgetPassWordPresenter>
        implements LSForgetPassWordContract.View {

    /**
     * These fields are filled by LSForgetPassWordActivity_ViewBinding from the matching layout
     * ids.
     */
    @BindView(R.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R.id.et_phone_number)
    public ClearEditText etPhoneNumber;
    @BindView(R.id.et_verification_code)
    public ClearEditText etVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    public CountDownButton countDownButton;
    @BindView(R.id.et_new_pass)
    public ClearEditText etNewPass;
    @BindView(R.id.et_ensure_pass)
    public ClearEditText etEnsurePass;
    @BindView(R.id.tv_submit)
    public TypeFaceTextView tvSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public LSForgetPassWordPresenter createPresenter() {
        return new LSForgetPassWordPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.initTitleBar(titleBar, this, "忘记密码", null, true);
        // The presenter and the text fields are read inside the listeners, so each click sends the
        // text as it is at that moment.
        countDownButton.setOnClickListener(v -> presenter.requestVerifyCode(etPhoneNumber.getText().toString()));
        tvSubmit.setOnClickListener(v -> presenter.resetPassword(etPhoneNumber.getText().toString(),
                etVerificationCode.getText().toString(), etNewPass.getText().toString(),
                etEnsurePass.getText().toString()));
    }

    @Override
    public void onCodeSent() {
        // The countdown is not started on the click itself, so a request that never reports
        // success leaves the button usable.
        countDownButton.startCountDown();
    }

    @Override
    public void onPasswordChanged() {
        // Closing the screen returns to the screen that opened it.
        finish();
    }
}
