/*
 * Handles an error from a payment query subscription. While a view is attached it hides the
 * loading progress and the retry dialog, and it asks for login again on a LoginException. It then
 * opens the recheck dialog with a CancelCallback that keeps the error. If no view is attached the
 * error is dropped without any user notice.
 */
package com.quarinex.pos.presenter;

import com.quarinex.pos.model.PayReportModel;

import io.reactivex.functions.Consumer;

import javax.security.auth.login.LoginException;

public class PosGoodsReturnPresenter$ErrorHandler implements Consumer<Throwable> {
    public final String orderId;
    public final PayReportModel.PayDetails details;
    public final PosGoodsReturnPresenter presenter;

    public PosGoodsReturnPresenter$ErrorHandler(
            PosGoodsReturnPresenter presenter,
            String orderId,
            PayReportModel.PayDetails details) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.details = details;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().hideLoadingProgress();
            PosGoodsReturnPresenter.hideRetryDialog(this.presenter);
            // There is no return after reLogin, so a login failure still leads to the recheck
            // dialog below.
            if (e instanceof LoginException) {
                this.presenter.getView().reLogin();
            }

            PosGoodsReturnPresenter.showRecheckDialogOf(this.presenter, new PosGoodsReturnPresenter$ErrorHandler$CancelCallback(this, e));
        }
    }
}
