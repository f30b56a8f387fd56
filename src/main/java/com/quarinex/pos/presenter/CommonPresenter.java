/*
 * Sends the shared POS requests through one PosApiService and tracks every subscription in one
 * CompositeDisposable. Each method builds its parameters from the current login and POS settings,
 * runs the call on the io scheduler and delivers on the Android main thread. A good answer goes to
 * onSuccess with the content. A refusal goes to onFailure then onClose(false), and a thrown error
 * to onFailure then onClose(true). When no POS settings are saved, the store code falls back to an
 * empty string.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.EmployeePosOperationResponse;
import com.quarinex.pos.model.GetSystemParamsRequest;
import com.quarinex.pos.model.RegisterDeviceResponse;
import com.quarinex.pos.model.SystemParamsResponse;

import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import login.LoginManager;
import util.KeyUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;

/**
 * The requests that every POS screen shares. Held by the screen presenters; onDestroy drops
 * answers still on the way.
 */
public class CommonPresenter {

    /**
     * Public and non-final, so holders can call the same service directly or replace it.
     */
    public PosApiService api = ServiceFactory.create(PosApiService.class);
    /**
     * Every request in this class is added here, which is what lets onDestroy cancel them
     * together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * codes is a comma-separated list, e.g. "LASTSALEMAN,ISCLEARPROM"; the store is the one set
     * in the POS settings. The callback gets the list of SystemParamsInfo, or null on failure.
     */
    public void querySystemParams(String codes, final CommonContract.DataCallback callback) {
        // Adapts the DataCallback to a ResultCallback: success passes the list through, failure
        // becomes onResult(null), and onClose is swallowed, so a DataCallback sees at most one
        // call per request.
        querySystemParams(codes, new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                callback.onResult(object);
            }

            @Override
            public void onFailure(String message) {
                callback.onResult(null);
            }

            @Override
            public void onClose(boolean isNetError) {
            }
        });
    }

    public void querySystemParams(String codes, final CommonContract.ResultCallback callback) {
        GetSystemParamsRequest request = new GetSystemParamsRequest();
        request.setParamCodes(codes);
        // Falls back to an empty node code when no POS settings are saved, so the request still
        // goes out instead of throwing.
        request.setNodeCode(PosSettingHelper.getPosSettingModel() == null ? "" : PosSettingHelper.getPosSettingModel().getDeptCode());
        // subscribeOn io keeps the network call off the main thread, and observeOn mainThread runs
        // both consumers there, so callbacks may touch views.
        disposables.add(api.getSystemParams(ApiPath.SYS_PARAMS, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseAppEntity<SystemParamsResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<SystemParamsResponse> entity) throws Exception {
                        // A successful flag with null content counts as a failure, so onSuccess
                        // never gets a missing wrapper; it can still get a null list when the
                        // content holds none.
                        if (entity.isSuccessful() && entity.getContent() != null) {
                            callback.onSuccess(entity.getContent().getList());
                        } else {
                            callback.onFailure(entity.getMessage());
                            callback.onClose(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any Throwable lands here, including one thrown by the success consumer,
                        // which RxJava routes to onError; such a failure is also reported with
                        // onClose(true).
                        callback.onFailure(throwable.getMessage());
                        callback.onClose(true);
                    }
                }));
    }

    /**
     * Registers this device (its mac code) at the store set in the POS settings; the callback gets
     * the RegisterDeviceModel (the POS id and company code).
     */
    public void registerDevice(String macAddress, final CommonContract.ResultCallback callback) {
        String platformNum = LoginManager.getInstance().getPlatformNum();
        String deptCode = PosSettingHelper.getPosSettingModel() == null ? "" : PosSettingHelper.getPosSettingModel().getDeptCode();
        // The map repeats the three values sent as arguments and is used only to compute the
        // signature passed as the last argument.
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", platformNum);
        params.put("deptCode", deptCode);
        params.put("macAddress", macAddress);
        disposables.add(api.registerDevice(ApiPath.REGISTER_DEVICE, platformNum, deptCode, macAddress, KeyUtils.sign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseAppEntity<RegisterDeviceResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<RegisterDeviceResponse> entity) throws Exception {
                        // Also requires the nested result, so onSuccess always receives a non-null
                        // RegisterDeviceModel.
                        if (entity.isSuccessful() && entity.getContent() != null && entity.getContent().getResult() != null) {
                            callback.onSuccess(entity.getContent().getResult());
                        } else {
                            callback.onFailure(entity.getMessage());
                            callback.onClose(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                        callback.onClose(true);
                    }
                }));
    }

    /**
     * The POS operations the signed-in employee may use at the store; the callback gets the
     * EmployeePosOperationResponse.
     */
    public void queryEmployeeOperation(final CommonContract.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        params.put("deptCode", PosSettingHelper.getPosSettingModel() == null ? "" : PosSettingHelper.getPosSettingModel().getDeptCode());
        // Sends an empty employee code when no login info is held, rather than skipping the
        // request.
        params.put("empCode", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getCode());
        // Unlike registerDevice, this sends the parameter map itself, with no signature added
        // here.
        disposables.add(api.queryEmployeeOperation(ApiPath.EMPLOYEE_OPERATION, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseAppEntity<EmployeePosOperationResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<EmployeePosOperationResponse> entity) throws Exception {
                        if (entity.isSuccessful() && entity.getContent() != null) {
                            // Passes the whole EmployeePosOperationResponse, not an inner list as
                            // querySystemParams does.
                            callback.onSuccess(entity.getContent());
                        } else {
                            callback.onFailure(entity.getMessage());
                            callback.onClose(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                        callback.onClose(true);
                    }
                }));
    }

    public void onDestroy() {
        // clear disposes every pending request but leaves the container open, so requests made
        // after onDestroy are still tracked and run.
        disposables.clear();
    }
}
