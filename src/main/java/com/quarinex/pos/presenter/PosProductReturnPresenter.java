/*
 * Handles the product-return screen by sending return, print-text, member-change and suspend-list
 * requests and routing each result to the view, usually as a toast on failure. Startup runs as a
 * chain: loadDevice registers the device, then fetches the employee's POS operations, then fetches
 * system parameters, each step starting the next from its success callback. Permission flags and
 * system parameter values are stored in SpUtil preferences, where isOpen and isUse later read two
 * of them. Every request is scoped by the logged-in platform number and the department code from
 * POS settings.
 */
package com.quarinex.pos.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import pos.api.PosApiService;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.EmployeePosOperationResponse;
import com.quarinex.pos.model.GetPrintTextRequest;
import com.quarinex.pos.model.GetPrintTextResponse;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.RegisterDeviceModel;
import com.quarinex.pos.model.SystemParamsInfo;
import com.quarinex.pos.model.UpdateUidModel;

import config.ApiPath;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import login.LoginManager;

import service.ServiceFactory;

import util.SpUtil;

import util.DeviceHelper;
import util.KeyUtils;
import setting.PosSettingHelper;

public class PosProductReturnPresenter extends BSBasePresenterImpl<com.quarinex.pos.presenter.PosProductReturnContract.View> implements com.quarinex.pos.presenter.PosProductReturnContract.ReturnPresenter {

    /**
     * Created once per presenter; all direct network calls in this class go through it.
     */
    public PosApiService service = ServiceFactory.create(PosApiService.class);
    /**
     * Used by the startup chain for device registration, employee operations and system
     * parameters, each reported through a ResultCallback.
     */
    public CommonPresenter commonPresenter = new CommonPresenter();

