package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.StoreInfo;

import java.util.ArrayList;

public interface PosSettingContract {

    interface View extends BSBaseView {

        void showError(String errorMsg);

        /**
         * Only the entries whose type flag is "门店" (store) arrive here, never an empty list.
         */
        void showStoreList(ArrayList<StoreInfo> storeList);
    }

    interface Presenter extends BSBasePresenter<View> {

        void getShopList();
    }
}
