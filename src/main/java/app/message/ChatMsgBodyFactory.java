/*
 * Builds chat message bodies and wraps them in ChatMsg records. Each body factory creates one
 * model object and copies its arguments into public fields with no checks, so null or empty values
 * pass through unchanged. The three message factories set addressing, type, date and body, then
 * differ in channel, send status and how msgPacketId is chosen, using ChatUtils.newTmpId for fresh
 * ids. buildSysMsgBody picks a system body subtype from the notice type and the cmd entry of the
 * extras map.
 */
package app.message;

import android.content.res.Resources;
import android.text.TextUtils;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityMiddleMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityOrderMsgBody;
import com.quarinex.kidim.msg.model.ChatCouponMsgBody;
import com.quarinex.kidim.msg.model.ChatDraftMsgBody;
import com.quarinex.kidim.msg.model.ChatEmjMsgBody;
import com.quarinex.kidim.msg.model.ChatLinkMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.msg.model.ChatQuickAskMsgBody;
import com.quarinex.kidim.msg.model.ChatSysActionMsgBody;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.kidim.msg.model.KWChatEvaluteMsgBody;
import com.quarinex.kidim.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.kidim.msg.model.KWIMChatPureTextMsgBody;

import media.MediaSizeUtils;

import java.util.Map;

public class ChatMsgBodyFactory {

    /**
     * Copies the local and remote locations, the length and the size exactly as the caller passes
     * them.
     */
    public static ChatAudioMsgBody newAudioBody(String localUrl, String webUrl, int length, int size) {
        ChatAudioMsgBody chatAudioMsgBody = new ChatAudioMsgBody();
        chatAudioMsgBody.localUrl = localUrl;
        chatAudioMsgBody.webUrl = webUrl;
        chatAudioMsgBody.length = length;
        chatAudioMsgBody.size = size;
        return chatAudioMsgBody;
    }

    /**
     * All order values stay strings, so no price or time formatting happens here.
     */
    public static ChatCommodityOrderMsgBody newCommodityOrderBody(String number, String price, String time, String status, String icon) {
        ChatCommodityOrderMsgBody chatCommodityOrderMsgBody = new ChatCommodityOrderMsgBody();
        chatCommodityOrderMsgBody.orderNumber = number;
        chatCommodityOrderMsgBody.price = price;
        chatCommodityOrderMsgBody.time = time;
        chatCommodityOrderMsgBody.status = status;
        chatCommodityOrderMsgBody.icon = icon;
        return chatCommodityOrderMsgBody;
    }

    public static ChatCommodityMiddleMsgBody newCommodityMiddleBody(String id, String icon, String title, String price) {
        ChatCommodityMiddleMsgBody chatCommodityMsgBody = new ChatCommodityMiddleMsgBody();
        chatCommodityMsgBody.commodityId = id;
        chatCommodityMsgBody.icon = icon;
        chatCommodityMsgBody.title = title;
        chatCommodityMsgBody.price = price;
        // The middle commodity body is created with enabled set to false.
        chatCommodityMsgBody.enabled = false;
        return chatCommodityMsgBody;
    }

    /**
     * Unlike newCommodityMiddleBody, this leaves enabled at the model's default.
     */
    public static ChatCommodityMsgBody newCommodityBody(String id, String icon, String title, String price) {
        ChatCommodityMsgBody chatCommodityMsgBody = new ChatCommodityMsgBody();
        chatCommodityMsgBody.commodityId = id;
        chatCommodityMsgBody.icon = icon;
        chatCommodityMsgBody.title = title;
        chatCommodityMsgBody.price = price;
        return chatCommodityMsgBody;
    }

    public static ChatCouponMsgBody newCouponBody(String couponLink) {
        ChatCouponMsgBody chatCouponMsgBody = new ChatCouponMsgBody();
        chatCouponMsgBody.couponLink = couponLink;
        return chatCouponMsgBody;
    }

    public static ChatDraftMsgBody newDraftBody(String text) {
        ChatDraftMsgBody chatDraftMsgBody = new ChatDraftMsgBody();
        chatDraftMsgBody.message = text;
        return chatDraftMsgBody;
    }

