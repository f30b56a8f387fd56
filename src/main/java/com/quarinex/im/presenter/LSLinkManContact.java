/*
 * Contract for loading members by an id: the presenter fetches them, and the view receives the
 * resulting list.
 */
package com.quarinex.im.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.im.model.LSMemberModel;

import java.util.List;

public interface LSLinkManContact {

    interface Presenter {
        void loadLinkMembers(String id);
    }

    interface View extends BSBaseView {
        void showMembers(List<LSMemberModel> members);
    }

}
