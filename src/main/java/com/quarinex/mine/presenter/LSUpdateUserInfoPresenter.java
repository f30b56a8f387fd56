/*
 * Updates one user profile field whose request key is passed in as upkey. It then shows the server
 * message and calls onUserInfoUpdated.
 */
package com.quarinex.mine.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import service.ServiceFactory;

import app.mine.MineUrls;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity;

import service.ApiService;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LSUpdateUserInfoPresenter extends BSBasePresenterImpl<LSUpdateUserInfoContract.View> implements LSUpdateUserInfoContract.Presenter {

    public ApiService api = ServiceFactory.create(ApiService.class);

    @SuppressLint("CheckResult")
    @Override
    public void updateUserInfo(String value, String upkey) {
        if (TextUtils.equals("", value)) {
            // Only the key "address" gets a Chinese label; any other key is appended as is. For
            // example, upkey "email" with an empty value shows the prompt followed by "email".
            getView().showToast("请输入" + (TextUtils.equals(upkey, "address") ? "地址" : upkey));
            return;
        }
        Map<String, String> params = new HashMap<>();

        // upkey becomes the request parameter name directly, so the map holds exactly one entry.
        params.put(upkey, value);
        api.modifyUserInfo(MineUrls.modUserUrl, params)
                .compose(this.errorTransformer())
                .subscribe(new Consumer<BaseDataEntity<String>>() {
                    @Override
                    public void accept(BaseDataEntity<String> baseAppEntity) throws Exception {
                        getView().showToast(baseAppEntity.getMsg());
                        getView().onUserInfoUpdated();
                    }
                }, this.errorConsumer("修改失败"));
    }
}
