/*
 * Fetches the share poster style from a fixed CMS JSON file and reports it to the view once per
 * loadPosterStyle call. The request runs on the io scheduler, answers on the main thread, and its
 * subscription is handed to addDisposable.
 */
package com.daldenia.onlineops.mvp;

import com.daldenia.onlineops.model.OnlinePosterStyleModel;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity;

import config.url.ApiConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Url;
import service.ServiceFactory;

public class OnlineSharePresenter extends BSBasePresenterImpl<OnlineShareContract.View> implements OnlineShareContract.Presenter {

    /**
     * The share poster style the CMS publishes.
     */
    public static final String posterStyleUrl = ApiConfig.ApiUrlConstants.cmsUrl + "publish/999/posterStyle.json";

    public interface PosterStyleApi {
        @GET
        Observable<BaseDataEntity<OnlinePosterStyleModel>> getPosterStyle(@Url String url);
    }

    @Override
    public void loadPosterStyle() {
        addDisposable(ServiceFactory.getService(PosterStyleApi.class).getPosterStyle(posterStyleUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity<OnlinePosterStyleModel>>() {
                    @Override
                    public void accept(BaseDataEntity<OnlinePosterStyleModel> entity) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only the success code counts; any other code gives null, the same as
                        // when no style is set, even if data came back.
                        boolean ok = entity != null && BaseDataEntity.CODE_SUCCESS.equals(entity.getCode());
                        getView().setPosterStyle(ok ? entity.getData() : null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            // Any error also answers null, so while the view is attached it gets
                            // exactly one setPosterStyle call.
                            getView().setPosterStyle(null);
                        }
                    }
                }));
    }
}
