/*
 * Builds the retryWhen handler for payment queries. Each error first reaches RetryProgress on the
 * main thread, which raises the shared counter and may update the dialog text. It then reaches
 * RetryDelay on an io thread, which either schedules the next attempt or passes the error on. The
 * caller owns the counter, so its starting value decides how many retries remain.
 */
package com.quarinex.pos.presenter;

import com.quarinex.pos.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import api.RecheckCounter;

public class PosGoodsReturnPresenter$RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final PosGoodsReturnPresenter presenter;
    public final RecheckCounter counter;
    /**
     * May be null; RetryProgress then only counts attempts and shows no text.
     */
    public final LoadingDialog dialog;

    public PosGoodsReturnPresenter$RetryHandler(
            PosGoodsReturnPresenter presenter,
            LoadingDialog dialog,
            RecheckCounter counter) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.counter = counter;
    }

    @Override
    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
        // The main-thread hop must come before doOnNext so that the dialog is updated on the UI
        // thread, and the count is raised before flatMap lets RetryDelay read it.
        return throwableObservable.subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new PosGoodsReturnPresenter$RetryHandler$RetryProgress(this))
                .observeOn(Schedulers.io())
                .flatMap(new PosGoodsReturnPresenter$RetryHandler$RetryDelay(this));
    }
}
