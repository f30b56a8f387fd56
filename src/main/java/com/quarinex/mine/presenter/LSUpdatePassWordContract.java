/*
 * Declares the password-change contract: the view receives verify-code, captcha and policy
 * callbacks, and the presenter validates and submits the change, loads the policy parameters and
 * requests codes for a mobile number.
 */
package com.quarinex.mine.presenter;

import android.widget.EditText;

import com.quarinex.common.base.BSBaseView;

public interface LSUpdatePassWordContract {

    interface View extends BSBaseView {
        void onVerifyCodeSent();

        void showCaptchaView();

        void showPasswordPolicy(boolean isStrongPolicy, boolean isCheckVCode);
    }

    interface Presenter {
        void changePassword(String oldPwd, String newPwd, String confirmPwd, EditText editText, boolean strongPolicy);

        void getSysParams();

        void requestVerifyCode(String mobile, String verifcode);
    }
}
