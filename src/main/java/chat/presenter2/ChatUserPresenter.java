/*
 * Fetches a chat user's details and session status through ChatApi and passes the outcome to the
 * attached ChatUserView. Every response callback checks isViewAttached() before touching the view,
 * since replies can arrive after the view has gone, and detach() also cancels requests on the
 * presenter's ChatApi. A failure that carries a message shows that message; otherwise only
 * queryChatUser shows a fixed fallback text.
 */
package chat.presenter2;

import app.chat.store.ChatUser;

import android.text.TextUtils;

import com.quarinex.kidim.model.ChatUsersResponse;
import com.quarinex.kidim.model.base.KWIMCommonResponse;
import com.quarinex.component.function.net.KidException;

import java.util.List;

import app.chat5.ChatManager;
import app.mvp.BasePresenter;
import chat.api.ChatApi;
import net.ResponseCallback;

public class ChatUserPresenter extends BasePresenter<ChatUserView> {
    /**
     * Public and created together with the presenter; updateChatStatus rebuilds it if it has been
     * set to null.
     */
    public ChatApi chatApi = new ChatApi();

    @Override
    public void detach() {
        super.detach();
        if (chatApi != null) {
            chatApi.cancel();
        }
    }

    /**
     * When the reply lists several users, only the first whose userId equals uid is shown; if none
     * matches, the view gets neither data nor an error.
     */
    public void queryChatUser(final String uid) {
        chatApi.queryUsersByUids(uid, new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onFail(KidException e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    final String msg = e.getMessage();
                    if (isViewAttached()) {
                        getView().showErrorMessage(msg);
                    }
                } else {
                    // The fallback text is shown only while ChatManager still holds a context.
                    if (ChatManager.getInstance().getContext() != null) {
                        if (isViewAttached()) {
                            getView().showErrorMessage("查询用户信息失败");
                        }
                    }
                }
            }

            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response == null) {
                    onFail(new KidException());
                    return;
                }

                // A null or unsuccessful response, or any missing level down to an empty user
                // list, goes through onFail with a bare KidException, so it follows the same error
                // path as a failed request.
                if (!response.getSuccess() || response.getContent() == null || response.getContent().getResult() == null ||
                        response.getContent().getResult().getUsers() == null ||
                        response.getContent().getResult().getUsers().isEmpty()) {
                    onFail(new KidException());
                    return;
                }

                List<ChatUser> list = response.getContent().getResult().getUsers();
                if (list != null && !list.isEmpty()) {
                    for (ChatUser user : list) {
                        if (TextUtils.equals(user.userId, uid)) {
                            if (isViewAttached()) {
                                getView().showUserInfo(user);
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    public void updateChatStatus(String custOpenId) {
        // An empty id returns without sending a request or calling the view.
        if (TextUtils.isEmpty(custOpenId)) {
            return;
        }
        if (chatApi == null) {
            chatApi = new ChatApi();
        }
        chatApi.queryUserProfile(custOpenId, new ResponseCallback<KWIMCommonResponse>() {
            @Override
            public void onFail(KidException e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    final String msg = e.getMessage();
                    if (isViewAttached()) {
                        getView().showErrorMessage(msg);
                    }
                }
            }

            @Override
            public void onSuccess(KWIMCommonResponse response) {
                if (response == null) {
                    return;
                }
                // An unsuccessful reply becomes onFail with the server's msg, so a blank msg shows
                // nothing; a successful reply with content maps result 2 to true and any other
                // value to false, so 1 shows the session as off.
                if (!response.getSuccess()) {
                    onFail(new KidException(response.getMsg()));
                } else if (response.getContent() != null) {
                    if (isViewAttached()) {
                        getView().showSessionState(response.getContent().getResult() == 2);
                    }
                }
            }
        });
    }
}
