/*
 * Confirm-dialog callback bound to a CopyBuyingPresenter, which it keeps in a public final field
 * set once by the constructor.
 */
package marketing;

import com.quarinex.decoration.marketing.presenter.CopyBuyingPresenter;

import dialog.ConfirmCallback;

public class CopyBuyingHandler implements ConfirmCallback {

    public final CopyBuyingPresenter presenter;

    public CopyBuyingHandler(CopyBuyingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
