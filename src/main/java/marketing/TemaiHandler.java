/*
 * Confirm-dialog callback bound to a TemaiPresenter, kept in a public final field set once by the
 * constructor.
 */
package marketing;

import com.quarinex.decoration.marketing.presenter.TemaiPresenter;

import dialog.ConfirmCallback;

public class TemaiHandler implements ConfirmCallback {

    public final TemaiPresenter presenter;

    public TemaiHandler(TemaiPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
