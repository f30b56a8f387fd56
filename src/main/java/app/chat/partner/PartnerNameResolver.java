/*
 * Builds a preview line for a chat session message. It asks the group model for the sender's group
 * member entry and puts the sender's name in front of the content, delivering the result through
 * NameCallback, sometimes as an empty string. A flag map keyed by thread and sender decides the
 * boolean passed with each request.
 */
package app.chat.partner;

import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.group.GroupMember;
import app.group.GroupModel;
import app.group.GroupPartnerList;

import app.api2.ModelRegistry;

import callback.ResponseCallback;

/**
 * Builds a session preview text prefixed with the partner's display name.
 */
public class PartnerNameResolver {

    /**
     * Keyed by thread plus sender id. A missing key yields true, and after the first request for a
     * pair the entry holds false, so later requests for that pair pass false.
     */
    public Map<String, Boolean> sentFlags = new HashMap<>();

    public interface NameCallback {
        void onNameReady(String displayName);
    }

    public void resolveDisplayName(ChatSessionMsg msg, String prefix, NameCallback callback) {
        GroupModel groupModel = ModelRegistry.getSingleton(GroupModel.class);
        String key = "kwQueryGcPartersWithOnceDataWithAllowNetSyncWrapper" + msg.getThread() + msg.fromUserID;
        Boolean sent = sentFlags.get(key);
        if (sent == null) {
            sent = true;
        }
        groupModel.setMsgNoDisturb(msg.getThread(), msg.fromUserID, sent, new ResponseCallback<GroupPartnerList>() {
            @Override
            public void onFail(KidException e) {
                // Without a name, the preview is the prefix plus the content, or empty when there
                // is no content.
                String content = !TextUtils.isEmpty(msg.getShowContent()) ? prefix + msg.getShowContent() : "";
                if (callback != null) {
                    callback.onNameReady(content);
                }
            }

            @Override
            public void onSuccess(GroupPartnerList data) {
                if (data == null) {
                    onFail(null);
                    return;
                }
                ArrayList<GroupMember> iParterList = data.getIParterList();
                if (iParterList == null || iParterList.isEmpty()) {
                    onFail(null);
                    return;
                }
                // Only the first returned member is used, and its user-defined name wins over its
                // user name. Example: prefix "[x]", name "Ann" and content "hi" give "[x]Ann:hi".
                GroupMember member = iParterList.get(0);
                if (member == null) {
                    onFail(null);
                    return;
                }
                String nickName = !TextUtils.isEmpty(member.getUserDefineName()) ? member.getUserDefineName() : member.getUserName();
                if (!TextUtils.isEmpty(nickName)) {
                    String content = !TextUtils.isEmpty(msg.getShowContent()) ? prefix + nickName + ":" + msg.getShowContent() : "";
                    if (callback != null) {
                        callback.onNameReady(content);
                    }
                } else {
                    onFail(null);
                }
            }
        });
        // Set as soon as the request is issued, whether or not it later succeeds.
        sentFlags.put(key, false);
    }
}
