/*
 * Fetches the department list for the logged-in platform number and mobile, keeps only entries
 * typed as stores and hands them to the view. The request goes through loginTransformer(true), and
 * the content is unwrapped from the BaseAppEntity. A list that is empty before or after filtering
 * shows the same error message.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.EmployeeResponse;
import com.quarinex.pos.model.StoreInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pos.api.PosApiService;

import login.LoginManager;

import config.ApiPath;

/**
 * 类名称:PosSettingPresenter
 */

public class PosSettingPresenter extends BSBasePresenterImpl<PosSettingContract.View> implements PosSettingContract.Presenter {

    public PosApiService employeeApi;

    public PosSettingPresenter() {

        this.employeeApi = ServiceFactory.getService(PosApiService.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getShopList() {

        // Missing login info sends empty strings for both parameters instead of failing here.
        String storeId = LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum();
        String mobile = LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getMobile();
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", storeId);
        params.put("mobile", mobile);

        employeeApi
                .queryEmployee(ApiPath.EMPLOYEE_LIST, params)
                .compose(loginTransformer(true))
                .map(new Function<BaseAppEntity<EmployeeResponse>, EmployeeResponse>() {
                    @Override
                    public EmployeeResponse apply(BaseAppEntity<EmployeeResponse> employeeResponseBaseEntity) throws Exception {
                        // Unwraps the content so the subscriber receives the EmployeeResponse
                        // directly.
                        return employeeResponseBaseEntity.getContent();
                    }
                })
                .subscribe(new Consumer<EmployeeResponse>() {
                    @Override
                    public void accept(final EmployeeResponse response) throws Exception {

                        if (response.getResult().getDeptList() == null || response.getResult().getDeptList().isEmpty()) {
                            getView().showError("未获取到门店信息");
                            return;
                        }
                        ArrayList<StoreInfo> storeList = new ArrayList<>();
                        for (int i = 0; i < response.getResult().getDeptList().size(); i++) {
                            // Keeps only departments whose typeFlag equals the literal "门店", in
                            // list order.
                            if ("门店".equals(response.getResult().getDeptList().get(i).getTypeFlag())) {
                                storeList.add(response.getResult().getDeptList().get(i));
                            }
                        }
                        // A list that has departments but none of the store type falls through to
                        // the same error as an empty list.
                        if (storeList.size() != 0) {
                            getView().showStoreList(storeList);
                        } else {
                            getView().showError("未获取到门店信息");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request failures show the throwable's message through the same
                        // showError.
                        getView().showError(throwable.getMessage());
                    }
                });
    }
}
