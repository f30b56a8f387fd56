/*
 * Confirm-dialog callback bound to a CopyBargainPresenter, which it keeps in a public final field
 * set once by the constructor.
 */
package marketing;

import com.quarinex.decoration.marketing.presenter.CopyBargainPresenter;

import dialog.ConfirmCallback;

public class CopyBargainHandler implements ConfirmCallback {

    public final CopyBargainPresenter presenter;

    public CopyBargainHandler(CopyBargainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