    /**
     * Width and height are stored as passed, with no check for zero or negative sizes.
     */
    public static ChatEmjMsgBody newEmojiBody(String stickerTitle, String stickerUrl, int width, int height) {
        ChatEmjMsgBody chatEmojiMsgBody = new ChatEmjMsgBody();
        chatEmojiMsgBody.stickerTitle = stickerTitle;
        chatEmojiMsgBody.stickerUrl = stickerUrl;
        chatEmojiMsgBody.width = width;
        chatEmojiMsgBody.height = height;
        return chatEmojiMsgBody;
    }

    /**
     * The evaluate and leave-tip factories both take a message and an event string into fields of
     * the same names.
     */
    public static KWChatEvaluteMsgBody newEvaluateBody(String message, String event) {
        KWChatEvaluteMsgBody chatEvaluateMsgBody = new KWChatEvaluteMsgBody();
        chatEvaluateMsgBody.message = message;
        chatEvaluateMsgBody.event = event;
        return chatEvaluateMsgBody;
    }

    public static KWChatTextLeaveTipMsgBody newLeaveTipBody(String message, String event) {
        KWChatTextLeaveTipMsgBody chatTextLeaveTipMsgBody = new KWChatTextLeaveTipMsgBody();
        chatTextLeaveTipMsgBody.message = message;
        chatTextLeaveTipMsgBody.event = event;
        return chatTextLeaveTipMsgBody;
    }

    public static ChatLinkMsgBody newLinkBody(String icon, String link, String title, String content, String senderName, String senderIcon) {
        ChatLinkMsgBody chatLinkMsgBody = new ChatLinkMsgBody();
        chatLinkMsgBody.icon = icon;
        chatLinkMsgBody.link = link;
        chatLinkMsgBody.title = title;
        chatLinkMsgBody.content = content;
        chatLinkMsgBody.senderName = senderName;
        chatLinkMsgBody.senderIcon = senderIcon;
        return chatLinkMsgBody;
    }

    /**
     * The remote URL is stored in message rather than in a webUrl field, so code that reads a
     * picture body must look there.
     */
    public static ChatPicMsgBody newPicBody(String localUrl, String webUrl, int width, int height) {
        ChatPicMsgBody chatPicMsgBody = new ChatPicMsgBody();
        chatPicMsgBody.localUrl = localUrl;
        chatPicMsgBody.message = webUrl;
        chatPicMsgBody.width = width;
        chatPicMsgBody.height = height;
        return chatPicMsgBody;
    }

    public static KWIMChatPureTextMsgBody newPureTextBody(String text) {
        KWIMChatPureTextMsgBody chatPureTextMsgBody = new KWIMChatPureTextMsgBody();
        chatPureTextMsgBody.text = text;
        return chatPureTextMsgBody;
    }

    public static ChatQuickAskMsgBody newQuickAskBody(String message) {
        ChatQuickAskMsgBody chatQuickAskMsgBody = new ChatQuickAskMsgBody();
        chatQuickAskMsgBody.message = message;
        return chatQuickAskMsgBody;
    }

    /**
     * Builds an outgoing message with send status 1, channel 0 and a fresh random temporary packet
     * id ending in _tmp, so separate calls get different ids.
     */
    public static ChatMsg newMsg(ChatMsgBody body, String targetId, String fromId, String groupId, String thread, int chatType, int contentType, long date) {
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.targetUserID = targetId;
        chatMsg.fromUserID = fromId;
        chatMsg.groupID = groupId;
        chatMsg.thread = thread;
        chatMsg.chatType = chatType;
        chatMsg.contentType = contentType;
        chatMsg.date = date;
        chatMsg.msgSendStatus = 1;
        chatMsg.msgChannel = 0;
        chatMsg.msgPacketId = ChatUtils.newTmpId();
        chatMsg.msgBody = body;
        return chatMsg;
    }

    /**
     * Keeps the caller's packet id and uses a fresh temporary id only when that id is null or
     * empty; msgSendStatus is not touched and keeps the ChatMsg default.
     */
    public static ChatMsg newMsgWithId(ChatMsgBody body, String targetId, String fromId, String groupId, String thread, int chatType, int contentType, String id, long date) {
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.targetUserID = targetId;
        chatMsg.fromUserID = fromId;
        chatMsg.groupID = groupId;
        chatMsg.thread = thread;
        chatMsg.chatType = chatType;
        chatMsg.contentType = contentType;
        chatMsg.msgPacketId = id;
        chatMsg.msgChannel = 0;
        chatMsg.date = date;
        chatMsg.msgBody = body;
        // Checked after the field is set, so both null and empty ids end up replaced.
        if (TextUtils.isEmpty(id)) {
            chatMsg.msgPacketId = ChatUtils.newTmpId();
        }
        return chatMsg;
    }

