/*
 * Loads the groups of one owner by passing the owner id, the constant "1" and the group id to
 * ChatApiClient. It then shows either the result list or an error message on GroupInfoView.
 */
package app.chat.presenter;

import app.mvp.BasePresenter;
import net.ResponseCallback;
import chat.api2.ChatApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.KWIMGroupInfoResponse;

public class GroupInfoPresenter extends BasePresenter<GroupInfoView> {
    public ChatApiClient api = new ChatApiClient();

    public void loadGroupInfo(String ownerId, String groupId) {
        api.getGroupsByOwner(ownerId, "1", groupId, new ResponseCallback<KWIMGroupInfoResponse>() {
            @Override
            public void onSuccess(KWIMGroupInfoResponse data) {
                // A detached view also lands in the else branch, and onFail then checks
                // isViewAttached again, so nothing is shown either way.
                if (data != null && data.getContent() != null && data.getContent().getResult() != null
                        && isViewAttached()) {
                    getView().showGroupMembers(data.getContent().getResult());
                } else {
                    onFail(new KidException());
                }
            }

            @Override
            public void onFail(KidException e) {
                // A null exception is ignored rather than shown.
                if (e != null && isViewAttached()) {
                    getView().showGroupError(e.getMessage());
                }
            }
        });
    }

}
