/*
 * Holds the picker state for a city, district and store hierarchy loaded from the authorized-store
 * endpoint. loadAuthStores fills authModel and restores the codes saved in SpUtil, falling back to
 * the first entry at each level. selectCity and selectDistrict reset the lower levels to their
 * first entries, saveSelection writes the codes back, and addToMenu hands the current store to
 * EventBusHelper as an event. Every selection change calls onSelectionUpdated on an attached view,
 * which then reads the lists and current items through the getters. The three current fields are
 * shared by all of these methods.
 */
package com.quarinex.setstore.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.setstore.model.AuthStoreModel;

import util.SpUtil;

import java.util.HashMap;
import java.util.List;

import apiconfig.ApiPaths;

import storeapi.StoreApiService;

import app.event.EventBusHelper;

import constants.MenuConstants;

import shop.ShopSelectEvent;

public class ChoseStorePresenter extends BSBasePresenterImpl<ChoseStoreContract.View> implements ChoseStoreContract.Presenter {

    /**
     * Response content from the last loadAuthStores call; it is null until then, which makes
     * getCitys return null.
     */
    public AuthStoreModel authModel;

    /**
     * Current pick per level; selectCity and selectDistrict keep each lower level inside the list
     * of the level above by choosing its first child.
     */
    public AuthStoreModel.ResultBean currentCity;
    public AuthStoreModel.ResultBean.DistrictListBean currentDistrict;
    public AuthStoreModel.ResultBean.DistrictListBean.StoreListBean currentStore;

    /**
     * When true, saveSelection only blanks the saved store code and keeps the saved city and
     * district codes.
     */
    public boolean clearStoreFlag = false;
    public StoreApiService storeApi = ServiceFactory.create(StoreApiService.class);

    @Override
    public void selectStore(AuthStoreModel.ResultBean.DistrictListBean.StoreListBean storeListBean) {
        // The store is taken as given, with no check that it belongs to the current district.
        currentStore = storeListBean;
        if (isViewAttached()) {
            getView().onSelectionUpdated();
        }
    }

    @Override
    public void saveSelection() {
        // The flag short-circuits the save, so no part of the current selection is written; for
        // example cityCode keeps whatever value it had before.
        if (clearStoreFlag) {
            SpUtil.putString("storeCode", "");
            return;
        }

        // Each level is written only when it is set, so a null level leaves its previously saved
        // code in place.
        if (currentCity != null) {
            SpUtil.putString("cityCode", currentCity.getCityCode());
        }

        if (currentDistrict != null) {
            SpUtil.putString("districtCode", currentDistrict.getDistrictCode());
        }

        if (currentStore != null) {
            SpUtil.putString("storeCode", currentStore.getStoreCode());
            SpUtil.putString("storeName", currentStore.getStoreName());
        }
    }

    @Override
    public void selectDistrict(AuthStoreModel.ResultBean.DistrictListBean districtListBean) {
        this.currentDistrict = districtListBean;
        // The district must not be null, since its store list is read at once. The store moves to
        // that district's first store, or to null when it has none, so a store from another
        // district does not stay selected.
        if (currentDistrict.getStoreList() != null && currentDistrict.getStoreList().size() > 0) {
            this.currentStore = currentDistrict.getStoreList().get(0);
        } else {
            this.currentStore = null;
        }

        if (isViewAttached()) {
            getView().onSelectionUpdated();
        }
    }

    @Override
    public AuthStoreModel.ResultBean getChoseCity() {
        return currentCity;
    }

    @Override
    public AuthStoreModel.ResultBean.DistrictListBean getChoseDistrict() {
        return currentDistrict;
    }

    @Override
    public AuthStoreModel.ResultBean.DistrictListBean.StoreListBean getChoseStores() {
        return currentStore;
    }

    @Override
    public List<AuthStoreModel.ResultBean> getCitys() {
        // All three list getters return null rather than an empty list while the level above is
        // not yet known.
        if (authModel == null) {
            return null;
        }
        return this.authModel.getResult();
    }

    @Override
    public List<AuthStoreModel.ResultBean.DistrictListBean> getDistrict() {
        if (currentCity == null) {
            return null;
        }
        return this.currentCity.getDistrictList();
    }

    @Override
    public List<AuthStoreModel.ResultBean.DistrictListBean.StoreListBean> getStores() {
        if (this.currentDistrict == null) {
            return null;
        }
        return this.currentDistrict.getStoreList();
    }

