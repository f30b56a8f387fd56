/*
 * Fetches the activity configuration on each getMenuList call and hands its menu entries to
 * showMenus, showing failures as a toast. The request runs on the io scheduler and answers on the
 * main thread, where the view is checked for being attached before use.
 */
package com.daldenia.app.activitybar.mvp;

import android.annotation.SuppressLint;

import com.quarinex.common.base.BSBasePresenterImpl;

import app.activitybar.api.ActivityBarApi;
import app.activitybar.api.ActivityBarUrls;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import service.ServiceFactory;

/**
 * Loads the activity menu from the activity configuration.
 */
@SuppressLint("CheckResult")
public class ActiveSelectMenuPresenter extends BSBasePresenterImpl<ActiveSelectMenuContract.View> {

    public ActivityBarApi api = ServiceFactory.create(ActivityBarApi.class);

    public void getMenuList() {
        api.getActiveMenus(ActivityBarUrls.activityJsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (entity != null && entity.isSuccessful() && entity.getData() != null) {
                        // getContent may be null even on success; it is passed on unchanged.
                        getView().showMenus(entity.getData().getContent());
                    } else {
                        // A null body shows the generic failure text; otherwise the server's
                        // message is shown, also when only the data was missing.
                        getView().showToast(entity == null ? "加载失败" : entity.getMessage());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showToast("加载失败");
                    }
                });
    }
}
