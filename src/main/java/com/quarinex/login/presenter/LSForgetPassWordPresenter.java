/*
 * Checks forgot-password input and sends two encrypted requests through a LoginApi service built
 * once in the constructor. Each public method checks its fields in a fixed order and stops at the
 * first failure with a toast. It then builds a JSON body, encrypts it with LoginApi.PUBLIC_KEY,
 * Base64-encodes it and posts it to an SsoUrls endpoint. On success it toasts the server's message
 * and calls the view's onPasswordChanged or onCodeSent. The verify-code request has its own error
 * handler, which shows a modal dialog instead of a toast for two specific error codes.
 */
package com.quarinex.login.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.BaseDataEntity2;

import codec.Base64Utils;

import util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import crypto.CryptoUtils;

import app.login.api.LoginApi;

import app.util.Md5Utils;

import app.sso.SsoUrls;

public class LSForgetPassWordPresenter extends BSBasePresenterImpl<LSForgetPassWordContract.View>
        implements LSForgetPassWordContract.Presenter {

    /**
     * Created in the constructor and shared by both requests.
     */
    public LoginApi api;

    public LSForgetPassWordPresenter() {
        api = ServiceFactory.create(LoginApi.class);
    }

    /**
     * Builds a dialog with only a confirm button that cannot be cancelled or dismissed, so the
     * user has to acknowledge the message.
     */
    private void showErrorDialog(String message) {
        BaseConfirmDialog.Builder builder = new BaseConfirmDialog.Builder()
                .setConfirmText("我知道了")
                .setShowCancel(false)
                .setCancelable(false)
                .setMessage(message);

        getView().showFragmentDialog(builder.build());
    }

    @SuppressLint("CheckResult")
    @Override
    public void resetPassword(String mobile, String verifyCode, String newPassword, String confirmPassword) {
        if (TextUtils.equals("", mobile)) {
            getView().showToast("请输入手机号");
            return;
        }

        // Requires exactly 11 digits starting with 1: "13800000000" passes, while "1380000000" (10
        // digits) and "23800000000" fail.
        if (!mobile.matches("^[1]\\d{10}$")) {
            getView().showToast("请输入正确手机号");
            return;
        }
        if (TextUtils.equals("", verifyCode)) {
            getView().showToast("请输入验证码");
            return;
        }
        if (TextUtils.equals("", newPassword)) {
            getView().showToast("请输入新密码");
            return;
        }
        // Both length bounds are inclusive: 8 and 20 characters pass, 7 and 21 are rejected.
        if (newPassword.length() < 8 || newPassword.length() > 20) {
            getView().showToast("新密码需8～20位");
            return;
        }
        if (!StringUtils.containsCaseAndDigits(newPassword)) {
            getView().showToast("新密码需包含字母大小写和数字");
            return;
        }
        // Emptiness is checked before the match test, so an empty confirmation gets its own prompt
        // instead of the mismatch message.
        if (TextUtils.equals("", confirmPassword)) {
            getView().showToast("请输入确认密码");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            getView().showToast("两次输入的密码不一致");
            return;
        }
        // Runs only after the format checks and after both entries are known to match.
        if (StringUtils.isTooSimple(newPassword)) {
            getView().showToast("密码过于简单，请重新设置");
            return;
        }
        // Both passwords are MD5-hashed before serialisation, so the encrypted body carries hashes
        // rather than the typed text, under the keys verifCode, mobile, pwd and confirmPwd.
        Map<String, String> data = new HashMap<>();
        data.put("verifCode", verifyCode);
        data.put("mobile", mobile);
        data.put("pwd", Md5Utils.md5(newPassword));
        data.put("confirmPwd", Md5Utils.md5(confirmPassword));
        String encodedData = "";
        try {
            // Encrypt the JSON body with the server's public key, then Base64-encode it
            String key = LoginApi.PUBLIC_KEY;
            byte[] dataBytes = JSON.toJSONString(data).getBytes();
            byte[] keyBytes = Base64Utils.decode(key);
            byte[] encData = CryptoUtils.encryptByPublicKey(dataBytes, keyBytes);
            String base64Encoded = Base64Utils.encode(encData);
            // Removes any newline characters from the encoded output so the body is sent as a
            // single line.
            encodedData = base64Encoded.replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success the server's message is toasted before the view is told the password changed;
        // failures go to errorConsumer with the reset-failed fallback text.
        api.submitJsonForString(SsoUrls.getBackPwdUrl, encodedData)
                .compose(errorTransformer())
                .subscribe(new Consumer<BaseDataEntity2<String>>() {
                    @Override
                    public void accept(BaseDataEntity2<String> stringBaseDataEntity2) throws Exception {
                        getView().showToast(stringBaseDataEntity2.getMsg());
                        getView().onPasswordChanged();
                    }
                }, errorConsumer("修改密码失败，请重试"));
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestVerifyCode(String mobile) {
        // Same mobile checks, in the same order and with the same toasts, as resetPassword.
        if (TextUtils.equals("", mobile)) {
            getView().showToast("请输入手机号");
            return;
        }
        if (!mobile.matches("^[1]\\d{10}$")) {
            getView().showToast("请输入正确手机号");
            return;
        }

        // The number goes into a fixed JSON template with constant app fields; the regex above has
        // already limited it to 11 digits, so it cannot break the JSON quoting.
        String body = String.format("{\"phoneNo\":\"%s\",\"appCode\":\"sso\",\"appServiceCode\":\"102\"}", mobile);
        String encodedData = "";
        try {
            // Encrypt the JSON body with the server's public key, then Base64-encode it
            String key = LoginApi.PUBLIC_KEY;
            byte[] dataBytes = body.getBytes();
            byte[] keyBytes = Base64Utils.decode(key);
            byte[] encData = CryptoUtils.encryptByPublicKey(dataBytes, keyBytes);
            String base64Encoded = Base64Utils.encode(encData);
            encodedData = base64Encoded.replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Subscribes on the IO scheduler and observes on the Android main thread, so both
        // callbacks touch the view on the UI thread.
        api.submitJsonAck(SsoUrls.sendVerifyCodeUrl, encodedData)
                .compose(errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseContentEntity>() {
                    @Override
                    public void accept(BaseContentEntity entity) throws Exception {
                        getView().showToast(entity.getMessage());
                        getView().onCodeSent();
                    }
                }, throwable -> {
                    // The view may have detached while the request was in flight; in that case
                    // nothing is shown.
                    if (isViewAttached()) {
                        getView().hideLoadingProgress();
                        // Records whether a dialog already reported the error, so the toast below
                        // is skipped.
                        boolean needShowDialog = false;
                        // These error codes are shown in a dialog instead of a toast
                        if (throwable instanceof KResultException) {
                            KResultException e = (KResultException) throwable;
                            if (TextUtils.equals("2019801", e.getCode())
                                    || TextUtils.equals("2019802", e.getCode())) {
                                showErrorDialog(e.getMessage());
                                needShowDialog = true;
                            }
                        }
                        if (!needShowDialog) {
                            String msg = throwable.getMessage();
                            // Falls back to a fixed prompt when the error carries a null or empty
                            // message.
                            if (TextUtils.isEmpty(msg)) {
                                msg = "获取验证码失败，请重新获取";
                            }
                            getView().showToast(msg);
                        }
                    }
                });
    }
}
