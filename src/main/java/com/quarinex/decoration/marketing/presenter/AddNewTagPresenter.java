/*
 * Submits a new tag built by the view and reacts to the reply. commit reads the tag from the view
 * once and sends it through MarketingApi with the shared error transformer. On a successful reply
 * it passes that same tag object to EventBusHelper.register and closes the screen. An unsuccessful
 * reply or a stream error shows a toast and leaves the screen open.
 */
package com.quarinex.decoration.marketing.presenter;

import service.ServiceFactory;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.decoration.marketing.model.AddNewTag;

import io.reactivex.functions.Consumer;

import app.event.EventBusHelper;

import api.MarketingApi;

import constants.ApiParams;

public class AddNewTagPresenter extends BSBasePresenterImpl<AddNewTagContract.View> implements AddNewTagContract.AddNewTagActions {

    public MarketingApi api = ServiceFactory.create(MarketingApi.class);

    @Override
    public void commit() {
        // The tag is captured before the call, so the success handler registers exactly the object
        // that was sent.
        final AddNewTag tag = getView().getNewTag();
        api.addNewTag(ApiParams.addTag, tag)
                .compose(errorTransformer())
                .subscribe(new Consumer<BaseDataEntity3>() {
                    @Override
                    public void accept(BaseDataEntity3 baseDataEntity3) throws Exception {
                        getView().hideLoadingProgress();
                        if (baseDataEntity3.isSuccessful()) {
                            EventBusHelper.register(tag);
                            getView().closeView();
                        } else {
                            getView().showToast(baseDataEntity3.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                        getView().hideLoadingProgress();
                    }
                });
    }
}
