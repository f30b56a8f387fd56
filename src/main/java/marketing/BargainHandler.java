/*
 * Confirm-dialog callback bound to a BargainPresenter, kept in a public final field set once by
 * the constructor.
 */
package marketing;

import com.quarinex.decoration.marketing.presenter.BargainPresenter;

import dialog.ConfirmCallback;

public class BargainHandler implements ConfirmCallback {

    public final BargainPresenter presenter;

    public BargainHandler(BargainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
