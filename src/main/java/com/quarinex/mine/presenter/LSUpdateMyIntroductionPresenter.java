/*
 * Sends a new personal introduction to the server after rejecting empty input. It then shows the
 * server message and notifies the view through onIntroductionUpdated.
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

public class LSUpdateMyIntroductionPresenter extends BSBasePresenterImpl<LSUpdateMyIntroductionContract.View> implements LSUpdateMyIntroductionContract.Presenter {

    public ApiService api = ServiceFactory.create(ApiService.class);

    @SuppressLint("CheckResult")
    @Override
    public void updateIntroduction(String introduction) {
        // Only "" is rejected here; a null introduction passes this check.
        if (TextUtils.equals("", introduction)) {
            getView().showToast("请输入个人简介");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("introduction", introduction);
        // No success filter follows the transformer. Any response that errorTransformer lets
        // through triggers the toast and the onIntroductionUpdated callback.
        api.modifyIntroduction(MineUrls.modIntroUrl, params).compose(this.errorTransformer())
                .subscribe(new Consumer<BaseDataEntity<String>>() {
                    @Override
                    public void accept(BaseDataEntity<String> baseAppEntity) throws Exception {
                        getView().showToast(baseAppEntity.getMsg());
                        getView().onIntroductionUpdated();
                    }
                }, this.errorConsumer("修改失败"));
    }
}
