/*
 * Pairs a view that displays a ready web fragment with a presenter that builds one from a URL.
 */
package com.quarinex.screen.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.h5.BaseH5Fragment;

public interface LSScreenContract {

    interface View extends BSBaseView {

        void showH5Fragment(BaseH5Fragment h5Fragment);
    }

    interface Presenter {

        void openUrl(String url);

    }
}
