/*
 * Contract for a refreshable member list. The presenter loads the list into a callback and can
 * reload local data, while the view reuses the recycler refresh view.
 */
package com.quarinex.im.presenter;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.im.model.LSMemberModel;

public interface LSMailListContract {

    interface Presenter {
        void loadMailList(ResultCallback<LSMemberModel> callback);

        void reload();
    }

    interface View extends BaseRecyclerRefreshContact.View {

    }

}
