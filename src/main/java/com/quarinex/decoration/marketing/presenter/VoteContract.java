/*
 * Declares the callbacks between a vote editing screen and its presenter. The presenter loads a
 * vote by activity or group id, submits, saves or publishes it, and fetches stores and a share
 * picture. The view receives the results.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.VoteRequest;
import com.quarinex.comment.model.BBSSharePicEntry;

import java.util.ArrayList;

public interface VoteContract {

    interface View extends BSBaseView {

        void showVoteRequest(VoteRequest response);

        void showSharePic(BBSSharePicEntry response);

        void showError(String msg);

        /**
         * A vote that could not be loaded.
         */
        default void showToast3(String msg) {
            // Delegates to showDetailError, which by default calls showError. A view that
            // overrides only showError therefore handles all three.
            showDetailError(msg);
        }

        default void showDetailError(String msg) {
            showError(msg);
        }

        void showShopList(ArrayList<ShopInfo> response);

    }

    interface VotePresenter2 {

        void loadVoteDetail(String activityId);

        void loadVote(String groupId);

        void submitVote(VoteRequest request);

        void saveVote(VoteRequest request);

        void publishVote(VoteRequest request);

        void getShopList();

        void loadSharePic(String activityId);

    }

}
