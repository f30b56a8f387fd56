/*
 * Drives the goods-sale screen: it keeps the session's member id, POS id, company code, member
 * record and lookup key in public fields and uses them to build server requests and navigation
 * bundles. Startup runs as a chain of callbacks: getSystemParams stores system parameters in
 * SpUtil and then calls getOperation, which stores permission flags and calls clearCache, which
 * registers the device, fills posId and companyId and calls the view's init. Network calls go
 * through PosApiService, and most failures end in a toast with the error message. getGiftInfo and
 * logMessage both open another page through Router with a Bundle of the same session fields.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.EmployeePosOperationResponse;
import com.quarinex.pos.model.GetPrintTextRequest;
import com.quarinex.pos.model.GetPrintTextResponse;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.RegisterDeviceModel;
import com.quarinex.pos.model.SystemParamsInfo;
import com.quarinex.pos.model.UpdateUidModel;
import com.quarinex.router.Router;

import util.SpUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import login.LoginManager;

import config.ApiPath;

import pos.api.PosApiService;

import util.DeviceHelper;
import util.KeyUtils;
import setting.PosSettingHelper;

/**
 * getView(), bindToLifecycle() and loadingTransformer() are not declared here; they come from
 * BSBasePresenterImpl.
 */
public class PosGoodsSalePresenter extends BSBasePresenterImpl<PosGoodsSaleContract.View> implements PosGoodsSaleContract.Presenter {

    public PosApiService apiService;
    public CommonPresenter commonPresenter;
    /**
     * Member id, written by setUid and by setResultResponse; it is sent to selectMember as olduid,
     * and to reloadShops and getGiftInfo.
     */
    public String uid;
    /**
     * Within this class it is written only by clearCache's success callback, so requests built
     * before registration finishes send null.
     */
    public String posId;
    /**
     * Company code from device registration; it is read by getCompanyid and put into both
     * navigation bundles.
     */
    public String companyId;
    public MemberLoginInfo memberInfo;
    /**
     * May hold a real name, a mobile number or a uid, whichever setResultResponse finds first;
     * reloadShops sends it to the server.
     */
    public String cellPhone;
    /**
     * In this class it is only stored and returned by setSuspendListBean and getSuspendListBean.
     */
    public String suspendList;

    /**
     * CommonPresenter performs the device registration, employee operation query and system
     * parameter query that the startup chain relies on.
     */
    public PosGoodsSalePresenter() {
        this.apiService = ServiceFactory.create(PosApiService.class);
        commonPresenter = new CommonPresenter();
    }

