/*
 * Contract for a refreshable member list scoped by an id. The presenter must be given the id
 * through setMemberId before loading, and it delivers results through a callback.
 */
package com.quarinex.im.presenter;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.im.model.LSMemberModel;

public interface LSMemberListContact {

    interface Presenter {
        void loadMemberList(ResultCallback<LSMemberModel> callback);

        void setMemberId(String memberId);
    }

    interface View extends BaseRecyclerRefreshContact.View {
        void showMember(LSMemberModel member);

    }
}
