/*
 * Looks up a group member's display name and avatar and reports them through UserInfoCallback as a
 * UserInfo2, and also resolves a message title from per-type SDK configuration. fetchMemberInfo
 * acts only for session type "15" with non-empty group and member ids and a non-null callback. It
 * queries GroupModel's setGroupManager through the ModelRegistry singleton and answers from that
 * response callback, with the first listed member on success or a generated placeholder on
 * failure. getMsgTitle prefers a caller-supplied title, then the title configured for the message
 * type via getMsgTypeConfig, then an empty string.
 */
package app.chat.member;

import android.text.TextUtils;

import app.api2.ModelRegistry;
import app.chat.ChatSdk;
import app.config5.MessageConfig;
import app.group.GroupMember;
import app.group.GroupModel;
import app.group.GroupPartnerList;

import com.quarinex.component.function.net.KidException;

import java.util.ArrayList;

import logging.Logger;

import callback.ResponseCallback;

/**
 * 根据会员id补全会员名称和头像
 */
public class MemberNameHelper {

    /**
     * Receives the resolved name and avatar; fetchMemberInfo does not call it on every path, so
     * callers must not rely on it arriving.
     */
    public interface UserInfoCallback {
        void onUserInfo(UserInfo2 userInfo);
    }

    /**
     * Plain holder of the resolved name and avatar URL; the fields are public and also reachable
     * through the accessors.
     */
    public static class UserInfo2 {
        public String userName;
        public String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * 根据会员id补全会员名称和头像
     *
     * @param memberId 会员id
     */
    public static void fetchMemberInfo(String type, String groupId, final String memberId, final UserInfoCallback callback) {
        // An empty group or member id, a null callback, or any type other than "15" returns
        // without calling back.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        if (callback == null) {
            return;
        }


        if (TextUtils.equals(type, "15")) {// 仅处理类型为15的会话
            ModelRegistry.getSingleton(GroupModel.class).setGroupManager(groupId, memberId, new ResponseCallback<GroupPartnerList>() {
                @Override
                public void onSuccess(GroupPartnerList data) {
                    // Only the first entry is used; a null or empty list, or a null first entry,
                    // ends here without calling back.
                    ArrayList<GroupMember> datas = data.getIParterList();
                    if (datas != null && datas.size() > 0) {
                        GroupMember mem = datas.get(0);
                        if (mem != null) {
                            // A non-empty user-defined name wins over the account name, e.g. a
                            // custom "Amy" over "user123"; otherwise getUserName is used even if
                            // it is empty.
                            String userName = !TextUtils.isEmpty(mem.getUserDefineName()) ? mem.getUserDefineName()
                                    : mem.getUserName();
                            String headUrl = mem.getUserAvatar();
                            UserInfo2 userInfo = new UserInfo2();
                            userInfo.setUserName(userName);
                            userInfo.setHeadUrl(headUrl);

                            callback.onUserInfo(userInfo);
                        }
                    }
                }

                @Override
                public void onFail(KidException e) {
                    // On failure the callback still fires, with the name "会员" followed by memberId
                    // (memberId "42" gives "会员42") and an empty avatar URL.
                    UserInfo2 userInfo = new UserInfo2();
                    userInfo.setUserName("会员" + memberId);
                    userInfo.setHeadUrl("");

                    callback.onUserInfo(userInfo);
                }
            });
        }
    }

    /**
     * Looks the config up by the type number as a decimal string key, e.g. 3 becomes "3"; any
     * Throwable along the SDK chain, including a null link, is logged and turned into a null
     * result.
     */
    public static MessageConfig getMsgTypeConfig(int imMsgType) {
        try {
            return ChatSdk.getInstance().createSdk().getData().getImMsgType520Config().get(imMsgType + "");
        } catch (Throwable e) {
            Logger.d("kwimmsg520itemconfig error", e);
        }
        return null;
    }

    public static String getMsgTitle(String msgTitle, int imMsgType) {
        if (!TextUtils.isEmpty(msgTitle)) {// 优先使用传入的title
            return msgTitle;
        } else {
            // Reached only when msgTitle is null or empty; whatever getTitle returns, even null,
            // is passed through unchanged.
            MessageConfig config = getMsgTypeConfig(imMsgType);
            if (config != null) {
                if (null != config.getMessage()) {
                    return config.getMessage().getTitle();
                }
            }
        }
        // Returned when the type has no config entry or the entry has no message.
        return "";
    }
}
