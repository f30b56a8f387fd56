package com.quarinex.im.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;

/**
 * The message box: a refreshable list of the user's message sessions.
 */
public interface LSMessageContract {

    interface View extends BaseRecyclerRefreshContact.View {
    }

    interface Presenter {
    }
}
