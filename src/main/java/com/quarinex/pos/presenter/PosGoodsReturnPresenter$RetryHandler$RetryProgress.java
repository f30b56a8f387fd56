package com.quarinex.pos.presenter;

import io.reactivex.functions.Consumer;

import api.RecheckCounter;

/**
 * Raises the shared attempt count on the main thread before RetryDelay reads it. The text changes
 * only when a dialog was supplied.
 */
public class PosGoodsReturnPresenter$RetryHandler$RetryProgress implements Consumer<Throwable> {
    public final PosGoodsReturnPresenter$RetryHandler retryHandler;

    public PosGoodsReturnPresenter$RetryHandler$RetryProgress(
            PosGoodsReturnPresenter$RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        RecheckCounter counter = this.retryHandler.counter;
        ++counter.count;
        if (this.retryHandler.dialog != null) {
            if (this.retryHandler.counter.count <= this.retryHandler.presenter.retryCount) {
                // The text shows the attempt over the limit, e.g. 2/3. It is left unchanged once
                // the limit is passed.
                this.retryHandler.dialog.setLoadingText(String.format("支付超时，正在重查（%1$d/%2$d）", this.retryHandler.counter.count, this.retryHandler.presenter.retryCount));
            }

        }
    }
}
