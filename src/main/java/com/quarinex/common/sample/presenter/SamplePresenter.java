/*
 * Subscribes to the repository's user request and runs it through the base presenter's response
 * transformer. It then passes the answer's content to the view. Failures go to the shared error
 * consumer with a fixed message.
 */
package com.quarinex.common.sample.presenter;

import android.annotation.SuppressLint;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.sample.model.SampleUserInfoEntity;

import app.sample.SampleUserRepository;
import io.reactivex.functions.Consumer;

/**
 * Loads the user's info through the repository and hands it to the view.
 */
public class SamplePresenter extends BSBasePresenterImpl<SampleContract.View> implements SampleContract.Presenter {

    public SampleUserRepository repository = new SampleUserRepository();

    @SuppressLint("CheckResult")
    @Override
    public void getUserInfo() {
        repository.fetchSampleUser()
                .compose(this.<BaseAppEntity<SampleUserInfoEntity>>responseTransformer())
                .subscribe(new Consumer<BaseAppEntity<SampleUserInfoEntity>>() {
                    @Override
                    public void accept(BaseAppEntity<SampleUserInfoEntity> entity) {
                        // The view may be gone by the time the answer arrives, so it is touched
                        // only while still attached.
                        if (isViewAttached()) {
                            getView().showUserInfo(entity.getContent());
                        }
                    }
                }, errorConsumer("获取用户信息失败"));
    }
}
