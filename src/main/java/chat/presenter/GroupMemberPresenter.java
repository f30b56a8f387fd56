/*
 * Fetches user data for a group member screen and passes results to an attached GroupMemberView.
 * Both requests go through the shared chatRequest client and answer through callbacks that check
 * isViewAttached before touching the view, so results arriving after detach are dropped. detach
 * also calls cancel on the client.
 */
package chat.presenter;

import android.text.TextUtils;

import net.ResponseCallback;

import app.chat.ChatSdk;

import app.chat.store.ChatUser;

import app.log.UserLog;

import app.mvp.BasePresenter;

import chat.api2.ChatApiClient;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.ChatUsersResponse;
import com.quarinex.kidim.model.base.KWIMCommonResponse;

import java.util.List;

public class GroupMemberPresenter extends BasePresenter<GroupMemberView> {

    public ChatApiClient chatRequest = new ChatApiClient();

    @Override
    public void detach() {
        super.detach();
        if (chatRequest != null) {
            chatRequest.cancel();
        }
    }

    /**
     * Logs the lookup, then queries user info for uid and shows only the user whose userId equals
     * uid.
     */
    public void loadUserInfo(final String uid) {
        UserLog.record(uid, null, "GROUP");
        chatRequest.batchQueryUserInfo(uid, new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onFail(KidException e) {
                // Uses the exception's message when there is one; otherwise a fixed error text is
                // shown, but only when the SDK context is non-null.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    String error = e.getMessage();
                    if (isViewAttached()) {
                        getView().showError(error);
                    }
                } else if (ChatSdk.getInstance().getContext() != null) {
                    if (isViewAttached()) {
                        getView().showError("查询用户信息失败");
                    }
                }

            }

            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response == null) {
                    onFail(new KidException());
                    return;
                }
                // A failed flag, a null anywhere on the path to the users list, or an empty list
                // all go to onFail with a message-less exception, which lands in the fixed-text
                // branch.
                if (!response.getSuccess() || response.getContent() == null || response.getContent().getResult() == null || response.getContent().getResult().getUsers() == null || response.getContent().getResult().getUsers().isEmpty()) {
                    onFail(new KidException());
                    return;
                }
                List<ChatUser> users = response.getContent().getResult().getUsers();
                if (users == null || users.isEmpty()) {
                    return;
                }
                // Stops at the first matching user; when none match, the view receives nothing.
                for (ChatUser user : users) {
                    if (TextUtils.equals(user.userId, uid)) {
                        if (isViewAttached()) {
                            getView().showUser(user);
                        }
                        return;
                    }
                }
            }
        });
    }

    public void setGroupMute(final String currentAccoundId) {
        if (TextUtils.isEmpty(currentAccoundId)) {
            return;
        }
        // Recreates the client if it was set to null, so the request below has a client to run on.
        if (chatRequest == null) {
            chatRequest = new ChatApiClient();
        }
        chatRequest.queryUserById(currentAccoundId, new ResponseCallback<KWIMCommonResponse>() {
            @Override
            public void onSuccess(KWIMCommonResponse response) {
                if (response == null) {
                    return;
                }
                if (response.getSuccess()) {
                    // Any result value other than 2 sets muted to false; nothing is shown when
                    // content is null.
                    if (response.getContent() != null && isViewAttached()) {
                        //muted:禁言中(2)
                        getView().setMuted((response.getContent().getResult() == 2));
                    }
                } else {
                    // An unsuccessful response is forwarded with its msg, and onFail shows it only
                    // when that msg is non-empty.
                    onFail(new KidException(response.getMsg()));
                }
            }

            @Override
            public void onFail(KidException e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    if (isViewAttached()) {
                        getView().showError(e.getMessage());
                    }
                }
            }
        });
    }
}
