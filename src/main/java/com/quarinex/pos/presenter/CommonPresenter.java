package com.quarinex.pos.presenter;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.GetSystemParamsRequest;
import com.quarinex.pos.model.SystemParamsResponse;

import config.ApiPath;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;

/**
 * The requests that every POS screen shares. Held by the screen presenters; onDestroy drops
 * answers still on the way.
 */
public class CommonPresenter {

    public PosApiService api = ServiceFactory.create(PosApiService.class);
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * codes is a comma-separated list, e.g. "LASTSALEMAN,ISCLEARPROM"; the store is the one set
     * in the POS settings. The callback gets the list of SystemParamsInfo, or null on failure.
     */
    public void querySystemParams(String codes, final CommonContract.DataCallback callback) {
        querySystemParams(codes, new CommonContract.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                callback.onResult(object);
            }

            @Override
            public void onFailure(String message) {
                callback.onResult(null);
            }

            @Override
            public void onClose(boolean isNetError) {
            }
        });
    }

    public void querySystemParams(String codes, final CommonContract.ResultCallback callback) {
        GetSystemParamsRequest request = new GetSystemParamsRequest();
        request.setParamCodes(codes);
        request.setNodeCode(PosSettingHelper.getPosSettingModel() == null ? "" : PosSettingHelper.getPosSettingModel().getDeptCode());
        disposables.add(api.getSystemParams(ApiPath.SYS_PARAMS, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseAppEntity<SystemParamsResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<SystemParamsResponse> entity) throws Exception {
                        if (entity.isSuccessful() && entity.getContent() != null) {
                            callback.onSuccess(entity.getContent().getList());
                        } else {
                            callback.onFailure(entity.getMessage());
                            callback.onClose(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                        callback.onClose(true);
                    }
                }));
    }

    public void onDestroy() {
        disposables.clear();
    }
}
