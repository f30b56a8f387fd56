/*
 * Contract for one member's details: the presenter fetches them by user id, and the view receives
 * a single details model.
 */
package com.quarinex.im.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.im.model.LSMemberDetialsMode;

public interface LSMemberDetialContact {
    interface Presenter {
        void loadDetails(String userId);
    }

    interface View extends BSBaseView {
        void showDetails(LSMemberDetialsMode detialsMode);
    }
}
