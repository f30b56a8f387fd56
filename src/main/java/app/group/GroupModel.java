/*
 * Data operations for group chats, also carrying the BaseChatView contract. Most report through a
 * ResponseCallback, and the callback type shows what comes back: membership, rename and setting
 * changes yield a GroupPartnerList, lookups yield GroupInfo, and sends, forwards and uploads yield
 * a String. Group info can be read locally, remotely, by code, by key, or with a localStrategy
 * flag choosing the source. Only getCachedMembers, saveGroupName and clear work without a
 * callback.
 */
package app.group;

import app.api2.BaseChatView;

import app.im.model.UserIdentity;

import java.util.ArrayList;
import java.util.List;

import net.ResponseCallback;

public interface GroupModel extends BaseChatView {

    /**
     * 加入群成员
     */
    void addMembers(String groupID, String[] str, ResponseCallback<GroupPartnerList> callback);

    void loadGroupInfo(String groupID, ResponseCallback<GroupInfo> callback);

    /**
     * 移除群成员
     *
     * @param groupID   群标识
     * @param userIDs   用户标识
     * @param callback1
     */
    void removeMembers(String groupID, String[] userIDs, ResponseCallback<GroupPartnerList> callback1);


    /**
     * 重命名群名
     */
    void renameMember(String groupID, String groupName, ResponseCallback<GroupPartnerList> callback);


    /**
     * The two trailing booleans are positional and unnamed, so their order must match the
     * implementation; the result arrives as GroupInfo, not a member list.
     */
    void updateGroupSetting(String groupID, String groupName, boolean status, boolean b, ResponseCallback<GroupInfo> callback);

    /**
     * 更新群通知设置
     */
    void updateNotifySettings(String groupID, boolean isOnSave, boolean isOnTop, boolean isUpChange, boolean isDisturb, ResponseCallback<GroupPartnerList> callback);


    /**
     * 删除群成员
     */
    void deleteMembers(String groupID, String[] userIdentities, ResponseCallback<GroupPartnerList> callback);


    /**
     * Takes several user ids at once plus two positional flags, and reports the updated member
     * list.
     */
    void setPermissions(String groupID, String[] userIdentities, boolean isGroupAdmit, boolean b, ResponseCallback<GroupPartnerList> callback);

    /**
     * 查询群信息
     */
    void queryGroupInfo(String groupID, ResponseCallback<GroupInfo> callback, boolean localStrategy);

    /**
     * The only operation with no arguments; what it resets is left to the implementation.
     */
    void clear();

    /**
     * 退群
     */
    void quitGroup(String identityInfo, String[] userID, ResponseCallback<GroupPartnerList> ok);


    /**
     * Same parameter shape as loadGroupInfo: an id and a GroupInfo callback.
     */
    void loadGroupByCode(String groupId, ResponseCallback<GroupInfo> callback);

    /**
     * msgType is a raw int code, and the sender identity is passed with each message rather than
     * held by the model.
     */
    void sendGroupMessage(String groupId, String message, int msgType, UserIdentity userIdentity, ResponseCallback<String> callback);

    /**
     * 查询群成员信息
     */
    void queryGroupMember(String groupID, String userID, ResponseCallback<GroupInfo> callback);

    /**
     * 查询群成员
     */
    void loadGroupMembers(String groupID, ResponseCallback<GroupPartnerList> callback);

    /**
     * 设置群管理员权限
     */
    void setGroupManager(String groupID, String isGroupAdmit, ResponseCallback<GroupPartnerList> callback);

    /**
     * 加载本地群信息
     */
    void loadLocalGroupInfo(String groupID, ResponseCallback<GroupInfo> callback);


    /**
     * 加载远程群信息
     */
    void loadRemoteGroupInfo(String groupID, ResponseCallback<GroupInfo> callback);


    /**
     * This overload takes a name string and reports a member list; the List<UserIdentity> overload
     * below reports a String instead.
     */
    void changeGroupAvatar(String groupID, String groupName, ResponseCallback<GroupPartnerList> callback);

    /**
     * Adds the members picked on an H5 page to the group.
     */
    void changeGroupAvatar(String groupID, List<UserIdentity> members, ResponseCallback<String> callback);


    /**
     * 保存群信息
     */
    void saveGroupName(String groupID, String groupName);

    /**
     * 群管开闭消息免打扰
     */
    void setMsgNoDisturb(String sendKey, String groupID, boolean isOnDisturb, ResponseCallback<GroupPartnerList> callback);

    /**
     * 批量发送
     */
    void sendGroupMessages(String imGroupID, List<UserIdentity> selPics, ResponseCallback<String> callback);

    /**
     * 群合并转发消息
     */
    void forwardMessage(String targetGroupID, String groupID, String msgFormId, ResponseCallback<String> callback);

    /**
     * 查询指定信息
     */
    void queryGroupByKey(String groupKey, String key, ResponseCallback<GroupInfo> callback);


    /**
     * 更新属性
     */
    void updateGroupConfig(String groupID, String nofity, boolean b, boolean myVisible, ResponseCallback<GroupPartnerList> callback);


    /**
     * loadPartners, loadGroupMembers and refreshGroupMembers all take a group id and report a
     * GroupPartnerList.
     */
    void loadPartners(String imGroupID, ResponseCallback<GroupPartnerList> callback);

    void updateMemberRole(String imGroupID, String id, ResponseCallback<GroupPartnerList> callback);

    void updateGroupProperty(String groupID, String value, ResponseCallback<GroupPartnerList> callback);

    void refreshGroupMembers(String groupID, ResponseCallback<GroupPartnerList> callback);

    /**
     * Returns its result directly instead of through a callback, as a mutable ArrayList.
     */
    ArrayList<GroupMember> getCachedMembers(String groupId);

    /**
     * 上传文件
     */
    void uploadFiles(String groupId, List<UserIdentity> userIdentities, int uplodFileType, ResponseCallback<String> callback);


}
