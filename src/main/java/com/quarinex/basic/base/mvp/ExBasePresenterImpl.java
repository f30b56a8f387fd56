/*
 * Default presenter that holds its view through a weak reference and tracks Rx subscriptions in a
 * CompositeDisposable. Its response transformers all build one pipeline in applyRxPipeline: work
 * on the io scheduler, results on the main thread, errors passed through ErrorMapper, an optional
 * loading dialog, and unsuccessful business results turned into KResultException. Every
 * subscription is added to the composite, and dismissLoading, which onDestroy also calls, disposes
 * them all. Most view calls check isViewAttached first.
 */
package com.quarinex.basic.base.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.basic.network.bean.ExBaseEntity;
import com.quarinex.basic.network.exception.KResultException;

import error.ErrorMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ExBasePresenterImpl<V extends ExBaseView> implements ExBasePresenter<V> {

    /**
     * Weak, so the presenter does not keep a destroyed view alive; getView returns null once the
     * view is collected or detached.
     */
    public WeakReference<V> viewRef;
    /**
     * Created lazily by addDisposable and replaced once it has been disposed.
     */
    public CompositeDisposable disposables;

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Destroy disposes every tracked request through dismissLoading.
        dismissLoading();
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // made after dismissLoading and requests can run again.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> responseTransformer() {
        return responseTransformerWithLoading(true);
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> errorTransformer() {
        // errorTransformer reaches the same pipeline with loading on and an empty hint.
        return loginTransformer(true);
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> toastTransformer(String toast) {
        // The toast and dialog variants are identical: loading is on and the text becomes the
        // loading hint.
        return applyTransformWithLoading(true, toast);
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> dialogTransformer(String toast) {
        return applyTransformWithLoading(true, toast);
    }

    /**
     * Ties a request to this presenter: it runs off the main thread, answers on it, and is
     * disposed with the others by dismissLoading.
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Unlike applyRxPipeline, this maps no errors and shows no loading.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        });
            }
        };
    }

    @Override
    public Consumer<Throwable> errorConsumer(final String message) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable, message);
            }
        };
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> loginTransformer(boolean openLoading) {
        // Uses an empty hint; openLoading alone decides whether showLoading runs.
        return applyTransformWithLoading(openLoading, "");
    }

    /**
     * The same as loginTransformer: loading shows while the call runs when openLoading is true.
     */
    public <T extends ExBaseEntity> ObservableTransformer<T, T> loadingTransformer(boolean openLoading) {
        return applyTransformWithLoading(openLoading, "");
    }

    @Override
    public <T extends ExBaseEntity> ObservableTransformer<T, T> responseTransformerWithLoading(boolean openDialog) {
        return applyTransformWithLoading(openDialog, "");
    }

    public void handleError(Throwable throwable, String errorMsg) {
        // Nothing happens once the view is gone, so errors after detach are dropped without a
        // toast.
        if (isViewAttached()) {
            getView().hideLoadingProgress();
            String msg;
            // The throwable's own message wins and errorMsg is only the fallback: an exception
            // with message "timeout" toasts "timeout" even when errorMsg is set.
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                msg = throwable.getMessage();
            } else {
                msg = errorMsg;
            }
            getView().showToast(msg);
        }
    }

    @Override
    public void dismissLoading() {
        if (disposables != null) {
            // Disposal is final for this composite; addDisposable replaces it on the next request.
            disposables.dispose();
        }
    }

    private <T extends ExBaseEntity> Observable<T> applyRxPipeline(Observable<T> upstream, final boolean openDialog, final String dialogHintContent, final boolean ignoreServerBizCode) {
        // doOnNext and doOnError come after observeOn, so they run on the main thread, while
        // doOnSubscribe runs on the subscribing thread; errors pass through
        // ErrorMapper.ResumeFunction before the later steps see them.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ErrorMapper.ResumeFunction<T>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Loading shows at subscribe time only when it was asked for and a view is
                        // attached.
                        if (isViewAttached() && openDialog) {
                            getView().showLoading(dialogHintContent);
                        }
                        addDisposable(disposable);
                    }
                })
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T result) throws Exception {
                        if (isViewAttached() && openDialog) {
                            getView().hideLoadingProgress();
                        }
                        // Expired login is checked before the success check, so reLogin runs even
                        // when the next step then throws.
                        if (result.isExpireLogin()) {
                            getView().reLogin();
                        }
                    }
                })
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T result) throws Exception {
                        // When ignoreServerBizCode is false, an unsuccessful result becomes a
                        // KResultException carrying its code and message, so it reaches onError
                        // instead of onNext.
                        if (!result.isSuccessful() && !ignoreServerBizCode) {
                            throw new KResultException(result.getCode(), result.getMessage());
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Loading is hidden on failure too, so both outcomes close it.
                        if (isViewAttached() && openDialog) {
                            getView().hideLoadingProgress();
                        }

                    }
                });
    }

    private <T extends ExBaseEntity> ObservableTransformer<T, T> applyTransformWithLoading(final boolean openDialog, final String dialogHintContent) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // false, so unsuccessful results become errors.
                return applyRxPipeline(upstream, openDialog, dialogHintContent, false);
            }
        };
    }

    private <T extends ExBaseEntity> ObservableTransformer<T, T> applyIgnoreErrorTransform(final boolean openDialog, final String dialogHintContent) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // true, so unsuccessful results pass through as normal items.
                return applyRxPipeline(upstream, openDialog, dialogHintContent, true);
            }
        };
    }
}
