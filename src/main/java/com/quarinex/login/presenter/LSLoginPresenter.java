/*
 * Drives the mobile login screen: it checks the phone number and password or SMS code, builds
 * RSA-encrypted JSON request bodies and posts them to SSO endpoints through RxJava. If a response
 * lists several SSO users, the view shows a platform picker, and loginByPlatform repeats
 * validateAndLogin with the chosen platform number and the stored mobile and password. Password
 * logins then pass through a password-expiry check that may show a change-password dialog. Code
 * logins go straight to finishLogin. finishLogin saves the mobile, stores the model in
 * LoginManager, sets up tracking, starts background role and parameter loads and posts a login
 * event, with the fields carrying state between these steps.
 */
package com.quarinex.login.presenter;

import login.LoginManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.login.api.LoginApi;

import app.event.EventBusHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.api.im.IKFChatProvider;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.LoginDataEntity;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.eventbus.LogoutEvent;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.login.model.LSUserRoleDeptModel;
import com.quarinex.login.model.PasswordExpireInfo;
import com.quarinex.login.model.SyParamsResponse;
import com.quarinex.router.Router;
import com.quarinex.router.enums.RouteType;
import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.NavCallback;
import com.quarinex.router.facade.template.IProvider;

import config.url.ApiConfig;
import com.quarinex.shell.AppContext;
import crypto.CryptoUtils;
import device.DeviceInfo;
import dialog.ConfirmCallback;
import app.util.Md5Utils;
import env.EnvironmentProvider;
import event.LoginEventType;
import identity.UserIdProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import push.PushSender;
import report.Tracker;
import service.ServiceFactory;
import app.sso.SsoUrls;
import pref.PreferenceStore;
import appconfig.AppConfig;
import codec.Base64Utils;
import track.TrackConfig;
import util.SpUtil;
import util.StringUtils;

public class LSLoginPresenter extends BSBasePresenterImpl<LSLoginContract.View> implements LSLoginContract.Presenter {
    /**
     * Platform chosen in the picker. validateAndLogin clears it whenever the mobile differs from
     * the previous attempt, so one account's platform is not reused for another. Code login also
     * sends it as _platform_num.
     */
    public String platformNum;
    /**
     * Mobile of the last successful login, read in onStart2. saveLoginState compares against it to
     * decide whether the account changed.
     */
    public String lastMobile;
    /**
     * Last validated input, kept so loginByPlatform can replay the same request after a platform
     * is picked. For code logins, password holds the verification code.
     */
    public String mobile;
    public String password;
    /**
     * Stays true until saveLoginState recomputes it. It chooses between SWITCH_ACCOUNT and LOGIN
     * events and whether LoginManager is cleared.
     */
    public boolean mobileChanged = true;
    /**
     * Set from the intent's "launch" extra. It keeps its default of true when handleIntent gets a
     * null intent.
     */
    public boolean launchedFromEntry = true;
    public LoginApi loginApi = ServiceFactory.create(LoginApi.class);

    @Override
    public void onStart2() {
        // Prefills the phone field with the mobile saved by a previous saveLoginState.
        lastMobile = SpUtil.get("user_mobile", "");
        if (!TextUtils.isEmpty(lastMobile)) {
            getView().setUserInfo(lastMobile);
        }
    }

    @Override
    public void onResume2() {
        if (isViewAttached()) {
            getView().showLoading();
        }
    }

