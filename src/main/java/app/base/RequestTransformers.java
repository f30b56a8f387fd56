/*
 * Declares what a host provides for RxJava requests. It offers a place to register disposables, an
 * error consumer built from a tip text and a way to dismiss loading. It also offers transformers
 * that take an observable of response entities and pass on the same type, with the behaviour of
 * each left to implementers.
 */
package app.base;

import com.quarinex.basic.network.bean.ExBaseEntity;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public interface RequestTransformers {

    void addDisposable(Disposable disposable);

    Consumer<Throwable> errorConsumer(String tip);

    void dismissLoading();

    <T extends ExBaseEntity> ObservableTransformer<T, T> loginTransformer(boolean onlyKicked);

    <T extends ExBaseEntity> ObservableTransformer<T, T> responseTransformer();

    <T extends ExBaseEntity> ObservableTransformer<T, T> responseTransformerWithLoading(boolean showLoading);

    <T extends ExBaseEntity> ObservableTransformer<T, T> dialogTransformer(String tip);

    <T extends ExBaseEntity> ObservableTransformer<T, T> toastTransformer(String msg);

    <T extends ExBaseEntity> ObservableTransformer<T, T> errorTransformer();
}