    @SuppressLint("CheckResult")
    @Override
    public void submitReturn(String saleBillNum, MemberLoginInfo memberLoginInfo, String uid) {

        String customerId = "";
        String customerName = "";
        // The display name falls back from real name to mobile number to uid, so a member with
        // only a mobile sends that as the name.
        if (memberLoginInfo != null) {
            customerId = memberLoginInfo.getUid();
            if (!TextUtils.isEmpty(memberLoginInfo.getReal_name())) {
                customerName = memberLoginInfo.getReal_name();
            } else if (!TextUtils.isEmpty(memberLoginInfo.getMobile_num())) {
                customerName = memberLoginInfo.getMobile_num();
            } else if (!TextUtils.isEmpty(memberLoginInfo.getUid())) {
                customerName = memberLoginInfo.getUid();
            }
        } else {
            // Without a member object, the given uid is sent as both the customer id and the
            // customer name.
            customerId = uid;
            customerName = uid;
        }

        service.queryRenterEntity(ApiPath.QUERY_RENTER_ENTITY,
                LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum(),
                PosSettingHelper.getPosSettingModel().getDeptCode(),
                saleBillNum, customerId, customerName)
                .compose(this.<BApiDataEntity4>errorTransformer())
                .subscribe(new Consumer<BApiDataEntity4>() {
                    @Override
                    public void accept(BApiDataEntity4 baseAppEntity) throws Exception {
                        // The view is told of success without reading the response body.
                        getView().showReturnSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void queryPrintText(String saleBillNum) {
        // One millisecond timestamp is shared by the signed map and the request so both carry the
        // same value.
        String timeStamp = System.currentTimeMillis() + "";
        // The map holds the same fields as the request, as strings, and is only used to compute
        // the sign; any field changed on one side must change on the other.
        Map<String, String> map = new HashMap<>();
        map.put("billNumber", saleBillNum);
        // Only this read checks for a missing login model; the request below reads it directly.
        map.put("platformNum", LoginManager.getInstance().getLsLoginInfoModel() != null ? LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        map.put("saleTag", "1");
        map.put("deptCode", PosSettingHelper.getPosSettingModel().getDeptCode());
        map.put("overType", "1");
        map.put("owner", "ztxx");
        map.put("billMode", "3");
        map.put("timestamp", timeStamp);

        GetPrintTextRequest ptr = new GetPrintTextRequest();
        ptr.setPlatformNum(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        ptr.setBillNumber(saleBillNum);
        // saleTag and overType are ints on the request but the strings "1" in the signed map.
        ptr.setSaleTag(1);
        ptr.setDeptCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        ptr.setOverType(1);
        ptr.setOwner("ztxx");
        ptr.setBillMode("3");
        ptr.setTimestamp(timeStamp);
        ptr.setSign(KeyUtils.getSign(map));
        service.getPrintText(ApiPath.GET_PRINT_TEXT, ptr)
                .compose(this.<BaseAppEntity<GetPrintTextResponse>>loginTransformer(true))
                .map(new Function<BaseAppEntity<GetPrintTextResponse>, GetPrintTextResponse>() {
                    @Override
                    public GetPrintTextResponse apply(BaseAppEntity<GetPrintTextResponse> listBaseAppEntity) throws Exception {
                        if (!listBaseAppEntity.isSuccessful()) {
                            throw new KResultException(listBaseAppEntity.getCode(), listBaseAppEntity.getMessage());
                        }
                        return listBaseAppEntity.getContent();
                    }
                })
                .subscribe(new Consumer<GetPrintTextResponse>() {
                    @Override
                    public void accept(GetPrintTextResponse result) throws Exception {
                        // A result that is null or empty is reported as a failure with a fixed
                        // message rather than sent to print.
                        if (!TextUtils.isEmpty(result.getResult())) {
                            getView().showPrint(result.getResult());
                        } else {
                            getView().showFailure("获取打印内容失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showFailure(throwable.getMessage());
                    }
                });
    }

    @Override
    public void changeUid(String saleBillSn, String oldUid, final MemberLoginInfo memberLoginInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        map.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        // The bill serial passed in is sent under the posid key.
        map.put("posid", saleBillSn);
        map.put("olduid", oldUid);
        map.put("newuid", memberLoginInfo.getUid());
        map.put("source", "1");
        map.put("cashier", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
        map.put("version", "20200527");

        service.updateUid(ApiPath.UPDATE_UID, map)
                .compose(this.<BApiDataEntity4<UpdateUidModel>>errorTransformer())
                .subscribe(new Consumer<BApiDataEntity4<UpdateUidModel>>() {
                    @Override
                    public void accept(BApiDataEntity4<UpdateUidModel> baseAppEntity) throws Exception {
                        // On success the view gets back the member object passed in, not data from
                        // the response.
                        getView().showUpdatedMember(memberLoginInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void querySuspendList(String saleBillNum) {

        service.queryDiaoDan(ApiPath.QUERY_DIAO_DAN,
                LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum(),
                PosSettingHelper.getPosSettingModel().getDeptCode(), saleBillNum)
                .compose(this.<BApiDataEntity4<DiaoDanResponse>>errorTransformer())
                .subscribe(new Consumer<BApiDataEntity4<DiaoDanResponse>>() {
                    @Override
                    public void accept(BApiDataEntity4<DiaoDanResponse> baseAppEntity) throws Exception {
                        // The list is shown only when the data, its suspend list and at least one
                        // entry are all present; otherwise a fixed toast is shown.
                        if (baseAppEntity.getData() != null && baseAppEntity.getData().getSuspendList() != null && baseAppEntity.getData().getSuspendList().size() > 0) {
                            getView().showSuspendList(baseAppEntity.getData());
                        } else {
                            getView().showToast("未获取到调单列表");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are printed and shown to the user as a toast.
                        throwable.printStackTrace();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadDevice() {

        // First step of the startup chain; on success it shows the device and calls getOperation,
        // while a failure shows a toast and stops the chain there.
        commonPresenter.registerDevice(DeviceHelper.getDeviceModel(getView().provideContext()), new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                getView().showDevice((RegisterDeviceModel) result);
                getOperation();
            }

            @Override
            public void onFailure(String errMsg) {
                getView().showToast(errMsg);
            }

        });


    }

    /**
     * Second step of the startup chain; getSystemParams runs only from its success callback.
     */
    @Override
    public void getOperation() {
        commonPresenter.queryEmployeeOperation(new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                EmployeePosOperationResponse response = (EmployeePosOperationResponse) result;
                // All three flags are cleared before the scan so a permission missing from this
                // response does not stay on from an earlier run.
                SpUtil.putBoolean("yjfzp", false);
                SpUtil.putBoolean("dpzk", false);
                SpUtil.putBoolean("zdzk", false);
                if (response.getResult().getOpertion() != null && response.getResult().getOpertion().size() > 0) {
                    for (EmployeePosOperationResponse.ResultBean.OpertionBean opertionBean : response.getResult().getOpertion()) {
                        // Keys are compared case-sensitively exactly as written: "YJFZP" and
                        // "ZDZK" in upper case, "dpzk" in lower case; a key in any other case is
                        // ignored.
                        if (TextUtils.equals("YJFZP", opertionBean.getOperKey())) {
                            SpUtil.putBoolean("yjfzp", true);
                        } else if (TextUtils.equals("dpzk", opertionBean.getOperKey())) {
                            SpUtil.putBoolean("dpzk", true);
                        } else if (TextUtils.equals("ZDZK", opertionBean.getOperKey())) {
                            SpUtil.putBoolean("zdzk", true);
                        }
                    }
                }
                getSystemParams();
            }
        });
    }

    /**
     * Final step of the startup chain; requests all listed parameter codes in one comma-separated
     * string and copies each returned value to its own preference key.
     */
    @Override
    public void getSystemParams() {
        commonPresenter.querySystemParams("LASTSALEMAN,ISNOORDERRETURN,BILLMUSTINPUTSALEMAN,MANUALDISQUOTACHECK,POSSALEMANSTORECONTROL,MEMBERSMUSTSCANCODE,HANDREBATECAUSEINPUTMODE,POSBACKCASHISFORCEUNREFUND", new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback result is cast to a list of SystemParamsInfo; a code missing from
                // the response leaves its stored value unchanged.
                ArrayList<SystemParamsInfo> list = (ArrayList<SystemParamsInfo>) result;

                for (SystemParamsInfo info : list) {
                    if (TextUtils.equals("LASTSALEMAN", info.getParamCode())) {
                        SpUtil.putString("lastsaleman", info.getParamValue());
                    } else if (TextUtils.equals("ISNOORDERRETURN", info.getParamCode())) {
                        // The ISNOORDERRETURN value is stored under "isOpen", which isOpen()
                        // reads.
                        SpUtil.putString("isOpen", info.getParamValue());
                    } else if (TextUtils.equals("BILLMUSTINPUTSALEMAN", info.getParamCode())) {
                        SpUtil.putString("mustInput", info.getParamValue());
                    } else if (TextUtils.equals("MANUALDISQUOTACHECK", info.getParamCode())) {
                        SpUtil.putString("handcheck", info.getParamValue());
                    } else if (TextUtils.equals("POSSALEMANSTORECONTROL", info.getParamCode())) {
                        SpUtil.putString("possalemanstorecontrol", info.getParamValue());
                    } else if (TextUtils.equals("MEMBERSMUSTSCANCODE", info.getParamCode())) {
                        SpUtil.putString("membersmustscancode", info.getParamValue());
                    } else if (TextUtils.equals("HANDREBATECAUSEINPUTMODE", info.getParamCode())) {
                        SpUtil.putString("handrebatecauseinputmode", info.getParamValue());
                    } else if (TextUtils.equals("POSBACKCASHISFORCEUNREFUND", info.getParamCode())) {
                        // The guard is needed because this runs at the end of an asynchronous
                        // chain, when the view may already be detached.
                        if (isViewAttached()) {
                            // A parameter value of "0" passes true to showCheckResult; any other
                            // value passes false.
                            getView().showCheckResult(TextUtils.equals(info.getParamValue(), "0"));
                        }
                    }
                }

            }

        });
    }

    /**
     * True only when the stored ISNOORDERRETURN value is exactly "1", so it depends on
     * getSystemParams having run.
     */
    public boolean isOpen() {
        String result = SpUtil.getString("isOpen");
        return TextUtils.equals("1", result);
    }

    /**
     * True only when the stored LASTSALEMAN value is exactly "1".
     */
    public boolean isUse() {
        String result = SpUtil.getString("lastsaleman");
        return TextUtils.equals("1", result);
    }
}
