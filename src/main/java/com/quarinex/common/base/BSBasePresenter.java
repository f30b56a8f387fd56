/*
 * Adds a login check to the base presenter contract. The nested BSBasePresenterImpl answers it
 * from LoginManager's current state, as does the top-level class of the same name.
 */
package com.quarinex.common.base;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.basic.base.mvp.ExBasePresenterImpl;
import com.quarinex.basic.base.mvp.ExBaseView;

import login.LoginManager;

public interface BSBasePresenter<V extends ExBaseView> extends ExBasePresenter<V> {

    boolean isLogin();

    class BSBasePresenterImpl<V extends BSBaseView> extends ExBasePresenterImpl<V> implements BSBasePresenter<V> {

        @Override
        public boolean isLogin() {
            return LoginManager.getInstance().isLogin();
        }
    }

}
