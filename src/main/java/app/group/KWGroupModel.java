/*
 * Answers member queries by asking ChatUserRepository for one member of a group, caching that
 * member under the group id, and handing back a one-element PartnerList. getCachedMembers reads
 * that cache and clear empties it. Every other group operation fails at once through unsupported.
 * The members map is the only shared state; keep, getCachedMembers and clear all take this
 * object's lock around it.
 */
package app.group;

import com.quarinex.component.function.net.KidException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.im.model.UserIdentity;
import chat.repository.ChatUserRepository;
import net.ResponseCallback;

/**
 * The group model the IM service registers. A member is looked up through the chat server's user
 * query and kept per group; the calls that read a member (setGroupManager, setMsgNoDisturb, as
 * the name helpers use them) answer a one-member list. The group's own settings and messages are
 * not held here: those calls fail.
 */
public class KWGroupModel implements GroupModel {

    /**
     * Cached members keyed by group id. Only keep adds to a list, and it replaces a match in
     * place, so each list holds at most one entry per non-null user id.
     */
    private final Map<String, ArrayList<GroupMember>> members = new HashMap<>();

    /** One member of a group, as a list; a member the server does not know fails. */
    private void fetchMember(final String groupID, String userID, final ResponseCallback<GroupPartnerList> callback) {
        // The outcome reaches the caller only through callback, on whatever thread the repository
        // calls back on; that is why keep is synchronized.
        ChatUserRepository.getGroupMember(groupID, userID, new ResponseCallback<GroupMember>() {
            @Override
            public void onSuccess(GroupMember member) {
                // A null member counts as a failure, so a success never carries an empty list.
                if (member == null) {
                    callback.onFail(new KidException("no member"));
                    return;
                }
                // Cached before the callback runs, so a getCachedMembers call made inside the
                // caller's onSuccess already sees this member.
                keep(groupID, member);
                // A new list separate from the cached one, so the caller may change it without
                // touching the cache.
                ArrayList<GroupMember> list = new ArrayList<>();
                list.add(member);
                callback.onSuccess(new PartnerList(list));
            }

            @Override
            public void onFail(KidException e) {
                // Repository errors pass through unchanged, and nothing is cached.
                callback.onFail(e);
            }
        });
    }

    /**
     * Creates the group's list on first use, then replaces the entry with the same user id or
     * appends. Example: with u1 and u2 cached, an incoming u2 overwrites index 1 and keeps the
     * order; an incoming u3 is appended at index 2. A member whose user id is null never matches,
     * so each such member is appended.
     */
    private synchronized void keep(String groupID, GroupMember member) {
        ArrayList<GroupMember> list = members.get(groupID);
        if (list == null) {
            list = new ArrayList<>();
            members.put(groupID, list);
        }
        for (int i = 0; i < list.size(); i++) {
            // Cached entries without a user id are skipped here, since calling equals on them
            // would throw.
            if (list.get(i).getUserId() != null && list.get(i).getUserId().equals(member.getUserId())) {
                list.set(i, member);
                return;
            }
        }
        list.add(member);
    }

    /**
     * Fails on the caller's thread before returning; every operation this model does not serve
     * ends here.
     */
    private static void unsupported(ResponseCallback<?> callback) {
        callback.onFail(new KidException("group operation not supported"));
    }

    @Override
    public void setGroupManager(String groupID, String isGroupAdmit, ResponseCallback<GroupPartnerList> callback) {
        // The second argument is used as the user id of the member to fetch, and the answer lists
        // that member alone.
        fetchMember(groupID, isGroupAdmit, callback);
    }

    @Override
    public void setMsgNoDisturb(String sendKey, String groupID, boolean isOnDisturb, ResponseCallback<GroupPartnerList> callback) {
        fetchMember(sendKey, groupID, callback);
    }

    @Override
    public synchronized ArrayList<GroupMember> getCachedMembers(String groupId) {
        ArrayList<GroupMember> list = members.get(groupId);
        return list == null ? new ArrayList<GroupMember>() : new ArrayList<>(list);
    }

