/*
 * Answers the recheck dialog that ErrorHandler opens after a failed payment query. Confirming
 * repeats the card refund query with the handler's order id and pay details. Cancelling shows the
 * original error's message, and only while a view is attached.
 */
package com.quarinex.pos.presenter;

import com.quarinex.pos.model.PayReportModel;

import dialog.ConfirmCallback;

public class PosGoodsReturnPresenter$ErrorHandler$CancelCallback implements ConfirmCallback {
    public final Throwable error;
    public final PosGoodsReturnPresenter$ErrorHandler errorHandler;

    public PosGoodsReturnPresenter$ErrorHandler$CancelCallback(
            PosGoodsReturnPresenter$ErrorHandler errorHandler,
            Throwable e) {
        this.errorHandler = errorHandler;
        this.error = e;
    }

    @Override
    public void onConfirm() {
        PosGoodsReturnPresenter presenter = this.errorHandler.presenter;
        String orderId = this.errorHandler.orderId;
        PayReportModel.PayDetails details = this.errorHandler.details;
        // Uses the order id and details captured when the ErrorHandler was created, so the retry
        // targets the same order.
        PosGoodsReturnPresenter.queryCardRefundOf(presenter, orderId, details);
    }

    @Override
    public void onCancel() {
        if (this.errorHandler.presenter.isViewAttached()) {
            this.errorHandler.presenter.getView().showToast(this.error.getMessage());
        }
    }
}
