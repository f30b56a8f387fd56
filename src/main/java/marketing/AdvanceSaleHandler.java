/*
 * Confirm-dialog callback bound to an AdvanceSalePresenter, which it keeps in a public final field
 * set once by the constructor.
 */
package marketing;

import com.quarinex.decoration.marketing.presenter.AdvanceSalePresenter;

import dialog.ConfirmCallback;

public class AdvanceSaleHandler implements ConfirmCallback {

    public final AdvanceSalePresenter presenter;

    public AdvanceSaleHandler(AdvanceSalePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