    @Override
    public synchronized void clear() {
        members.clear();
    }

    @Override
    public void saveGroupName(String groupID, String groupName) {
    }

    @Override
    public void addMembers(String groupID, String[] str, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void loadGroupInfo(String groupID, ResponseCallback<GroupInfo> callback) {
        unsupported(callback);
    }

    @Override
    public void removeMembers(String groupID, String[] userIDs, ResponseCallback<GroupPartnerList> callback1) {
        unsupported(callback1);
    }

    @Override
    public void renameMember(String groupID, String groupName, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void updateGroupSetting(String groupID, String groupName, boolean status, boolean b, ResponseCallback<GroupInfo> callback) {
        unsupported(callback);
    }

    @Override
    public void updateNotifySettings(String groupID, boolean isOnSave, boolean isOnTop, boolean isUpChange, boolean isDisturb, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void deleteMembers(String groupID, String[] userIdentities, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void setPermissions(String groupID, String[] userIdentities, boolean isGroupAdmit, boolean b, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void queryGroupInfo(String groupID, ResponseCallback<GroupInfo> callback, boolean localStrategy) {
        unsupported(callback);
    }

    @Override
    public void quitGroup(String identityInfo, String[] userID, ResponseCallback<GroupPartnerList> ok) {
        unsupported(ok);
    }

    @Override
    public void loadGroupByCode(String groupId, ResponseCallback<GroupInfo> callback) {
        unsupported(callback);
    }

    @Override
    public void sendGroupMessage(String groupId, String message, int msgType, UserIdentity userIdentity, ResponseCallback<String> callback) {
        unsupported(callback);
    }

    @Override
    public void queryGroupMember(String groupID, String userID, ResponseCallback<GroupInfo> callback) {
        unsupported(callback);
    }

    @Override
    public void loadGroupMembers(String groupID, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void loadLocalGroupInfo(String groupID, ResponseCallback<GroupInfo> callback) {
        unsupported(callback);
    }

    @Override
    public void loadRemoteGroupInfo(String groupID, ResponseCallback<GroupInfo> callback) {
        unsupported(callback);
    }

    @Override
    public void changeGroupAvatar(String groupID, String groupName, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void changeGroupAvatar(String groupID, List<UserIdentity> members, ResponseCallback<String> callback) {
        unsupported(callback);
    }

    @Override
    public void sendGroupMessages(String imGroupID, List<UserIdentity> selPics, ResponseCallback<String> callback) {
        unsupported(callback);
    }

    @Override
    public void forwardMessage(String targetGroupID, String groupID, String msgFormId, ResponseCallback<String> callback) {
        unsupported(callback);
    }

    @Override
    public void queryGroupByKey(String groupKey, String key, ResponseCallback<GroupInfo> callback) {
        unsupported(callback);
    }

    @Override
    public void updateGroupConfig(String groupID, String nofity, boolean b, boolean myVisible, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void loadPartners(String imGroupID, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void updateMemberRole(String imGroupID, String id, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void updateGroupProperty(String groupID, String value, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void refreshGroupMembers(String groupID, ResponseCallback<GroupPartnerList> callback) {
        unsupported(callback);
    }

    @Override
    public void uploadFiles(String groupId, List<UserIdentity> userIdentities, int uplodFileType, ResponseCallback<String> callback) {
        unsupported(callback);
    }

    /** The members of one answer; the count is the list's size. */
    private static class PartnerList implements GroupPartnerList {
        /**
         * Kept as given, not copied; fetchMember passes a list built only for this answer.
         */
        private final ArrayList<GroupMember> list;

        PartnerList(ArrayList<GroupMember> list) {
            this.list = list;
        }

        @Override
        public ArrayList<GroupMember> getIParterList() {
            return list;
        }

        @Override
        public String getLastUpdate() {
            // No update time is tracked, so this is always null.
            return null;
        }

        @Override
        public int getNumberCount() {
            return list.size();
        }
    }
}
