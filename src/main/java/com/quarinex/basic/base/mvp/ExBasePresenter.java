/*
 * Presenter contract: attach and detach a view, check it is still attached, and fetch it.
 */
package com.quarinex.basic.base.mvp;

import base.PresenterState;
import app.base.RequestTransformers;

/**
 * P 层基类接口
 */
public interface ExBasePresenter<V extends ExBaseView> extends PresenterState, RequestTransformers {

    void attachView(V v);

    void detachView();

    boolean isViewAttached();

    V getView();

}
