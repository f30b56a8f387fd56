/*
 * Declares the user info contract: the view shows profile data and the head picture and opens
 * routes, while the presenter loads the profile, builds arguments for editing pages and uploads a
 * new head picture.
 */
package com.quarinex.mine.presenter;

import android.os.Bundle;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.mine.model.StoreDetailNewResult;

import java.io.File;

public interface LSUserInfoContract {

    interface View extends BSBaseView {
        void setUserInfo(StoreDetailNewResult storeDetailNewResult);

        void showHeadPic(String picUrl);

        void openRoute(Bundle bundle, String route);
    }

    interface Presenter extends BSBasePresenter<View> {
        void loadUserInfo();

        void openPage(String upkey, String upval, String route);

        void uploadHeadPic(File file);

    }
}
