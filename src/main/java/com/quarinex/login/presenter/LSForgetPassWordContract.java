/*
 * Declares the forgot-password contract: the presenter requests a verification code and resets the
 * password, and the view is told when each succeeds.
 */
package com.quarinex.login.presenter;

import com.quarinex.common.base.BSBaseView;

public interface LSForgetPassWordContract {
    interface Presenter {
        void resetPassword(String str, String str2, String str3, String str4);

        void requestVerifyCode(String str);
    }

    public interface View extends BSBaseView {
        void onCodeSent();

        void onPasswordChanged();
    }
}