    @SuppressLint("CheckResult")
    private void loadSyParams() {
        // Both parameter keys go in one comma-separated value. Empty content and a failed request
        // both reset the share flag to false and the mall value to empty, so no value survives
        // from an earlier account. There is no observeOn, so the callbacks stay off the main
        // thread; they only write preferences and LoginManager.
        Map<String, String> params = new HashMap<>();
        params.put("paramKey", "isMaterialShare,onlineMall");
        loginApi.getSyParams(ApiConfig.paramsQueryUrl, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseAppEntity<SyParamsResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<SyParamsResponse> response) throws Exception {
                        if (response != null && response.getContent() != null && response.getContent().getResult() != null) {
                            SyParamsResponse.ResultBean result = response.getContent().getResult();
                            // Only the exact text "1" enables material sharing. Any other value,
                            // null included, stores false.
                            PreferenceStore.putBoolean("support_material_share",
                                    TextUtils.equals(result.getIsMaterialShare(), "1"));
                            PreferenceStore.putString("online_mall", result.getOnlineMall());
                            LoginManager.getInstance().setOnlineMall(result.getOnlineMall());
                        } else {
                            PreferenceStore.putBoolean("support_material_share", false);
                            PreferenceStore.putString("online_mall", "");
                            LoginManager.getInstance().setOnlineMall("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PreferenceStore.putBoolean("support_material_share", false);
                        PreferenceStore.putString("online_mall", "");
                        LoginManager.getInstance().setOnlineMall("");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadUserRoles(LSLoginInfoModel model) {
        // The mobile is required. Missing platform, user id or token become empty strings, so
        // every request parameter is a non-null string.
        if (model == null || TextUtils.isEmpty(model.getMobile())) {
            return;
        }
        String platformNum = model.getPlatformNum();
        if (TextUtils.isEmpty(platformNum)) {
            platformNum = "";
        }
        String userId = model.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        String token = model.getToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", platformNum);
        params.put("mobile", model.getMobile());
        // The user id is sent Base64-encoded with any line breaks from the encoder stripped, so
        // the value stays on one line.
        params.put("siteUserId", Base64Utils.encode(userId.getBytes()).replaceAll("\\n", ""));
        params.put("siteToken", token);

        loginApi.getRoleDept(SsoUrls.roleDeptDetailUrl, params)
                .compose(loginTransformer(false))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseContentEntity<LSUserRoleDeptModel>>() {
                    @Override
                    public void accept(BaseContentEntity<LSUserRoleDeptModel> response) throws Exception {
                        // The model and role string are updated only when the dept list is
                        // non-empty. Otherwise, and on any error, the login state is left as it
                        // was.
                        if (response.getContent() != null) {
                            LSUserRoleDeptModel.LSUserRoleDeptResult result = response.getContent().getResult();
                            if (result != null && result.getDeptList() != null && !result.getDeptList().isEmpty()) {
                                boolean shopManager = false;
                                String deptCode = result.getBelongingDeptCode();
                                String deptName = result.getBelongingDeptName();
                                StringBuffer roleCodeSb = new StringBuffer();
                                List<String> roleCodeList = new ArrayList<>();
                                // Role codes are de-duplicated, URI-encoded and joined with a
                                // trailing pipe. For details (A, dept1), (A, dept2), (B, dept1)
                                // the string is "A|B|". When the server gives no belonging dept,
                                // the first valid detail's dept is used and kept.
                                for (LSUserRoleDeptModel.LSUserDeptDetail detail : result.getDeptList()) {
                                    if (detail != null && !TextUtils.isEmpty(detail.getRoleCode())
                                            && !TextUtils.isEmpty(detail.getRoleName())) {
                                        //这里判断是否有重复，如果有，跳过
                                        if (!roleCodeList.contains(detail.getRoleCode())) {
                                            roleCodeList.add(detail.getRoleCode());
                                            roleCodeSb.append(Uri.encode(detail.getRoleCode()));
                                            roleCodeSb.append("|");
                                        }
                                        if (TextUtils.isEmpty(deptCode)) {
                                            deptCode = detail.getDeptCode();
                                            deptName = detail.getDeptName();
                                        }
                                        // This compares against the server's belonging dept code,
                                        // not the fallback dept. So a user counts as shop manager
                                        // only when the server named a belonging dept and this
                                        // detail's role in that dept is default_shop_manager.
                                        if (!TextUtils.isEmpty(result.getBelongingDeptCode())
                                                && TextUtils.equals(result.getBelongingDeptCode(), detail.getDeptCode())
                                                && TextUtils.equals(detail.getRoleCode(), "default_shop_manager")) {
                                            // 门店店长的判断。该角色要属于归属部门(门店)并且角色是默认门店店长角色
                                            shopManager = true;
                                        }
                                    }
                                }
                                // Mutates the same model that saveLoginState already stored, then
                                // stores it again. The mobile is replaced by the server's value.
                                model.setShopManagerFlag(shopManager);
                                model.setDeptCode(deptCode);
                                model.setDeptName(deptName);
                                model.setCompanyName(result.getCompanyName());
                                model.setName(result.getName());
                                model.setMobile(result.getMobile());
                                model.setPicUrl(result.getHeadPicUrl());
                                LoginManager.getInstance().setLsLoginInfoModel(model);
                                LoginManager.getInstance().setUserRoleDept(roleCodeSb.toString());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 忽略错误
                    }
                });
    }

    private void initTrackSdk() {
        // Needs an attached view for the context. saveLoginState calls it after setPlatformNum, so
        // the tracker receives the platform of the account just logged in.
        if (!isViewAttached()) {
            return;
        }

        // Falls back to "000000" when LoginManager holds no platform number.
        String platformNum = TextUtils.isEmpty(LoginManager.getInstance().getPlatformNum()) ? "000000" :
                LoginManager.getInstance().getPlatformNum();
        TrackConfig config = new TrackConfig.Builder(getView().provideContext())
                .setPlatformNum(platformNum)
                .setAppId(AppConfig.get("BASE_APPID"))
                .setDeviceId(DeviceInfo.getDeviceId(getView().provideContext()))
                .setServerUrl(ApiConfig.flowSendUrl)
                .setDebug(false)
                .setAppType("40000")
                .setApplication(EnvironmentProvider.getTrackApplication())
                .setEnableTrack(true)
                .setUserIdProvider(new UserIdProvider() {
                    @Override
                    public String getUserId() {

                        // The user id is read lazily on each call. This matters because
                        // saveLoginState stores the login model only after initTrackSdk returns;
                        // later calls then see that model.
                        if (LoginManager.getInstance().getLsLoginInfoModel() == null) {
                            return "";
                        }
                        return LoginManager.getInstance().getLsLoginInfoModel().getUserId();
                    }
                })
                .build();
        AppContext.getInstance().setTrackConfig(config);
    }

    @Override
    public void loginWithPassword(String mobile, String password, int loginType) {
        // Passes the platformNum field, which is empty until a platform is picked.
        validateAndLogin(mobile, password, platformNum, loginType);
    }

    @SuppressLint("CheckResult")
    private void validateAndLogin(String mobile, String password, String platformNum, int loginType) {
        // Checks run in order: empty mobile, then format, then empty secret. The pattern takes
        // exactly 11 digits starting with 1, so 13800000000 passes and 23800000000 fails.
        if (TextUtils.isEmpty(mobile)) {
            getView().showToast("请输入手机号");
            return;
        }
        if (!mobile.matches("^[1]\\d{10}$")) {
            getView().showToast("请输入正确手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            // loginType 0 is password and 1 is SMS code. Any other type with a non-empty secret
            // passes validation, but neither request branch below runs.
            if (loginType == 0) {
                getView().showToast("请输入密码");
            } else if (loginType == 1) {
                getView().showToast("请输入验证码");
            }
            return;
        }

        // The local parameter is cleared too, because the caller passed the field's old value.
        if (!TextUtils.equals(this.mobile, mobile)) {
            // 手机号变化时重置平台号
            this.platformNum = "";
            platformNum = "";
        }
        this.mobile = mobile;
        this.password = password;

        if (loginType == 0) {
            loginByPassword(mobile, password, platformNum);
        } else if (loginType == 1) {
            loginByVerifyCode(mobile, password, platformNum);
        }
    }

    @SuppressLint("CheckResult")
    private void loginByPassword(String mobile, String password, String platformNum) {
        String encrypted = "";

        // The password is MD5-hashed before it goes into the map. platformNum is added only when
        // one was picked. The map is serialized with fastjson, encrypted with LoginApi.PUBLIC_KEY
        // decoded from Base64, and Base64-encoded again without line breaks.
        Map<String, String> params = new HashMap<>(2);
        params.put("loginMobile", mobile);
        String pwd = Md5Utils.md5(password);
        params.put("password", pwd);
        params.put("loginSourceCode", "app");
        if (!TextUtils.isEmpty(platformNum)) {
            params.put("platformNum", platformNum);
        }
        try {
            // RSA 公钥加密后 Base64 编码
            encrypted = Base64Utils.encode(CryptoUtils.encrypt(JSON.toJSONString(params).getBytes(),
                    Base64Utils.decode(LoginApi.PUBLIC_KEY)))
                    .replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginApi.loginWithJson(SsoUrls.loginUrl, encrypted)
                .compose(loginTransformer(false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) {
                            getView().showLoadingProgress();
                        }
                    }
                })
                .map(new Function<LoginDataEntity<LSLoginInfoModel>, LSLoginInfoModel>() {
                    @Override
                    public LSLoginInfoModel apply(LoginDataEntity<LSLoginInfoModel> response) throws Exception {
                        return response.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LSLoginInfoModel>() {
                    @Override
                    public void accept(LSLoginInfoModel model) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Several SSO users means the account exists on more than one platform.
                        // The picker is shown and the flow stops until loginByPlatform is called.
                        // A single account goes on to the password-expiry check.
                        if (checkSsoUsers(model)) {
                            getView().hideLoadingProgress();
                            getView().showPlatforms(model.getSsoUserVoList());
                        } else {
                            fetchPasswordExpire(model);
                        }
                    }
                }, throwable -> {
                    getView().hideLoadingProgress();
                    // The server code "2001607" gets a modal dialog with the server message. All
                    // other errors show a toast with the message, or "登录失败" when it is empty.
                    if ((throwable instanceof KResultException)) {
                        KResultException kResultException = (KResultException) throwable;
                        if (TextUtils.equals("2001607", kResultException.getCode())) {
                            showErrorDialog(kResultException.getMessage());
                            return;
                        }
                    }
                    String msg = TextUtils.isEmpty(throwable.getMessage()) ? "登录失败" : throwable.getMessage();
                    getView().showToast(msg);
                });
    }

    /**
     * True only for a non-null model with a non-empty SSO user list.
     */
    private boolean checkSsoUsers(LSLoginInfoModel model) {
        if (model == null) {
            return false;
        }
        return model.getSsoUserVoList() != null && !model.getSsoUserVoList().isEmpty();
    }

    @SuppressLint("CheckResult")
    private void loginByVerifyCode(String mobile, String verifyCode, String platformNum) {
        // Builds a nested body: the request object, plus a top-level _platform_num taken from the
        // field rather than the parameter. JSONObject(true) keeps keys in insertion order in the
        // serialized text.
        String encrypted = "";
        try {
            // 用 JSON 对象拼装请求体，避免输入内容破坏 JSON 结构
            JSONObject request = new JSONObject(true);
            request.put("appCode", "retailapp");
            request.put("appServiceCode", "login");
            request.put("loginSourceCode", "app");
            request.put("sourceType", "1");
            request.put("loginMobile", String.valueOf(mobile));
            request.put("verifyCode", String.valueOf(verifyCode));
            request.put("platformNum", String.valueOf(platformNum));
            JSONObject data = new JSONObject(true);
            data.put("request", request);
            data.put("_platform_num", String.valueOf(this.platformNum));
            String dataStr = data.toJSONString();
            encrypted = Base64Utils.encode(CryptoUtils.encrypt(dataStr.getBytes(),
                    Base64Utils.decode(LoginApi.PUBLIC_KEY)))
                    .replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginApi.loginWithJson(SsoUrls.loginByVcodeUrl, encrypted)
                .compose(loginTransformer(false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (isViewAttached()) {
                        getView().showLoadingProgress();
                    }
                })
                .map(response -> response.getData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Code logins skip the password-expiry check and finish straight away with the
                    // stored mobile.
                    if (checkSsoUsers(model)) {
                        getView().hideLoadingProgress();
                        getView().showPlatforms(model.getSsoUserVoList());
                    } else {
                        finishLogin(LSLoginPresenter.this.mobile, model, false);
                    }
                }, errorConsumer("登录失败"));
    }

    @SuppressLint("CheckResult")
    public void requestSmsCode(String phoneNumber) {
        String encrypted = "";
        // Same validation as login, except that emptiness is tested by comparison with "".
        if (TextUtils.equals("", phoneNumber)) {
            getView().showToast("请输入手机号");
            return;
        }
        if (!phoneNumber.matches("^[1]\\d{10}$")) {
            getView().showToast("请输入正确手机号");
            return;
        }
        // The number has already matched the digits-only pattern, so formatting it into the
        // template cannot break the JSON.
        String json = "{\"phoneNo\":\"%s\",\"appCode\":\"retailapp\",\"appServiceCode\":\"login\"}";
        String dataStr = String.format(json, phoneNumber);
        try {
            encrypted = Base64Utils.encode(CryptoUtils.encrypt(dataStr.getBytes(),
                    Base64Utils.decode(LoginApi.PUBLIC_KEY)))
                    .replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginApi.submitJson(SsoUrls.sendVerifyCodeUrl, encrypted)
                .compose(errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseContentEntity>() {
                    @Override
                    public void accept(BaseContentEntity entity) throws Exception {
                        // After the code is sent, the view gets a toast and its onLoginSuccess
                        // callback.
                        getView().showToast("短信发送成功");
                        getView().onLoginSuccess();
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoadingProgress();
                    if (throwable instanceof KResultException) {
                        KResultException exception = (KResultException) throwable;
                        // These two server codes show an acknowledge-only dialog that cannot be
                        // dismissed otherwise. All other failures show a toast with a fallback
                        // text.
                        if (TextUtils.equals("2019801", exception.getCode())
                                || TextUtils.equals("2019802", exception.getCode())) {
                            BaseConfirmDialog.Builder builder = new BaseConfirmDialog.Builder()
                                    .setConfirmText("我知道了")
                                    .setShowCancel(false)
                                    .setCancelable(false)
                                    .setMessage(exception.getMessage());
                            getView().showFragmentDialog(builder.build());
                            return;
                        }
                    }
                    String msg = throwable.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "获取验证码失败，请重新获取";
                    }
                    getView().showToast(msg);
                });
    }

    @SuppressLint("CheckResult")
    private void fetchPasswordExpire(LSLoginInfoModel model) {
        if (model == null) {
            return;
        }
        Map<String, String> param = new HashMap<>(2);
        // Concatenating with "" turns null values into the text "null". The map is serialized to a
        // string and then nested as the string value of queryCond, so the body is JSON inside
        // JSON.
        param.put("userId", "" + model.getUserId());
        param.put("token", "" + model.getToken());
        param.put("platformNum", "" + model.getPlatformNum());
        param.put("loginSourceCode", "app");
        String query = JSON.toJSONString(param);

        JSONObject json = new JSONObject();
        json.put("queryCond", query);
        loginApi.getPasswordExpireInfo(SsoUrls.userPwdExpireInfoUrl, json.toJSONString())
                .compose(loginTransformer(false))
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseAppEntity<PasswordExpireInfo>, PasswordExpireInfo.Result>() {
                    @Override
                    public PasswordExpireInfo.Result apply(BaseAppEntity<PasswordExpireInfo> response) throws Exception {
                        // RxJava 2 rejects null from map, so empty content ends in the error
                        // consumer, which also passes null onward.
                        if (response.getContent() == null) {
                            return null;
                        }
                        return response.getContent().getResult();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PasswordExpireInfo.Result>() {

                    @Override
                    public void accept(PasswordExpireInfo.Result result) throws Exception {
                        handlePasswordExpire(result, model);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed expiry lookup still continues the login, treated as having no
                        // expiry info.
                        handlePasswordExpire(null, model);
                    }
                });
    }

    /**
     * Stores the platform and caches the model before any dialog, so the change-password screen
     * can use them. An expiry strategy other than "0" shows the server's message; strategy "2"
     * makes the dialog forced, with no cancel button and no dismissal. Otherwise a password that
     * is empty or shorter than 8 characters (7 characters qualifies) shows the weak-password
     * dialog, forced when the management strategy is "2". Any other case finishes the login.
     */
    private void handlePasswordExpire(PasswordExpireInfo.Result passwordExpireInfo, final LSLoginInfoModel model) {
        // Keeps the field non-null for the length check below.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoadingProgress();
        LoginManager.getInstance().setPlatformNum(model.getPlatformNum());
        LoginManager.getInstance().setCacheLoginInfo(model);
        ConfirmCallback callback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // 修改密码
                if (!isViewAttached()) {
                    return;
                }
                // Confirming hands the token to the view and does not finish the login here.
                getView().showError(model.getToken());
                return;
            }

            @Override
            public void onCancel() {
                // 取消
                finishLogin(LSLoginPresenter.this.mobile, model, true);
            }
        };

        final boolean needChangePassword = StringUtils.isEmpty(password) || password.length() < 8;

        if (passwordExpireInfo != null && !TextUtils.equals(passwordExpireInfo.getPwdStrategyType(), "0")) {
            // 密码过期策略
            boolean isForceChangePassword = TextUtils.equals(passwordExpireInfo.getPwdStrategyType(), "2");
            BaseConfirmDialog.Builder builder = new BaseConfirmDialog.Builder()
                    .setConfirmText("去修改").setCancelText("稍后再说")
                    .setShowCancel(!isForceChangePassword).setCancelable(!isForceChangePassword)
                    .setMessage(passwordExpireInfo.getPwdStrategyMsg())
                    .setCallback(callback);
            getView().showFragmentDialog(builder.build());
            return;
        }
        if (needChangePassword) {
            // 密码强度策略
            boolean isForceChangePassword = passwordExpireInfo != null
                    && TextUtils.equals(passwordExpireInfo.getPwdManagementStrategy(), "2");
            BaseConfirmDialog.Builder builder = new BaseConfirmDialog.Builder()
                    .setConfirmText("去修改").setCancelText("稍后再说")
                    .setShowCancel(!isForceChangePassword).setCancelable(!isForceChangePassword)
                    .setMessage("尊敬的用户，您的账号安全级别过低，请及时修改密码！")
                    .setCallback(callback);
            getView().showFragmentDialog(builder.build());
        } else {
            finishLogin(LSLoginPresenter.this.mobile, model, false);
        }
    }

    @SuppressLint("CheckResult")
    private void finishLogin(String mobile, LSLoginInfoModel model, boolean isLoginSafetyReminder) {
        saveLoginState(mobile, model);
    }

    private void saveLoginState(String mobile, LSLoginInfoModel model) {
        // Saving the mobile lets the next onStart2 prefill it. mobileChanged compares against the
        // value read at start; last 13800000000 and now 13900000000 gives true.
        SpUtil.put("user_mobile", mobile);
        model.setMobile(mobile);
        mobileChanged = !TextUtils.equals(lastMobile, mobile);
        // Runs before initTrackSdk so the tracker gets this account's platform. It also runs
        // before the model is stored, so the tracker's lazy user-id lookup finds it.
        LoginManager.getInstance().setPlatformNum(model.getPlatformNum());
        initTrackSdk();
        LoginManager.getInstance().setLsLoginInfoModel(model);
        if (mobileChanged) {
            LoginManager.getInstance().clear();
        }
        // Role and parameter loads run asynchronously. saveLoginInfo below runs without waiting
        // for them.
        loadUserRoles(model);
        loadSyParams();
        AppContext.getInstance().getBehaviorTrack().track(new BehaviorTrackModel("登录", null, null));

        saveLoginInfo(model);
    }

    private void showErrorDialog(String msg) {
        // A single-button dialog that cannot be dismissed otherwise. Confirming hides the view's
        // loading state if the view is still attached.
        BaseConfirmDialog.Builder builder = new BaseConfirmDialog.Builder()
                .setConfirmText("确定").setShowCancel(false).setCancelable(false)
                .setMessage(msg)
                .setCallback(new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        getView().showFragmentDialog(builder.build());
    }

    @Override
    public void saveLoginInfo(LSLoginInfoModel model) {
        Tracker.trackEvent("platformLogin", null);

        // A changed mobile is reported as an account switch. The event carries the hash code of
        // the view's context.
        int type = mobileChanged ? LoginEventType.SWITCH_ACCOUNT : LoginEventType.LOGIN;
        LoginEvent event = new LoginEvent(getView().provideContext().hashCode(), type);
        EventBusHelper.register(event);
        // The push alias is set only when the model has a non-empty employee id.
        if (model != null && !TextUtils.isEmpty(model.getEmpId())) {
            PushSender.instance.setAlias(model.getEmpId());
        }
        // Enabled when the account changed or the screen was opened from the entry flow.
        getView().setLoginEnabled(mobileChanged || launchedFromEntry);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent leaves launchedFromEntry at its default of true and skips the chat logout.
        if (intent == null) {
            return;
        }
        launchedFromEntry = intent.getBooleanExtra("launch", false);
        // A missing or false "launch" extra posts a LogoutEvent carrying the view's id.
        if (!launchedFromEntry) {
            LogoutEvent logoutEvent = new LogoutEvent(getView().provideId());
            EventBusHelper.register(logoutEvent);
        }
        // 退出客服系统的登录
        Router.getInstance().build("entry_udesk_chat").navigation(getView().provideContext(), new NavCallback() {
            @Override
            public void onFound(Postcard postcard) {
                // Logout is called only when the route resolves to a provider implementing
                // IKFChatProvider. A missing route is ignored.
                if (postcard.getType() == RouteType.PROVIDER) {
                    IProvider provider = postcard.getProvider();
                    if (provider instanceof IKFChatProvider) {
                        ((IKFChatProvider) provider).logout();
                    }
                }
            }

            @Override
            public void onLost(Postcard postcard) {
            }
        });
    }

    @Override
    public void loginByPlatform(String platformNum, int mLoginFragmentType) {
        // An empty selection is ignored. Otherwise the previous request is replayed with the
        // stored mobile and password. Because the mobile equals the field, validateAndLogin keeps
        // this platform and the password request now carries platformNum.
        if (TextUtils.isEmpty(platformNum)) {
            return;
        }
        this.platformNum = platformNum;
        validateAndLogin(mobile, password, platformNum, mLoginFragmentType);
    }

}
