/*
 * Declares the contract between a city, district and store picker screen and its presenter. The
 * presenter loads the stores, keeps the current pick at each level, serves the list for each level
 * and saves or hands out the choice. The view is only told through onSelectionUpdated to redraw,
 * then reads everything back through the getters.
 */
package com.quarinex.setstore.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.setstore.model.AuthStoreModel;

import java.util.List;

public interface ChoseStoreContract {
    interface Presenter extends BSBasePresenter<View> {

        void loadAuthStores(String json);

        void addToMenu(String appId, String authType);

        void selectCity(AuthStoreModel.ResultBean resultBean);

        void selectDistrict(AuthStoreModel.ResultBean.DistrictListBean districtListBean);

        AuthStoreModel.ResultBean getChoseCity();

        AuthStoreModel.ResultBean.DistrictListBean getChoseDistrict();

        AuthStoreModel.ResultBean.DistrictListBean.StoreListBean getChoseStores();

        List<AuthStoreModel.ResultBean> getCitys();

        List<AuthStoreModel.ResultBean.DistrictListBean> getDistrict();

        List<AuthStoreModel.ResultBean.DistrictListBean.StoreListBean> getStores();

        void selectStore(AuthStoreModel.ResultBean.DistrictListBean.StoreListBean storeListBean);

        /**
         * When true, saveSelection only blanks the saved store code instead of saving the current
         * choice.
         */
        void setClearStoreFlag(boolean b);

        void saveSelection();
    }

    interface View extends BSBaseView {
        void onSelectionUpdated();
    }
}
