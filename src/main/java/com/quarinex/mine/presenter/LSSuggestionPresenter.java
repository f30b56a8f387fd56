/*
 * Validates a user's feedback text, posts it to the feedback endpoint, then shows the server's
 * message and closes the screen. Any failure, whether from the network or from an unsuccessful
 * server result, ends in the errorConsumer given to subscribe.
 */
package com.quarinex.mine.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import service.ServiceFactory;

import app.mine.MineUrls;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity;

import service.ApiService;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;

public class LSSuggestionPresenter extends BSBasePresenterImpl<LSSuggestionContract.View> implements LSSuggestionContract.SuggestionActions {

    /**
     * Each presenter instance builds its own ApiService through ServiceFactory when it is
     * constructed. The field is public and non-final.
     */
    public ApiService api = ServiceFactory.create(ApiService.class);

    @SuppressLint("CheckResult")
    @Override
    public void submitSuggestion(String suggestionContent) {

        // Only the exact empty string is rejected. A null value does not equal "" under
        // TextUtils.equals, and whitespace-only text also passes.
        if(TextUtils.equals("", suggestionContent)) {
            getView().showToast("您的意见对我们非常宝贵，请填写意见");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("feedback", suggestionContent);
        api.addFeedback(MineUrls.addFeedbackUrl, params)
                .compose(this.errorTransformer())
                .filter(new Predicate<BaseDataEntity<String>>() {
                    @Override
                    public boolean test(BaseDataEntity<String> baseAppEntity) throws Exception {
                        // Throwing here, instead of returning false, turns an unsuccessful result
                        // into a stream error. RxJava then hands it to the error consumer rather
                        // than dropping the item without notice.
                        if (!baseAppEntity.isSuccessful()) {
                            throw new KResultException(baseAppEntity.getCode(), baseAppEntity.getMessage());
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<BaseDataEntity<String>>() {
                    @Override
                    public void accept(BaseDataEntity<String> baseAppEntity) throws Exception {
                        getView().showToast(baseAppEntity.getMsg());
                        getView().closeView();
                    }
                }, this.errorConsumer("提交失败，请重新提交"));
    }
}
