/*
 * Handles the settings screen's network calls: a logout request keyed by the stored mobile, plus
 * reading and writing a numeric switch state for the signed-in customer. Each call runs on the io
 * scheduler and reports back on the main thread, touching the view only while it is attached. Both
 * switch calls send the app code and the login model's employee id as a JSON string under the
 * single form parameter switchInfo. Without a login, each action shows the not-logged-in state and
 * sends nothing.
 */
package com.quarinex.mine.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.mine.model.QuerySwtichStateRequest;
import com.quarinex.mine.model.SwitchStateModel;
import com.quarinex.mine.model.SwtichStateRequest;

import service.ServiceFactory;

import app.mine.MineUrls;

import remote.MineApi;

import appconfig.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import login.LoginManager;

public class LSSettingPresenter extends BSBasePresenterImpl<LSSettingContract.View> implements LSSettingContract.SettingActions {
    public MineApi api;

    public LSSettingPresenter() {
        this.api = ServiceFactory.create(MineApi.class);
    }

    /**
     * Posts the stored mobile to the logout URL. After the response, the view is switched to
     * not-logged-in whether the call succeeds or fails, and the response body is not read.
     */
    @Override
    @SuppressLint("CheckResult")
    public void updateMobile() {
        if (LoginManager.getInstance().getLsLoginInfoModel() == null) {
            // show not login page
            if (isViewAttached()) {
                getView().showNotLogin();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", LoginManager.getInstance().getLsLoginInfoModel().getMobile());
        api.logout(MineUrls.logoutUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity2<String>>() {
                    @Override
                    public void accept(BaseDataEntity2<String> entity) throws Exception {
                        if (isViewAttached()) {
                            getView().showNotLogin();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().showNotLogin();
                        }
                    }
                });
    }

    /**
     * Shows the server's switch value only when the response is successful and has content; other
     * responses and errors leave the shown state as it was.
     */
    @Override
    public void getSwitchState() {
        if (!LoginManager.getInstance().isLogin()) {
            if (isViewAttached()) {
                getView().showNotLogin();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The request object is serialised with fastjson into a JSON string carrying the app code
        // and customer id, and that string is the switchInfo value.
        QuerySwtichStateRequest request = new QuerySwtichStateRequest();
        request.setAppCode(AppConfig.getConfig("BASE_APPCODE"));
        request.setCustomerId(LoginManager.getInstance().getLsLoginInfoModel().getEmpId());
        params.put("switchInfo", JSON.toJSONString(request));
        api.querySwitchState(MineUrls.querySwitchStateUrl, params)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseAppEntity<SwitchStateModel>>() {
                    @Override
                    public void accept(BaseAppEntity<SwitchStateModel> baseEntity) throws Exception {
                        if (isViewAttached()) {
                            if (baseEntity != null && baseEntity.isSuccessful() && baseEntity.getContent() != null) {
                                getView().showSwitchState(baseEntity.getContent().getResult());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                        }
                    }
                });
    }

    /**
     * Asks the server to set the switch to switchType and shows the outcome on the view.
     */
    @Override
    public void setSwitchState(final int switchType) {
        if (!LoginManager.getInstance().isLogin()) {
            if (isViewAttached()) {
                getView().showNotLogin();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        SwtichStateRequest request = new SwtichStateRequest();
        request.setAppCode(AppConfig.getConfig("BASE_APPCODE"));
        request.setCustomerId(LoginManager.getInstance().getLsLoginInfoModel().getEmpId());
        request.setSwitchType(switchType);
        params.put("switchInfo", JSON.toJSONString(request));
        api.updateSwitchState(MineUrls.voicePushSwitchUrl, params)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseAppEntity<Object>>() {
                    @Override
                    public void accept(BaseAppEntity<Object> baseEntity) throws Exception {
                        if (isViewAttached()) {
                            // A successful response confirms the requested state. Otherwise the
                            // opposite state is shown: switchType 1 shows 0, and any other value,
                            // such as 0, shows 1. The server message is toasted, or a fixed
                            // failure text when that message is empty.
                            if (baseEntity != null && baseEntity.isSuccessful()) {
                                getView().showSwitchState(switchType);
                            } else {
                                getView().showSwitchState(switchType == 1 ? 0 : 1);
                                getView().showToast(baseEntity != null && !TextUtils.isEmpty(baseEntity.getMessage()) ?
                                        baseEntity.getMessage() : "修改失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error only shows a toast, with the error's message or the fixed
                        // failure text, and the displayed state is not changed here.
                        if (isViewAttached()) {
                            getView().showToast(throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ?
                                    throwable.getMessage() : "修改失败");
                        }
                    }
                });
    }
}
