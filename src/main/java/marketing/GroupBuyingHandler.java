/*
 * Confirm-dialog callback bound to a GroupBuyingPresenter, which it keeps in a public final field
 * set once by the constructor.
 */
package marketing;

import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

import dialog.ConfirmCallback;

public class GroupBuyingHandler implements ConfirmCallback {

    public final GroupBuyingPresenter presenter;

    public GroupBuyingHandler(GroupBuyingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
