/*
 * Sends the feedback form and reports the result to the attached view. submitFeedback builds the
 * form fields, posts them through FormPostApi to ApiUrls.FEEDBACK and passes the stream through
 * errorTransformer before subscribing.
 */
package com.quarinex.comment.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.net.api.FormPostApi;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import config.ApiUrls;

/**
 * @description 评价 P
 */
public class LSCommentPresenter extends BSBasePresenterImpl<LSCommentContract.View> implements LSCommentContract.FeedbackSubmitter {

    public FormPostApi apiService = ServiceFactory.create(FormPostApi.class);

    @SuppressLint("CheckResult")
    @Override
    public void submitFeedback(String content, String imgUrls, String extend) {
        // caller_tenant_id, object_id and source are fixed values. image_urls is left out when
        // imgUrls is null or empty, while extend is always put, even when null.
        Map<String, String> params = new HashMap<>();
        params.put("caller_tenant_id", "100100");
        params.put("object_id", "lsgc_feedback");
        params.put("source", "android");
        params.put("content", content);
        if (!TextUtils.isEmpty(imgUrls)) {
            params.put("image_urls", imgUrls);
        }
        params.put("extend", extend);
        apiService.postForm(ApiUrls.FEEDBACK, params)
                .compose(errorTransformer())
                .subscribe(new Consumer<BaseDataEntity3>() {
                    @Override
                    public void accept(BaseDataEntity3 baseDataEntity3) throws Exception {
                        // Success depends only on the message equalling 成功. Any other message is
                        // thrown as a KResultException. RxJava passes an exception thrown in this
                        // consumer to the error consumer below, so the view gets onFeedbackError
                        // with the exception's message.
                        boolean success = TextUtils.equals("成功", baseDataEntity3.getMessage());
                        if (success) {
                            getView().onFeedbackSuccess();
                        } else {
                            throw new KResultException(baseDataEntity3.getCode(), baseDataEntity3.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onFeedbackError(throwable.getMessage());
                    }
                });
    }
}
