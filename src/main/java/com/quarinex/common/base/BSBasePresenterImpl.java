/*
 * Base presenter that answers isLogin() by asking LoginManager at call time, so the result follows
 * the current login state.
 */
package com.quarinex.common.base;

import com.quarinex.basic.base.mvp.ExBasePresenterImpl;

import login.LoginManager;

public class BSBasePresenterImpl<V extends BSBaseView> extends ExBasePresenterImpl<V>
        implements BSBasePresenter<V> {

    @Override
    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

}