    /**
     * Incoming counterpart of newMsg: send status 0 and channel 1, still with a fresh temporary
     * id.
     */
    public static ChatMsg newReceivedMsg(ChatMsgBody msgBody, String targetUserId, String fromUserId, String groupId, String thread, int chatType, int contentType, long date) {
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.targetUserID = targetUserId;
        chatMsg.fromUserID = fromUserId;
        chatMsg.groupID = groupId;
        chatMsg.thread = thread;
        chatMsg.chatType = chatType;
        chatMsg.contentType = contentType;
        chatMsg.date = date;
        chatMsg.msgSendStatus = 0;
        chatMsg.msgChannel = 1;
        chatMsg.msgPacketId = ChatUtils.newTmpId();
        chatMsg.msgBody = msgBody;
        return chatMsg;
    }

    /**
     * Returns null only for a system_msg notice with a null or empty extras map. Any other notice
     * type yields a ChatSysActionMsgBody holding the extras, even when they are null.
     */
    public static ChatMsgBody buildSysMsgBody(String noticeType, Map<String, String> ext, Resources resources) {

        ChatSysMsgBody msgBody = null;

        if (TextUtils.equals(noticeType, "system_msg")) {

            if (ext == null || ext.isEmpty()) {
                return null;
            }
            // cmd OFF_LINE gives a hint-with-event body whose show text carries a %s placeholder,
            // which this method leaves unfilled, plus a fixed event label.
            if (TextUtils.equals("OFF_LINE", ext.get("cmd"))) {
                msgBody = new ChatTextHintEventMsgBody();
                msgBody.noticeType = noticeType;
                ((ChatTextHintEventMsgBody) msgBody).showContent = "客服MM不在线 %s";
                ((ChatTextHintEventMsgBody) msgBody).eventContent = "点击可留言";
                msgBody.extras = ext;
            } else if (TextUtils.equals("EVALUATE_ASK", ext.get("cmd"))) {
                msgBody = new ChatTextHintEventMsgBody();
                msgBody.noticeType = noticeType;
                // Without Resources the show text stays unset but the event label is still filled,
                // so a null resources argument does not throw here.
                if (resources != null) {
                    ((ChatTextHintEventMsgBody) msgBody).showContent = resources.getString(R.string.im_placeholder_1);
                }
                ((ChatTextHintEventMsgBody) msgBody).eventContent = "评价!";
                msgBody.extras = ext;
            } else {
                // Any other or missing cmd falls through to a plain hint body showing the info
                // entry; for example cmd X with info hi shows hi, and a map without info shows
                // null.
                msgBody = new ChatTextHintMsgBody();
                msgBody.noticeType = noticeType;
                msgBody.showContent = ext.get("info");
                msgBody.extras = ext;
            }
        } else {
            msgBody = new ChatSysActionMsgBody();
            msgBody.noticeType = noticeType;
            msgBody.extras = ext;
        }

        return msgBody;
    }

    public static ChatTextMsgBody newTextBody(String text) {
        ChatTextMsgBody chatTextMsgBody = new ChatTextMsgBody();
        chatTextMsgBody.message = text;
        return chatTextMsgBody;
    }

    /**
     * The webUrl argument is stored as thumbnailUrl, and width and height are read from the local
     * file.
     */
    public static ChatVideoMsgBody newVideoBody(String localUrl, String webUrl, long length) {
        ChatVideoMsgBody chatTextMsgBody = new ChatVideoMsgBody();
        chatTextMsgBody.localUrl = localUrl;
        chatTextMsgBody.thumbnailUrl = webUrl;
        chatTextMsgBody.length = length;

        int[] wh;
        // Any failure while reading the size, including a null path or a too-short array, is
        // swallowed, leaving width and height at their defaults while the body is still returned.
        try {
            wh = MediaSizeUtils.getVideoSize(localUrl);
            chatTextMsgBody.width = wh[0];
            chatTextMsgBody.height = wh[1];
        } catch (Throwable e) {
        }

        return chatTextMsgBody;
    }
}
