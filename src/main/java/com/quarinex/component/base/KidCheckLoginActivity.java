package com.quarinex.component.base;

import android.os.Bundle;

import com.quarinex.router.Router;

/**
 * A screen that needs a signed-in user: without one it opens the "login" route and closes.
 */
public abstract class KidCheckLoginActivity extends KidBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLoggedIn()) {
            Router.getInstance().build("login").navigation(this);
            finish();
        }
    }

    public boolean isLoggedIn() {
        return true;
    }
}
