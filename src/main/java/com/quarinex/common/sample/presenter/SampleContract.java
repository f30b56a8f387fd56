package com.quarinex.common.sample.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.sample.model.SampleUserInfoEntity;

/**
 * The sample screen: it asks for the user's info and shows it.
 */
public interface SampleContract {

    interface View extends BSBaseView {
        void showUserInfo(SampleUserInfoEntity userInfo);
    }

    interface Presenter extends BSBasePresenter<View> {
        void getUserInfo();
    }
}
