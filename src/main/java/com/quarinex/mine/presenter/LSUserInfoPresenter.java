/*
 * Loads the signed-in user's profile, opens field-editing pages and uploads a new head picture.
 * loadUserInfo builds its query from the session held by LoginManager and passes the result to
 * setUserInfo. openPage packs the field key and value into a Bundle under "upkey" and "upval" for
 * the route the view opens. uploadHeadPic sends the file as a multipart part and passes the
 * returned URL to showHeadPic.
 */
package com.quarinex.mine.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import service.ServiceFactory;

import app.mine.MineUrls;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.component.function.net.KidException;
import com.quarinex.mine.model.LSPicModel;
import com.quarinex.mine.model.StoreDetailNew;

import service.ApiService;

import codec.Base64Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import login.LoginManager;

public class LSUserInfoPresenter extends BSBasePresenterImpl<LSUserInfoContract.View> implements LSUserInfoContract.Presenter {

    public ApiService api = ServiceFactory.create(ApiService.class);

    @Override
    @SuppressLint("CheckResult")
    public void loadUserInfo() {

        LSLoginInfoModel loginInfoModel = LoginManager.getInstance().getLsLoginInfoModel();

        // Without login info, or with an empty mobile number, nothing is requested and the view
        // gets no callback.
        if (loginInfoModel != null && !TextUtils.isEmpty(loginInfoModel.getMobile())) {

            String platformNumTemp = loginInfoModel.getPlatformNum();
            // A missing platform number, user id or token becomes "", so the map never carries
            // null for these keys.
            platformNumTemp = TextUtils.isEmpty(platformNumTemp) ? "" : platformNumTemp;
            String userIdTemp = loginInfoModel.getUserId();
            userIdTemp = TextUtils.isEmpty(userIdTemp) ? "" : userIdTemp;
            String tokenTemp = loginInfoModel.getToken();
            tokenTemp = TextUtils.isEmpty(tokenTemp) ? "" : tokenTemp;

            Map<String, String> params = new HashMap<>();
            params.put("_platform_num", platformNumTemp);
            params.put("mobile", loginInfoModel.getMobile());
            // The user id is Base64-encoded from its bytes in the platform default charset. Any
            // newline characters in the encoded text are removed so the value stays on a single
            // line.
            params.put("siteUserId", (Base64Utils.encode(userIdTemp.getBytes())).replaceAll("\\n", ""));
            params.put("siteToken", tokenTemp);

            api.queryUserInfo(MineUrls.queryUserRoleUrl, params)
                    .compose(loginTransformer(false))
                    .subscribe(new Consumer<BaseContentEntity<StoreDetailNew>>() {

                        @Override
                        public void accept(BaseContentEntity<StoreDetailNew>
                                                   response) throws Exception {
                            if (isViewAttached()) {
                                // Throwing here sends an empty content or result to errorConsumer
                                // instead of passing null to setUserInfo. If the view is detached,
                                // the response is ignored.
                                if (response.getContent() == null || response.getContent().getResult() == null) {
                                    throw new KidException();
                                }
                                getView().setUserInfo(response.getContent().getResult());
                            }
                        }
                    }, this.errorConsumer("获取用户信息失败"));
        }
    }


    @Override
    public void openPage(String upkey, String upval, String route) {
        Bundle args = new Bundle();
        args.putString("upkey", upkey);
        args.putString("upval", upval);
        // The view performs the navigation; this presenter only builds the arguments.
        getView().openRoute(args, route);
    }


    @SuppressLint("CheckResult")
    @Override
    public void uploadHeadPic(File headPic) {

        // A null file makes no request and only shows the toast.
        if (headPic != null) {
            // 创建 RequestBody，用于封装 请求RequestBody
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), headPic);
            // 创建 MultipartBody.Part，用于添加 header
            MultipartBody.Part file = MultipartBody.Part.createFormData("image", headPic.getName(), requestFile);

            api.uploadHeadPic(MineUrls.modIconUrl, file)
                    .compose(this.errorTransformer())
                    .filter(new Predicate<BaseDataEntity<LSPicModel>>() {
                        @Override
                        public boolean test(BaseDataEntity<LSPicModel> response) throws Exception {
                            // A null data payload is also rejected here, which lets the consumer
                            // call getData().getHeadPicUrl() without its own null check.
                            if (!response.isSuccessful() || response.getData() == null) {
                                throw new KResultException(response.getCode(), response.getMessage());
                            } else {
                                return true;
                            }
                        }
                    })
                    .subscribe(new Consumer<BaseDataEntity<LSPicModel>>() {
                        @Override
                        public void accept(BaseDataEntity<LSPicModel> response) throws Exception {
                            getView().showHeadPic(response.getData().getHeadPicUrl());
                        }
                    }, this.errorConsumer("上传失败"));
        } else {
            getView().showToast("写入SD卡失败");
        }
    }
}