    @Override
    public void checkShopList() {
        // Asks for suspended orders by platform, dept code and posId. Null data, a null list and
        // an empty list all fall through to the same fixed toast.
        apiService.queryDiaoDan(ApiPath.SUSPEND_LIST, LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum(), PosSettingHelper.getPosSettingModel().getDeptCode(), posId)
                .compose(PosGoodsSalePresenter.this.bindToLifecycle())
                .subscribe(new Consumer<BApiDataEntity4<DiaoDanResponse>>() {
                    @Override
                    public void accept(BApiDataEntity4<DiaoDanResponse> response) throws Exception {
                        if (response.getData() != null && response.getData().getSuspendList() != null && response.getData().getSuspendList().size() > 0) {
                            getView().showTransferOrder(response.getData());
                        } else {
                            getView().showToast("暂无调单数据");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void selectMember(final MemberLoginInfo info) {
        // Sends both the old and the new uid. The uid field itself is not changed here, so callers
        // must update it through setUid or setResultResponse.
        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("olduid", uid);
        params.put("newuid", info.getUid());
        params.put("cashier", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
        params.put("version", "20200527");

        apiService.updateUid(ApiPath.UPDATE_UID, params).compose(PosGoodsSalePresenter.this.bindToLifecycle())
                .subscribe(new Consumer<BApiDataEntity4<UpdateUidModel>>() {
                    @Override
                    public void accept(BApiDataEntity4<UpdateUidModel> model) throws Exception {
                        // The response body is ignored; any successful reply shows the dialog for
                        // the info passed in.
                        getView().showMemberDialog(info, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error code "13587" is handled like success and still shows the member
                        // dialog. Other errors show their message.
                        if (throwable instanceof KResultException && TextUtils.equals("13587", ((KResultException) throwable).getCode())) {
                            getView().showMemberDialog(info, true);
                        } else {
                            getView().showToast(throwable.getMessage());
                        }
                    }
                });

    }

    @Override
    public void reloadShops() {
        // Sends the current uid and cellPhone. On success the response body is unused and only the
        // loading indicator is hidden.
        apiService.queryRenterEntity(ApiPath.RENTER_ENTITY, LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum(), PosSettingHelper.getPosSettingModel().getDeptCode(), posId, uid, cellPhone)
                .compose(PosGoodsSalePresenter.this.bindToLifecycle())
                .subscribe(new Consumer<BApiDataEntity4>() {
                    @Override
                    public void accept(BApiDataEntity4 response) throws Exception {
                        getView().hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void clearCache() {
        // Registers the device rather than clearing stored data, and it is the last step of the
        // startup chain. Every callback path hides the loading progress that getSystemParams
        // showed, and onClose also closes the view.
        commonPresenter.registerDevice(DeviceHelper.getDeviceModel(getView().provideContext()), new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes registerDevice passes a RegisterDeviceModel; any other type
                // throws ClassCastException inside the callback.
                RegisterDeviceModel model = (RegisterDeviceModel) object;
                posId = model.getMacCode();
                companyId = model.getCompanyCode();
                // posId and companyId are assigned before init() runs, so anything init reads
                // through getPosid or getCompanyid sees the new values.
                getView().init();
                getView().hideLoadingProgress();
            }

            @Override
            public void onFailure(String message) {
                getView().showToast(message);
                getView().hideLoadingProgress();
            }

            @Override
            public void onClose(boolean isNet) {
                getView().hideLoadingProgress();
                getView().closeView();
            }
        });

    }

    public String getCompanyid() {
        return this.companyId;
    }

    @Override
    public void getGiftInfo() {
        // goodsinfo is sent as an empty string, so the rules asked for are not tied to particular
        // goods.
        Map<String, Object> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("goodsinfo", "");
        params.put("posid", posId);
        params.put("uid", uid);
        apiService.queryGiftSaleByJson(ApiPath.GIFT_SALE, new JSONObject(params))
                .compose(bindToLifecycle())
                .subscribe(new Consumer<BaseAppEntity<PosGiftSaleResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<PosGiftSaleResponse> baseAppEntity) throws Exception {
                        // A missing or empty rule list does not open the gift page; it goes
                        // through logMessage(null), which opens the cashier page without an
                        // orderid.
                        if (baseAppEntity.getContent() != null && baseAppEntity.getContent().getResult().getRuleList() != null && baseAppEntity.getContent().getResult().getRuleList().size() > 0) {

                            for (PosGiftSaleResponse.ResultBean.RuleListBean bean : baseAppEntity.getContent().getResult().getRuleList()) {
                                if (bean.getSkuList() != null) {
                                    for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuList : bean.getSkuList()) {
                                        // goodsName is copied into goodsName2 on every SKU before
                                        // the response is put in the bundle, so the gift page
                                        // receives both fields filled.
                                        skuList.setGoodsName2(skuList.getGoodsName());
                                    }
                                }

                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("uid", uid);
                            bundle.putString("posid", posId);
                            bundle.putString("companyid", companyId);
                            bundle.putSerializable("memberinfo", memberInfo);
                            // The whole response content is passed as a Serializable next to the
                            // same session fields that logMessage sends.
                            bundle.putSerializable("giftSale", baseAppEntity.getContent());

                            Router.getInstance().build("goodgiftdistributionsselect").with(bundle).navigation(getView().provideContext());
                        } else {
                            logMessage(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * Returns the value getSystemParams stored from INTEGRALPROCESSMETHOD.
     */
    public String getIsJiFen() {
        return SpUtil.getString("ispoints");
    }

    @Override
    public void getOperation() {
        // A successful query and a failed query both continue to clearCache. Only onClose ends the
        // chain, by closing the view without registering the device.
        commonPresenter.queryEmployeeOperation(new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                EmployeePosOperationResponse response = (EmployeePosOperationResponse) object;

                // All three flags are reset before the loop, so a permission missing from this
                // reply does not stay true from an earlier run.
                SpUtil.putBoolean("yjfzp", false);

                SpUtil.putBoolean("dpzk", false);

                SpUtil.putBoolean("zdzk", false);
                // A null or empty operation list leaves all three flags false.
                if (response.getResult().getOpertion() != null && response.getResult().getOpertion().size() > 0) {
                    for (EmployeePosOperationResponse.ResultBean.OpertionBean operationBean : response.getResult().getOpertion()) {
                        // Keys are compared case-sensitively: "YJFZP" and "ZDZK" must be upper
                        // case, while "dpzk" must be lower case.
                        if (TextUtils.equals("YJFZP", operationBean.getOperKey())) {
                            SpUtil.putBoolean("yjfzp", true);
                        } else if (TextUtils.equals("dpzk", operationBean.getOperKey())) {
                            SpUtil.putBoolean("dpzk", true);
                        } else if (TextUtils.equals("ZDZK", operationBean.getOperKey())) {
                            SpUtil.putBoolean("zdzk", true);
                        }
                    }
                }

                clearCache();

            }

            @Override
            public void onFailure(String message) {
                clearCache();

            }

            @Override
            public void onClose(boolean isNetError) {
                getView().closeView();
            }
        });
    }

    public String getPosid() {
        return posId;
    }

    public MemberLoginInfo getResultResponse() {
        return memberInfo;
    }

    public String getSuspendListBean() {
        return suspendList;
    }

    @Override
    public void getSystemParams() {
        // The progress shown here is hidden later in clearCache's callbacks, two steps down the
        // chain.
        getView().showLoadingProgress();
        // The codes are sent as one comma-separated string. Each code returned is matched in the
        // loop below, and codes not listed there are ignored.
        commonPresenter.querySystemParams("LASTSALEMAN,INTEGRALPROCESSMETHOD,MAXBILLAMOUNT,MAXBILLMONEY,WALLETPAYENABLEPWD,GOODSCARDISENABLEPWDPAY,ISCLEARPROM,BILLMUSTINPUTSALEMAN,JFDXDEFAULTENABLED,JFDXDEFAULTMAXLIMIT,OTHERPAYOUTTIME,OTHERPAYQUERYTIMES,MANUALDISQUOTACHECK,POSSALEMANSTORECONTROL,MEMBERSMUSTSCANCODE,HANDREBATECAUSEINPUTMODE", new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // Unchecked cast; querySystemParams must deliver an ArrayList of SystemParamsInfo,
                // or a ClassCastException follows.
                ArrayList<SystemParamsInfo> systemParamsInfos = (ArrayList<SystemParamsInfo>) object;
                for (SystemParamsInfo entity : systemParamsInfos) {
                    if (TextUtils.equals("LASTSALEMAN", entity.getParamCode())) {
                        SpUtil.putString("lastsaleman", entity.getParamValue());
                    } else if (TextUtils.equals("INTEGRALPROCESSMETHOD", entity.getParamCode())) {
                        //积分处理方式
                        SpUtil.putString("ispoints", entity.getParamValue());
                    } else if (TextUtils.equals("MAXBILLAMOUNT", entity.getParamCode())) {
                        // Single quotes are removed before storing, so a value of '500' is stored
                        // as 500; MAXBILLMONEY below is handled the same way.
                        SpUtil.putString("maxAmount", entity.getParamValue().replace("'", ""));
                    } else if (TextUtils.equals("MAXBILLMONEY", entity.getParamCode())) {
                        SpUtil.putString("maxMoney", entity.getParamValue().replace("'", ""));
                    } else if (TextUtils.equals("WALLETPAYENABLEPWD", entity.getParamCode())) {
                        SpUtil.putString("wallPayPass", entity.getParamValue());
                    } else if (TextUtils.equals("GOODSCARDISENABLEPWDPAY", entity.getParamCode())) {
                        SpUtil.putString("goodsPayPass", entity.getParamValue());
                    } else if (TextUtils.equals("ISCLEARPROM", entity.getParamCode())) {
                        SpUtil.putString("isClearProm", entity.getParamValue());
                    } else if (TextUtils.equals("BILLMUSTINPUTSALEMAN", entity.getParamCode())) {
                        SpUtil.putString("mustInput", entity.getParamValue());
                    } else if (TextUtils.equals("JFDXDEFAULTENABLED", entity.getParamCode())) {
                        SpUtil.putString("pointsOpen", entity.getParamValue());
                    } else if (TextUtils.equals("JFDXDEFAULTMAXLIMIT", entity.getParamCode())) {
                        SpUtil.putString("pointsMax", entity.getParamValue());
                    } else if (TextUtils.equals("OTHERPAYOUTTIME", entity.getParamCode())) {
                        // A blank or non-numeric value is not stored, so the previously stored
                        // value stays and getOperation after the loop is still reached.
                        try {
                            SpUtil.putInt("times", Integer.parseInt(entity.getParamValue()));
                        } catch (NumberFormatException ignored) {
                        }
                    } else if (TextUtils.equals("OTHERPAYQUERYTIMES", entity.getParamCode())) {
                        try {
                            SpUtil.putInt("numbers", Integer.parseInt(entity.getParamValue()));
                        } catch (NumberFormatException ignored) {
                        }
                    } else if (TextUtils.equals("MANUALDISQUOTACHECK", entity.getParamCode())) {
                        SpUtil.putString("handcheck", entity.getParamValue());
                    } else if (TextUtils.equals("POSSALEMANSTORECONTROL", entity.getParamCode())) {
                        SpUtil.putString("possalemanstorecontrol", entity.getParamValue());
                    } else if (TextUtils.equals("MEMBERSMUSTSCANCODE", entity.getParamCode())) {
                        SpUtil.putString("membersmustscancode", entity.getParamValue());
                    } else if (TextUtils.equals("HANDREBATECAUSEINPUTMODE", entity.getParamCode())) {
                        SpUtil.putString("handrebatecauseinputmode", entity.getParamValue());
                    }

                }
                // getOperation is called only after every parameter has been stored, so the later
                // steps can read the new values.
                getOperation();
            }

            @Override
            public void onFailure(String message) {
                getView().showToast(message);
                // On failure the values stored by an earlier run stay, and the chain still
                // continues.
                getOperation();
            }

            @Override
            public void onClose(boolean isNetError) {
                getView().closeView();
            }
        });

    }

    public String getUid() {
        return uid;
    }

    @SuppressLint("CheckResult")
    @Override
    public void searchGoods(String billNumber, String vomsDealType) {
        // One timestamp is shared by the signed map and the request, so the signature covers the
        // same value that is sent.
        String timestamp = System.currentTimeMillis() + "";

        // The map is used only to compute the sign; the request object carries the fields that are
        // sent. saleTag and overType are strings here but ints in the request.
        Map<String, String> params = new HashMap<>();
        params.put("billNumber", billNumber);
        // If there is no login model, platformNum in the signed map becomes an empty string.
        params.put("platformNum", LoginManager.getInstance().getLsLoginInfoModel() != null ? LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() : "");
        params.put("saleTag", "0");
        params.put("deptCode", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("overType", "1");
        params.put("owner", "ztxx");
        params.put("billMode", "3");
        params.put("timestamp", timestamp);
        // vomsDealType is added to the signed map only when non-empty, but setVomsDealType below
        // is called either way.
        if (!TextUtils.isEmpty(vomsDealType)) {
            params.put("vomsDealType", vomsDealType);
        }

        GetPrintTextRequest request = new GetPrintTextRequest();
        request.setPlatformNum(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setBillNumber(billNumber);
        request.setSaleTag(0);
        request.setDeptCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setOverType(1);
        request.setOwner("ztxx");
        request.setBillMode("3");
        request.setTimestamp(timestamp);
        request.setVomsDealType(vomsDealType);
        request.setSign(KeyUtils.sign(params));
        // The map step turns an unsuccessful reply into a KResultException, so its message reaches
        // the error consumer's toast.
        apiService.getPrintText(ApiPath.PRINT_TEXT, request)
                .compose(loadingTransformer(true))
                .map(new Function<BaseAppEntity<GetPrintTextResponse>, GetPrintTextResponse>() {
                    @Override
                    public GetPrintTextResponse apply(BaseAppEntity<GetPrintTextResponse> response) throws Exception {
                        if (!response.isSuccessful()) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return response.getContent();
                    }
                }).subscribe(new Consumer<GetPrintTextResponse>() {
            @Override
            public void accept(GetPrintTextResponse response) throws Exception {
                // A result that is empty but marked successful does not print; it shows a fixed
                // toast.
                if (!TextUtils.isEmpty(response.getResult())) {
                    PosSettingHelper.printText(getView().provideContext(), response.getResult());
                } else {
                    getView().showToast("获取打印内容失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showToast(throwable.getMessage());
            }
        });
    }


    /**
     * True only when the stored LASTSALEMAN value is exactly "1"; a null or any other value gives
     * false.
     */
    public boolean isUse() {
        return TextUtils.equals(SpUtil.getString("lastsaleman"), "1");

    }

    @Override
    public void logMessage(String orderId) {
        // orderid is added only when orderId is non-null, so logMessage(null) opens the cashier
        // page without one.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("posid", posId);
        bundle.putString("companyid", companyId);
        bundle.putSerializable("memberinfo", memberInfo);
        if (orderId != null) {
            bundle.putString("orderid", orderId);
        }


        Router.getInstance().build("productcashier").with(bundle).navigation(getView().provideContext());
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    /**
     * A null argument clears memberInfo but leaves uid and cellPhone as they were. Otherwise uid
     * is set, and cellPhone takes the first non-empty value of real name, mobile and uid. For
     * example, an empty real name with mobile 555 gives cellPhone 555. If all three are empty,
     * cellPhone is unchanged.
     */
    public void setResultResponse(MemberLoginInfo resultResponse) {
        this.memberInfo = resultResponse;

        if (resultResponse != null) {
            setUid(resultResponse.getUid());
            if (!TextUtils.isEmpty(resultResponse.getReal_name())) {
                setCellPhone(resultResponse.getReal_name());
            } else if (!TextUtils.isEmpty(resultResponse.getMobile_num())) {
                setCellPhone(resultResponse.getMobile_num());
            } else if (!TextUtils.isEmpty(resultResponse.getUid())) {
                setCellPhone(resultResponse.getUid());
            }
        }

    }

    public void setSuspendListBean(String suspendList) {
        this.suspendList = suspendList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
