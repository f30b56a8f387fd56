/*
 * Declares the contract for a mine page. The view shows user info and opens pages by code with
 * extras, while the actions cover loading user info, saving and reading a cache, and refreshing.
 */
package com.quarinex.mine.presenter;

import android.os.Bundle;

import com.quarinex.common.base.refresh.BaseScrollerRefreshContact;
import com.quarinex.mine.model.LSUserInfoModel;

import callback.ResultCallback;

public interface LSMineContract {
    interface View extends BaseScrollerRefreshContact.View {
        void showUserInfo(LSUserInfoModel userInfo);

        void openPage(Bundle extras, String code);
    }

    interface MineActions {

        void loadUserInfo(ResultCallback<LSUserInfoModel> callback);

        void saveCache(String cache);

        void getMineCatch();

        void refreshMine();

    }

}
