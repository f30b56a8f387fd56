/*
 * Fetches chat user records from ChatApi for a single session. queryChatUser hands the first
 * returned user to a caller callback, while refreshChatUser stores it through ContactDao.
 * findUserByUid looks up a user in the configured group robot avatar list. Both fetch methods wrap
 * the session in a one-element list for queryUsersByIds and act only on a successful response with
 * a non-empty user list.
 */
package app.chat.user;

import chat.api.ChatApi;
import app.chat.helper2.AppConfigHelper;
import chat.session.ChatSessionParams;
import app.contact.ContactDao;
import app.contact.ContactUser;
import app.settings.UserProfile;

import android.text.TextUtils;

import com.quarinex.kidim.model.ChatUsersResponse;
import com.quarinex.component.function.net.KidException;

import java.util.ArrayList;
import java.util.List;

import net.ApiClient;
import net.ResponseCallback;

/**
 * Helper for chat user operations.
 */
public class ChatUserHelper {

    /**
     * Query a single chat user by session info.
     */
    public static void queryChatUser(ChatSessionParams session, ApiClient.HttpCallback callback) {
        ChatApi api = new ChatApi();
        // The API takes a list, so the single session is wrapped; a null session is not rejected
        // here, unlike in refreshChatUser.
        List<ChatSessionParams> sessions = new ArrayList<>();
        sessions.add(session);
        api.queryUsersByIds(sessions, new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response == null) {
                    return;
                }
                // Each level is null-checked before indexing. A false success flag, a missing
                // level or an empty list ends without calling the callback, and no onFail override
                // is given here.
                if (response.getSuccess() 
                        && response.getContent() != null 
                        && response.getContent().getResult() != null
                        && response.getContent().getResult().getUsers() != null 
                        && !response.getContent().getResult().getUsers().isEmpty()) {
                    // The first element is copied into a ContactUser.
                    ContactUser user = ContactUser.copyFrom(response.getContent().getResult().getUsers().get(0));
                    if (callback != null) {
                        callback.onSuccess(user);
                    }
                }
            }
        });
    }

    /**
     * Find a user from the group robot user list by UID.
     */
    public static UserProfile findUserByUid(String uid) {
        List<UserProfile> userList = AppConfigHelper.getGroupRobotUserAvatarList2();
        if (userList != null && !userList.isEmpty()) {
            for (UserProfile user : userList) {
                // Returns the first match in list order. Null entries are skipped, and a null uid
                // matches a user whose uid is also null.
                if (user != null && TextUtils.equals(user.getUid(), uid)) {
                    return user;
                }
            }
        }
        // Null is also the result when the configured list is null or empty.
        return null;
    }

    /**
     * Refresh chat user info and save it through ContactDao.
     */
    public static void refreshChatUser(ChatSessionParams session) {
        if (session == null) {
            return;
        }
        ChatApi api = new ChatApi();
        List<ChatSessionParams> sessions = new ArrayList<>();
        sessions.add(session);
        api.queryUsersByIds(sessions, new ResponseCallback<ChatUsersResponse>() {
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
                    ContactUser user = ContactUser.copyFrom(response.getContent().getResult().getUsers().get(0));
                    // Only the first user is saved; any further users in the response are ignored.
                    ContactDao.getInstance().saveContact(user);
                }
            }

            // Failures are swallowed: nothing is saved and nothing is reported to the caller.
            @Override
            public void onFail(KidException error) {
            }
        });
    }
}
