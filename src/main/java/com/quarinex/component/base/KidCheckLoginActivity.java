package com.quarinex.component.base;

import android.os.Bundle;

import com.quarinex.router.Router;

import login.LoginManager;

/**
 * A screen that needs a signed-in user: without one it opens the "login" route and closes. A
 * screen may ask more of its user in isLoggedIn; the app's own sign-in is always needed.
 */
public abstract class KidCheckLoginActivity extends KidBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginManager.getInstance().isLogin() || !isLoggedIn()) {
            Router.getInstance().build("login").navigation(this);
            finish();
        }
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLogin();
    }
}
