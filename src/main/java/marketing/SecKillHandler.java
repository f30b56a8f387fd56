/*
 * Confirm-dialog callback bound to a SecKillPresenter, kept in a public final field set once by
 * the constructor.
 */
package marketing;

import com.quarinex.decoration.marketing.presenter.SecKillPresenter;

import dialog.ConfirmCallback;

public class SecKillHandler implements ConfirmCallback {

    public final SecKillPresenter presenter;

    public SecKillHandler(SecKillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
