/*
 * Contract for a member search. The presenter holds a keyword set through setKeyword and searches
 * with it, returning matches through a callback to a refreshable recycler view.
 */
package com.quarinex.im.presenter;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.im.model.LSMemberModel;

public interface LSSearchMailLinkContact {

    interface Presenter{
        void searchMembers(ResultCallback<LSMemberModel> callback);

        void setKeyword(String keyword);

    }

    interface View extends BaseRecyclerRefreshContact.View{
        void showMember(LSMemberModel data);

    }

}
