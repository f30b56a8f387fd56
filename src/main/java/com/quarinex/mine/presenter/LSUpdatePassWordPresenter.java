/*
 * Drives a password change. getSysParams loads the server's password policy and reports two flags
 * to the view; changePassword takes the strong-policy flag back as a parameter. changePassword
 * checks the inputs in a fixed order, stopping at the first failure with a toast, and submits
 * MD5-hashed passwords. Whether a captcha is required is read from the visibility of the captcha
 * field's parent, so the view's layout state becomes part of the request. requestVerifyCode asks
 * the server to send a code to a validated mobile number.
 */
package com.quarinex.mine.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import service.ServiceFactory;

import app.util.Md5Utils;
import app.mine.MineUrls;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.mine.model.SyParamsResponse;

import service.ApiService;

import util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LSUpdatePassWordPresenter extends BSBasePresenterImpl<LSUpdatePassWordContract.View> implements LSUpdatePassWordContract.Presenter {

    public ApiService api = ServiceFactory.create(ApiService.class);

    @Override
    @SuppressLint({"CheckResult"})
    public void changePassword(String oldPwd, String newPwd, String confirmPwd, EditText captchaView, boolean strongPolicy) {

        // A null or empty old password stops here. The rest of the method sits in the else branch,
        // so no return is needed.
        if (TextUtils.isEmpty(oldPwd)) {
            this.getView().showToast("请输入原密码");
        } else {
            String verifCode = captchaView.getText().toString();

            // The code counts as required when the EditText's parent ViewGroup is visible, not the
            // EditText itself. captchaView must therefore have a ViewGroup parent, or the cast
            // fails.
            if ((((ViewGroup) captchaView.getParent()).getVisibility() == View.VISIBLE) && TextUtils.isEmpty(verifCode)) {
                this.getView().showToast("请输入验证码");
                return;
            }

            if (TextUtils.equals("", newPwd)) {
                this.getView().showToast("请输入新密码");
                return;
            } else if (strongPolicy) {
                // Under the strong policy, a 21-character password is rejected here. Under the
                // weak policy the same password passes the length check, because only a minimum of
                // 8 is enforced there.
                if (newPwd.length() < 8 || newPwd.length() > 20) {
                    this.getView().showToast("新密码需8～20位");
                    return;
                }
                if (!StringUtils.hasMixedCaseAndDigit(newPwd)) {
                    this.getView().showToast("新密码需包含字母大小写和数字");
                    return;
                }
            } else {
                if (newPwd.length() < 8) {
                    this.getView().showToast("密码不符合规则请重新输入");
                    return;
                }
                if (StringUtils.isTooSimple(newPwd)) {
                    this.getView().showToast("密码过于简单，请重新设置");
                    return;
                }
            }

            if (TextUtils.equals("", confirmPwd)) {
                this.getView().showToast("请输入确认密码");
            } else {
                if (TextUtils.equals(newPwd, confirmPwd)) {
                    Map<String, String> params = new HashMap<>();
                    // All three passwords are sent as MD5 hashes. The verification code is sent as
                    // entered, and it is included even when the captcha field is hidden.
                    params.put("oldPwd", Md5Utils.md5(oldPwd));
                    params.put("newPwd", Md5Utils.md5(newPwd));
                    params.put("confirmPwd", Md5Utils.md5(confirmPwd));

                    params.put("verifCode", verifCode);

                    // This repeats the visibility test above, so the flag sent matches the rule
                    // that decided whether an empty code was allowed.
                    if ((((ViewGroup) captchaView.getParent()).getVisibility() == View.VISIBLE)) {
                        params.put("needCheckCode", "1");
                    } else {
                        params.put("needCheckCode", "0");
                    }

                    api.modifyPassword(MineUrls.changePwdUrl, params)
                            .compose(this.errorTransformer())
                            .subscribe(new Consumer<BaseDataEntity2<String>>() {
                                @Override
                                public void accept(BaseDataEntity2<String> postResult) throws Exception {
                                    // The result is applied only if the view is still attached, so
                                    // a screen closed during the request is not touched.
                                    if (isViewAttached()) {
                                        getView().showToast(postResult.getMsg());
                                        getView().setResultAndFinish(Activity.RESULT_OK, new Intent());
                                    }
                                }
                            }, this.errorConsumer("修改密码失败"));
                } else {
                    this.getView().showToast("两次输入的密码不一致");
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getSysParams() {
        api.querySysParams(MineUrls.queryParamsUrl)
                .compose(this.loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<SyParamsResponse>>() {

                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(BaseAppEntity<SyParamsResponse> syParamsResponseBaseAppEntity) throws Exception {
                        SyParamsResponse content = syParamsResponseBaseAppEntity.getContent();
                        // A response without content or without a result returns silently, and
                        // showPasswordPolicy is not called.
                        if (content == null) {
                            return;
                        }
                        SyParamsResponse.ResultBean results = content.getResult();
                        if (results == null) {
                            return;
                        }

                        // Strong policy means pwdManagementStrategy equals "2", and a required
                        // verify code means pwdCheckVcode equals "1". Any other value, including
                        // null, gives false.
                        getView().showPasswordPolicy(TextUtils.equals(results.getPwdManagementStrategy(), "2"), TextUtils.equals(results.getPwdCheckVcode(), "1"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // If the policy fails to load, the screen shows the exception message and
                        // then closes.
                        getView().showToast(e.getMessage());
                        getView().closeView();
                    }
                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void requestVerifyCode(String phoneNumber, String verifcode) {

        if (TextUtils.equals("", phoneNumber)) {
            this.getView().showToast("请输入手机号");
            return;
        }
        // The number must be exactly 11 digits starting with 1. For example, "13800000000" passes,
        // while a 10-digit number or one starting with 2 is rejected.
        if (!phoneNumber.matches("^[1]\\d{10}$")) {
            getView().showToast("请输入正确手机号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        // The token parameter is sent only when a code was entered; a null or empty code leaves it
        // out.
        if (!TextUtils.isEmpty(verifcode)) {
            params.put("token", verifcode);
        }
        // This chain sets its own threads. The request subscribes on the io scheduler, and results
        // arrive on the Android main thread before the view is touched.
        api.sendVerifyCode(MineUrls.verifCodeUrl, params)
                .compose(this.errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity2<String>>() {
                               @Override
                               public void accept(BaseDataEntity2<String> baseAppEntity) throws Exception {
                                   getView().showToast(baseAppEntity.getMsg());
                                   getView().onVerifyCodeSent();
                               }
                           },
                        this.errorConsumer("获取验证码失败，请重新获取"));
    }
}
