/*
 * Backs a screen that edits a RecommendData value. setBundle seeds the value from the launch
 * arguments and shows it. loadUserInfo fetches department and role info for the logged-in user and
 * passes the result to the view. commit wraps the current value in a SaveRecommendDataEvent, hands
 * it to EventBusHelper and closes the screen. The value lives in the recommendData field, which
 * the view can also read or replace through the accessors.
 */
package com.quarinex.decoration.marketing.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.EventBusHelper;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.decoration.marketing.event.SaveRecommendDataEvent;
import com.quarinex.decoration.marketing.model.DecorationDeptRoleInfoModel;
import com.quarinex.decoration.marketing.model.RecommendData;

import codec.Base64Utils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import paths.ApiPaths;

import api.ApiService;

import login.LoginManager;

public class RecommendDataPresenter extends BSBasePresenterImpl<RecommendDataContract.View> implements RecommendDataContract.Presenter {

    public ApiService apiService = ServiceFactory.create(ApiService.class);
    /**
     * Starts as an empty instance, so commit and showRecommendData get a non-null value even when
     * setBundle finds no argument. Only setRecommendData can make it null.
     */
    public RecommendData recommendData = new RecommendData();

    @SuppressLint("CheckResult")
    @Override
    public void loadUserInfo() {
        LSLoginInfoModel loginInfo = LoginManager.getInstance().getLsLoginInfoModel();
        // Without login info or a mobile number no request is made and the view is never told.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMobile())) {
            String _platform_num = loginInfo.getPlatformNum();
            // TextUtils.isEmpty is true for null as well as an empty string, so each optional
            // field is sent as an empty string rather than null. For siteUserId this also keeps
            // the getBytes call below from failing.
            if (TextUtils.isEmpty(_platform_num)) {
                _platform_num = "";
            }

            String siteUserId = loginInfo.getUserId();
            if (TextUtils.isEmpty(siteUserId)) {
                siteUserId = "";
            }

            String siteToken = loginInfo.getToken();
            if (TextUtils.isEmpty(siteToken)) {
                siteToken = "";
            }


            Map<String, String> params = new HashMap<>();
            params.put("_platform_num", _platform_num);
            params.put("mobile", loginInfo.getMobile());
            // The user id is sent Base64-encoded from its default-charset bytes. Any newline
            // characters in the encoded text are stripped so the parameter stays on one line.
            params.put("siteUserId", Base64Utils.encode(siteUserId.getBytes()).replaceAll("\\n", ""));
            params.put("siteToken", siteToken);
            apiService.getDeptRoleInfo(ApiPaths.userInfoPath, params)
                    .compose(this.loginTransformer(true))
                    .subscribe(new Consumer<BaseContentEntity<DecorationDeptRoleInfoModel>>() {
                        @Override
                        public void accept(BaseContentEntity<DecorationDeptRoleInfoModel> response) throws Exception {
                            // The reply can arrive after the screen has gone, so it is dropped
                            // unless the view is still attached; a missing content or result is
                            // dropped silently as well.
                            if (!isViewAttached()) {
                                return;
                            }
                            if (response.getContent() == null || response.getContent().getResult() == null) {
                                return;
                            }
                            getView().setUserInfo(response.getContent().getResult());
                        }
                    }, errorConsumer("获取用户信息失败"));
        }

    }

    @Override
    public void commit() {
        SaveRecommendDataEvent saveRecommendDataEvent = new SaveRecommendDataEvent();
        saveRecommendDataEvent.setRecommendData(recommendData);
        // The event is handed over before the view closes, so it carries whatever the screen last
        // stored in recommendData.
        EventBusHelper.register(saveRecommendDataEvent);
        getView().closeView();
    }

    public RecommendData getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(RecommendData recommendData) {
        this.recommendData = recommendData;
    }

    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("recommend_data")) {
                // Only a non-null parcelable under recommend_data replaces the current value; a
                // null bundle or a missing key keeps it. The view is shown the value either way,
                // so the view must be attached when this runs.
                if(bundle.getParcelable("recommend_data")!=null){
                    this.recommendData = (RecommendData) bundle.getParcelable("recommend_data");
                }
            }
        }
        getView().showRecommendData(recommendData);
    }
}
