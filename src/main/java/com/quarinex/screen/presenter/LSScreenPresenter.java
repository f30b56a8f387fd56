/*
 * Builds a web fragment for a URL and hands it straight to the attached view.
 */
package com.quarinex.screen.presenter;

import android.os.Bundle;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.h5.BaseH5Fragment;

public class LSScreenPresenter extends BSBasePresenterImpl<LSScreenContract.View> implements LSScreenContract.Presenter {

    public BaseH5Fragment h5Fragment;

    @Override
    public void openUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("key_web_url", url);
        bundle.putBoolean("new_h5_window", true);
        h5Fragment = BaseH5Fragment.getInstance(bundle, null);
        // openUrl needs an attached view, because the result of getView is dereferenced without a
        // check.
        getView().showH5Fragment(h5Fragment);
    }

}