    @Override
    public void setClearStoreFlag(boolean afterswitchRefresh) {
        this.clearStoreFlag = afterswitchRefresh;
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadAuthStores(String subAccountId) {
        HashMap<String, String> params = new HashMap<>();
        // The request is bound to the presenter's lifecycle through bindToLifecycle, and failures
        // go to errorConsumer with a fixed message.
        storeApi.getAuthStores(ApiPaths.AUTH_STORE_URL, params)
                .compose(bindToLifecycle())
                .subscribe((BaseAppEntity<AuthStoreModel> result) -> {
                    authModel = result.getContent();

                    if (authModel != null) {
                        // These are the codes saved by saveSelection, and they decide which items
                        // are restored.
                        String cityCode = SpUtil.getString("cityCode");
                        String districtCode = SpUtil.getString("districtCode");
                        String storeCode = SpUtil.getString("storeCode");

                        // On a fresh presenter each level is resolved the same way. An empty saved
                        // code picks the first item; otherwise the item with a matching code is
                        // picked, and the first item is the fallback. For example, saved cityCode
                        // "B" against cities A, B, C selects B, and saved "Z" selects A. The loop
                        // does not stop at a match, so with duplicate codes the last match wins.
                        if (authModel.getResult() != null && authModel.getResult().size() > 0 ) {
                            if (TextUtils.isEmpty(cityCode)) {
                                currentCity = authModel.getResult().get(0);
                            } else {
                                for (AuthStoreModel.ResultBean resultItem : authModel.getResult()) {
                                    if (TextUtils.equals(cityCode,resultItem.getCityCode())) {
                                        currentCity = resultItem;
                                    }
                                }
                                if (currentCity == null) {
                                    currentCity = authModel.getResult().get(0);
                                }
                            }
                        }

                        // The district step runs only when a city was found, and it searches only
                        // that city's districts.
                        if (currentCity != null && currentCity.getDistrictList() != null && currentCity.getDistrictList().size() > 0) {
                            if (TextUtils.isEmpty(districtCode)) {
                                currentDistrict = currentCity.getDistrictList().get(0) ;
                            } else {
                                for (AuthStoreModel.ResultBean.DistrictListBean datas : currentCity.getDistrictList()) {
                                    if (TextUtils.equals(districtCode,datas.getDistrictCode())) {
                                        currentDistrict = datas;
                                    }
                                }

                                if (currentDistrict == null) {
                                    currentDistrict = currentCity.getDistrictList().get(0);
                                }
                            }
                        }

                        // The store step likewise looks only inside the chosen district; with no
                        // district or an empty store list, currentStore is not assigned here.
                        if (currentDistrict != null && currentDistrict.getStoreList() != null && currentDistrict.getStoreList().size() > 0) {
                            if (TextUtils.isEmpty(storeCode)) {
                                currentStore = currentDistrict.getStoreList().get(0);
                            } else {
                                for (AuthStoreModel.ResultBean.DistrictListBean.StoreListBean datas : currentDistrict.getStoreList()) {
                                    if (TextUtils.equals(storeCode,datas.getStoreCode())) {
                                        currentStore = datas;
                                    }
                                }
                                if (currentStore == null) {
                                    currentStore = currentDistrict.getStoreList().get(0);
                                }
                            }
                        }

                        // The view is notified only after all three levels are resolved, and not
                        // at all when the response content is null.
                        if (isViewAttached()) {
                            getView().onSelectionUpdated();
                        }
                    }
                }, errorConsumer("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001"));
    }

    @Override
    public void addToMenu(String appId, String authType) {
        // Without a current store nothing is handed on, whatever appId is.
        if (currentStore == null) {
            return;
        }

        // With an appId the store goes out in an LSMenuAddEvent. authType "0" sends only the store
        // code, and any other value, null included, sends the whole store as JSON from Gson.
        // Without an appId a ShopSelectEvent carrying the code and name is sent instead.
        if (!TextUtils.isEmpty(appId)) {
            EventBusHelper.register(new LSMenuAddEvent(MenuConstants.STORE_MENU_TYPE,appId, TextUtils.equals(authType,"0")?currentStore.getStoreCode(): new Gson().toJson(currentStore)));
        } else {
            ShopSelectEvent event = new ShopSelectEvent();
            event.setCode(currentStore.getStoreCode());
            event.setName(currentStore.getStoreName());
            EventBusHelper.register(event);
        }


    }

    @Override
    public void selectCity(AuthStoreModel.ResultBean resultBean) {
        this.currentCity = resultBean;
        // The city must not be null, since its district list is read at once. The change cascades
        // down: the first district and that district's first store become current, and either one
        // is null when its list is empty or null.
        if (currentCity.getDistrictList() != null && currentCity.getDistrictList().size() > 0) {
            this.currentDistrict = currentCity.getDistrictList().get(0);
            if (this.currentDistrict.getStoreList() != null && this.currentDistrict.getStoreList().size() > 0) {
                this.currentStore = currentDistrict.getStoreList().get(0);
            } else {
                this.currentStore = null;
            }
        } else {
            this.currentDistrict = null;
            this.currentStore = null;
        }

        if (isViewAttached()) {
            getView().onSelectionUpdated();
        }
    }
}
