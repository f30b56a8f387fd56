/*
 * Fetches one user through ChatApiClient's batch user query and adapts the matching ChatUser to
 * GroupMember through UserMember. UserMember maps ChatUser fields onto the interface and returns
 * fixed defaults for values a plain user query does not carry. Callers get the result only through
 * the HttpCallback, on success or failure.
 */
package chat.repository;

import android.text.TextUtils;

import app.chat.store.ChatUser;
import app.group.GroupMember;
import chat.api2.ChatApiClient;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.ChatUsersResponse;

import net.ApiClient;
import net.ResponseCallback;

/**
 * Looks up the people a chat row shows. A group member is read from the user query of the
 * chat server: the member whose id was asked for, or null when the answer lacks it.
 */
public class ChatUserRepository {

    public static void getGroupMember(final String groupId, final String userId, final ApiClient.HttpCallback<GroupMember> callback) {
        new ChatApiClient().batchQueryUserInfo(userId, new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onSuccess(ChatUsersResponse response) {
                GroupMember member = null;
                // If any link from content to users is null, member stays null.
                if (response != null && response.getContent() != null && response.getContent().getResult() != null
                        && response.getContent().getResult().getUsers() != null) {
                    for (ChatUser user : response.getContent().getResult().getUsers()) {
                        // TextUtils.equals tolerates null ids. The first user whose id matches is
                        // used, and the loop stops there.
                        if (user != null && TextUtils.equals(user.userId, userId)) {
                            member = new UserMember(user);
                            break;
                        }
                    }
                }
                // onSuccess is called even when no user matched, with null.
                callback.onSuccess(member);
            }

            @Override
            public void onFail(KidException e) {
                // A failure is passed to the caller unchanged.
                callback.onFail(e);
            }
        });
    }

    /** A queried user seen as a group member; the group-only flags are 0. */
    public static class UserMember implements GroupMember {
        public final ChatUser user;

        public UserMember(ChatUser user) {
            this.user = user;
        }

        @Override
        public String getEmpCode() {
            return user.empCode;
        }

        @Override
        public int getGroupIdentity() {
            return 0;
        }

        @Override
        public int getIsGag() {
            return 0;
        }

        @Override
        public int getIsParentingAdviser() {
            // Only the exact string "1" gives 1. Null or any other value gives 0.
            return "1".equals(user.isParentingAdviser) ? 1 : 0;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public String getJoinTime() {
            // A user query carries no join time, so this is null.
            return null;
        }

        @Override
        public String getMemberLevel() {
            return user.memberLevel;
        }

        @Override
        public int getMsgNoDisturb() {
            return 0;
        }

        @Override
        public int getOutFlag() {
            return 0;
        }

        @Override
        public String getUserAvatar() {
            return user.headUrl;
        }

        @Override
        public String getUserDefineName() {
            return user.remarkName;
        }

        @Override
        public String getUserId() {
            return user.userId;
        }

        @Override
        public int getUserIdentity() {
            try {
                // A null or empty value gives 0. A numeric string such as "3" gives 3, and a
                // non-numeric one such as "x" falls to the catch and gives 0.
                return TextUtils.isEmpty(user.userIdentity) ? 0 : Integer.parseInt(user.userIdentity);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public String getUserName() {
            // The nickname is preferred. When it is null or empty, the true name is used.
            return !TextUtils.isEmpty(user.nickName) ? user.nickName : user.trueName;
        }

        @Override
        public int getUserType() {
            return user.userType;
        }
    }
}
