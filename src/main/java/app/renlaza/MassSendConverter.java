/*
 * Turns a web-bridge mass-send model into a MassSendRequest, and later turns that request plus the
 * response's GroupSendInfo into a KWMassChatMsg saved in the local mass chat store. buildRequest
 * runs first; sendMassChat needs the same request and returns without saving when the request or
 * the info is null. The message body passes through as text: buildRequest stores its body text and
 * type string, and sendMassChat rebuilds a body object from them.
 */
package app.renlaza;

import android.text.TextUtils;

import app.chat.ChatSdk;
import app.chat.store.MassChatStore;
import app.device.ChatUtils;
import chat.msgbody2.ChatMsgBodyFactory;

import com.quarinex.kidim.base.bridge.web.KWIMJSRenlazaModel;
import com.quarinex.kidim.bi.renlaza.model.KWGroupSendResponse;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import renlaza.MassSendRequest;

import java.util.ArrayList;
import java.util.List;

public class MassSendConverter {

    /**
     * Returns null when the model has no broadcast user list; an empty list still yields a request
     * with no targets. content must be non-null, because its body text is read unconditionally.
     */
    public static MassSendRequest buildRequest(
            KWIMJSRenlazaModel json, ChatMsgBody content, String msgType) {
        List<MassSendRequest.MassTargetId> targetIdList = new ArrayList<>();
        List<KWIMJSRenlazaModel.BroadcastUser> broadcastUserList = json.getBroadcastUsers();
        if (broadcastUserList == null) {
            return null;
        }
        for (KWIMJSRenlazaModel.BroadcastUser broadcastUser : broadcastUserList) {
            MassSendRequest.MassTargetId targetId = new MassSendRequest.MassTargetId();
            targetId.setUserName(broadcastUser.getUserName());
            targetId.setUserId(broadcastUser.getUserId());
            targetIdList.add(targetId);
        }
        MassSendRequest massSendRequest = new MassSendRequest();
        massSendRequest.setTargetIdList(targetIdList);
        massSendRequest.setMsgContent(content.getBodyText());
        massSendRequest.setMsgType(msgType);
        massSendRequest.setFromUserId(ChatSdk.getInstance().getUserId());
        massSendRequest.setFromUserType("0");
        massSendRequest.setSceneType(json.getSceneType());
        // The optional ids are copied only when non-empty, so otherwise the request keeps its
        // unset values.
        if (!TextUtils.isEmpty(json.getGid())) {
            massSendRequest.setGId(json.getGid());
        }
        if (!TextUtils.isEmpty(json.getGroupSendId())) {
            massSendRequest.setGroupSendId(json.getGroupSendId());
        }
        return massSendRequest;
    }

    public static void sendMassChat(MassSendRequest request, KWGroupSendResponse.GroupSendInfo info) {
        if (request == null || info == null) {
            return;
        }
        KWMassChatMsg kwMassChatMsg = new KWMassChatMsg();
        // The stored type is a string, so it is parsed back to an int to choose the body class,
        // and the body is then refilled from the text buildRequest saved.
        int msgType = ChatUtils.parseInt(request.getMsgType());
        ChatMsgBody content = ChatMsgBodyFactory.getInstance().createBody(msgType);
        content.parseBody(request.getMsgContent());
        kwMassChatMsg.msgBody = content;

        StringBuilder toUserIds = new StringBuilder();
        StringBuilder toUserNames = new StringBuilder();

        if (request.getTargetIdList() != null) {
            List<MassSendRequest.MassTargetId> targetIdList = request.getTargetIdList();
            // Counts every list entry, including null ones that add no id or name.
            kwMassChatMsg.setContactNum(targetIdList.size());
            for (int i = 0; i < targetIdList.size(); i++) {
                // A comma goes before every entry except the first, even a null one, so [A, null,
                // C] gives "A,,C" and names stay aligned with ids position for position.
                if (i != 0) {
                    toUserIds.append(",");
                    toUserNames.append(",");
                }
                MassSendRequest.MassTargetId targetId = targetIdList.get(i);
                if (targetId != null) {
                    toUserIds.append(targetId.getUserId());
                    toUserNames.append(targetId.getUserName());
                }
            }
        }

        // A missing or empty target list leaves both builders empty, so the recipient fields stay
        // unset.
        if (!TextUtils.isEmpty(toUserIds)) {
            kwMassChatMsg.setToUserIds(toUserIds.toString());
        }
        if (!TextUtils.isEmpty(toUserNames)) {
            kwMassChatMsg.setToUserNames(toUserNames.toString());
        }

        kwMassChatMsg.setId(info.getId());
        kwMassChatMsg.setGroupSendId(info.getGroupSendId());
        // The date comes from the response's time, not from the device clock.
        kwMassChatMsg.date = info.getNowTime();
        kwMassChatMsg.contentType = msgType;
        kwMassChatMsg.sceneType = request.getSceneType();
        kwMassChatMsg.setAppCode(request.getAppCode());

        MassChatStore.getInstance().saveMessage(kwMassChatMsg);
    }
}
