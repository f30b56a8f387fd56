/*
 * Declares the login screen contract. The presenter handles password logins and third-party
 * platform logins, both with a login type, plus two lifecycle hooks, incoming intents and saving
 * login info. The view reports success, toggles loading and the login button, fills the user
 * fields, lists platforms and shows errors.
 */
package com.quarinex.login.presenter;

import android.content.Intent;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.function.model.LSLoginInfoModel;

import java.util.ArrayList;

public interface LSLoginContract {
    interface Presenter {
        void loginWithPassword(String phone, String password, int loginType);

        void onStart2();

        void onResume2();

        void saveLoginInfo(LSLoginInfoModel model);

        void handleIntent(Intent intent);

        void loginByPlatform(String platform, int loginType);
    }

    public interface View extends BSBaseView {
        int provideId();

        void onLoginSuccess();

        void showLoading();

        void hideLoading();

        void setUserInfo(String str);

        void setUserNameText(String str);

        void setPasswordText(String str);

        void setLoginEnabled(boolean z);

        void showPlatforms(ArrayList<LSLoginInfoModel.Platform> arrayList);

        void showError(String str);
    }
}
