/*
 * Static helpers for chat users. Two of them query a single user through ChatApiClient's batch
 * endpoint and use the first user returned: loadUser hands it to an HttpCallback and cacheUser
 * saves it with ContactDao. findUserByUid instead searches the group robot avatar list from
 * ConfigAccessor, with no network call. Each network helper builds its own ChatApiClient per call.
 */
package app.chat.users;

import android.text.TextUtils;

import app.app.info.ConfigAccessor;
import app.chat.store.ContactDao;
import app.config5.GroupRobotUserAvatar;
import net.ApiClient;
import net.ResponseCallback;
import chat.api2.ChatApiClient;
import request.ChatUserRequest;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.ChatUsersResponse;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {

    /**
     * Wraps the single request in a one-element list, so only the first returned user is used. The
     * callback fires only when the response reports success and has a non-empty user list, and
     * with a null callback the user is simply discarded.
     */
    public static void loadUser(ChatUserRequest requestBody, ApiClient.HttpCallback callback) {
        ChatApiClient apiClient = new ChatApiClient();
        List<ChatUserRequest> request = new ArrayList<>();
        request.add(requestBody);
        apiClient.batchQueryUsers(request, new ResponseCallback<ChatUsersResponse>() {

            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response == null) {
                    return;
                }
                if (response.getSuccess()
                        && response.getContent() != null
                        && response.getContent().getResult() != null
                        && response.getContent().getResult().getUsers() != null
                        && !response.getContent().getResult().getUsers().isEmpty()) {
                    app.chat.store.ChatUser chatUser = response.getContent().getResult().getUsers().get(0);
                    if (callback != null) {
                        callback.onSuccess(chatUser);
                    }
                }

            }
        });
    }

    public static GroupRobotUserAvatar findUserByUid(String uid) {
        List<GroupRobotUserAvatar> users = ConfigAccessor.getGroupRobotUserAvatars();
        // TextUtils.equals treats two nulls as equal, so a null uid matches the first entry whose
        // uid is also null. Null entries are skipped, and null is returned when nothing matches.
        if (users != null && !users.isEmpty()) {
            for (GroupRobotUserAvatar userInfo2 : users) {
                if (userInfo2 != null && TextUtils.equals(userInfo2.getUid(), uid)) {
                    return userInfo2;
                }
            }
        }
        return null;
    }

    public static void cacheUser(ChatUserRequest requestBody) {
        if (requestBody == null) {
            return;
        }
        ChatApiClient apiClient = new ChatApiClient();
        List<ChatUserRequest> request = new ArrayList<>();
        request.add(requestBody);
        apiClient.batchQueryUsers(request, new ResponseCallback<ChatUsersResponse>() {

            @Override
            public void onFail(KidException e) {

            }

            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response == null) {
                    return;
                }
                if (response.getSuccess()
                        && response.getContent() != null
                        && response.getContent().getResult() != null
                        && response.getContent().getResult().getUsers() != null
                        && !response.getContent().getResult().getUsers().isEmpty()) {
                    app.chat.store.ChatUser chatUser = response.getContent().getResult().getUsers().get(0);
                    // Runs the same checks as loadUser, but the first user is persisted instead of
                    // returned. Failures end in the empty onFail above.
                    ContactDao.getInstance().saveContact(chatUser);
                }

            }
        });
    }

}
