/*
 * Pairs the generic user-info update call, which takes a value and its field key, with the view's
 * completion callback.
 */
package com.quarinex.mine.presenter;

import com.quarinex.common.base.BSBaseView;

public interface LSUpdateUserInfoContract {

    interface View extends BSBaseView {
        void onUserInfoUpdated();
    }

    interface Presenter {
        void updateUserInfo(String value, String upkey);
    }
}
