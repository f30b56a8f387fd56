/*
 * Static builders for chat message bodies and whole ChatMsg envelopes. Each body builder copies
 * its arguments onto a fresh body object, with a few exceptions: it maps order data, falls back
 * between order codes, picks a system-notice subtype, or reads the video size from the file. The
 * envelope builders, newMsg, newSentMsg, newMsgWithId and newRedBagMsg, attach a body and differ
 * in the send status, channel and packet id they set. Temporary packet ids come from ChatMsgUtils,
 * so they carry its "_tmp" suffix.
 */
package app.chat.msg;

import android.content.res.Resources;
import android.text.TextUtils;

import app.chat.ChatSdk;
import app.chat.common.ServerTimeSync;

import com.alibaba.fastjson.JSON;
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
import com.quarinex.kidim.msg.model.ChatOrderMiddleLocalMsgBody;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.msg.model.ChatQuickAskMsgBody;
import com.quarinex.kidim.msg.model.ChatRedBagMsgBody;
import com.quarinex.kidim.msg.model.ChatSysActionMsgBody;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.kidim.msg.model.KWChatEvaluteMsgBody;
import com.quarinex.kidim.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.kidim.msg.model.KWIMChatOrderInfoMsgBody;
import com.quarinex.kidim.msg.model.KWIMChatPureTextMsgBody;

import chat.msg.body.HighlightLinkMsg;

import bean.OrderDetail;
import bean.OrderItem;
import bean.TradeItem;

import java.util.List;
import java.util.Map;

import media.MediaSizeUtils;

public class ChatMsgFactory {

    /**
     * Copies the local path, remote URL, length and size onto a new audio body as given, with no
     * checks.
     */
    public static ChatAudioMsgBody newAudioMsgBody(String localUrl, String webUrl, int length, int size) {
        ChatAudioMsgBody body = new ChatAudioMsgBody();
        body.localUrl = localUrl;
        body.webUrl = webUrl;
        body.length = length;
        body.size = size;
        return body;
    }

    public static ChatCommodityOrderMsgBody newCommodityOrderMsgBody(String orderNumber, String price, String time, String status, String icon) {
        ChatCommodityOrderMsgBody body = new ChatCommodityOrderMsgBody();
        body.orderNumber = orderNumber;
        body.price = price;
        body.time = time;
        body.status = status;
        body.icon = icon;
        return body;
    }

    /**
     * 红包消息
     * @param thread 会话ID
     * @param messageId 消息ID
     */
    public static ChatMsg newRedBagMsg(ChatRedBagMsgBody body, String userType, String thread, String messageId) {
        ChatMsg msg = new ChatMsg();
        msg.appCode = ChatSdk.getInstance().getAppCode();
        msg.fromUserID = ChatSdk.getInstance().getUserId();
        msg.thread = thread;
        msg.sceneType = userType;
        if (TextUtils.equals(userType, "15")) {
            msg.chatType = 2;
        } else {
            msg.chatType = 1;
        }
        msg.contentType = 520;
        msg.date = ServerTimeSync.getCurrentTimeMillis();
        msg.msgSendStatus = 188;
        msg.msgChannel = 1;
        if (TextUtils.isEmpty(messageId)) {
            msg.msgPacketId = ChatMsgUtils.toTmpName(body.id);
        } else {
            msg.msgPacketId = messageId;
        }
        msg.msgBody = body;
        return msg;
    }

    /**
     * Same fields as newCommodityMsgBody, but this middle body is also created with enabled set to
     * false.
     */
    public static ChatCommodityMiddleMsgBody newCommodityMiddleMsgBody(String commodityId, String icon, String title, String price) {
        ChatCommodityMiddleMsgBody body = new ChatCommodityMiddleMsgBody();
        body.commodityId = commodityId;
        body.icon = icon;
        body.title = title;
        body.price = price;
        body.enabled = false;
        return body;
    }

    public static ChatCommodityMsgBody newCommodityMsgBody(String commodityId, String icon, String title, String price) {
        ChatCommodityMsgBody body = new ChatCommodityMsgBody();
        body.commodityId = commodityId;
        body.icon = icon;
        body.title = title;
        body.price = price;
        return body;
    }

    public static ChatCouponMsgBody newCouponMsgBody(String couponLink) {
        ChatCouponMsgBody body = new ChatCouponMsgBody();
        body.couponLink = couponLink;
        return body;
    }

    public static ChatDraftMsgBody newDraftMsgBody(String content) {
        ChatDraftMsgBody body = new ChatDraftMsgBody();
        body.message = content;
        return body;
    }

    public static ChatEmjMsgBody newEmojiMsgBody(String stickerTitle, String stickerUrl, int w, int h) {
        ChatEmjMsgBody body = new ChatEmjMsgBody();
        body.stickerTitle = stickerTitle;
        body.stickerUrl = stickerUrl;
        body.width = w;
        body.height = h;
        return body;
    }

    public static KWChatEvaluteMsgBody newEvaluateMsgBody(String message, String event) {
        KWChatEvaluteMsgBody body = new KWChatEvaluteMsgBody();
        body.message = message;
        body.event = event;
        return body;
    }

    public static KWChatTextLeaveTipMsgBody newTextLeaveTipMsgBody(String message, String event) {
        KWChatTextLeaveTipMsgBody body = new KWChatTextLeaveTipMsgBody();
        body.message = message;
        body.event = event;
        return body;
    }

    public static ChatLinkMsgBody newLinkMsgBody(String icon, String link, String title, String content, String senderName, String senderIcon) {
        ChatLinkMsgBody body = new ChatLinkMsgBody();
        body.icon = icon;
        body.link = link;
        body.title = title;
        body.content = content;
        body.senderName = senderName;
        body.senderIcon = senderIcon;
        return body;
    }

    /**
     * Copies every listed field of the order item one to one and adds the caller's message;
     * orderItem must not be null, since its getters are called without a check.
     */
    public static KWIMChatOrderInfoMsgBody newOrderInfoMsgBody(OrderItem orderItem, String message) {
        KWIMChatOrderInfoMsgBody body = new KWIMChatOrderInfoMsgBody();

        body.bdealcode = orderItem.getBdealcode();
        body.logo = orderItem.getLogo();
        body.title = orderItem.getTitle();
        body.gentime = orderItem.getGentime();
        body.payment = orderItem.getPayment();
        body.state = orderItem.getState();
        body.stateString = orderItem.getStateString();
        body.dealtypeString = orderItem.getDealtypeString();
        body.dealcode = orderItem.getDealcode();
        body.dealtype = orderItem.getDealtype();
        body.skuid = orderItem.getSkuid();
        body.number = orderItem.getNumber();
        body.price = orderItem.getPrice();
        body.message = message;
        return body;
    }

    /**
     * Builds a local order card from an order detail, taking item data from the first trade entry
     * only.
     */
    public static ChatOrderMiddleLocalMsgBody newOrderMiddleLocalMsgBody(OrderDetail orderDetail, String message) {
        ChatOrderMiddleLocalMsgBody body = new ChatOrderMiddleLocalMsgBody();

        String bDealcode = orderDetail.getBdealcode();
        String dealcode = orderDetail.getDealcode();

        // Each code falls back on the other when empty: bdealcode "" and dealcode "D1" set both
        // fields to "D1". If both are empty, both fields stay as given.
        body.bdealcode = TextUtils.isEmpty(bDealcode) ? dealcode : bDealcode;
        body.dealcode = TextUtils.isEmpty(dealcode) ? bDealcode : dealcode;

        List<TradeItem> trade = orderDetail.getTradelist();
        // A null or empty trade list leaves logo, title, skuid, number and price unset on the
        // body.
        if (trade != null && trade.size() > 0) {
            TradeItem tradeItem = trade.get(0);
            body.logo = tradeItem.getLogo();
            body.title = tradeItem.getTitle();
            body.skuid = tradeItem.getSkuid();
            body.number = tradeItem.getNumber();
            body.price = tradeItem.getPrice();
        }

        body.gentime = orderDetail.getGentime();
        body.payment = orderDetail.getPayment();
        body.state = orderDetail.getState();
        body.stateString = orderDetail.getStateString();
        body.dealtypeString = orderDetail.getDealtypeString();
        body.dealtype = orderDetail.getDealtype();
        body.message = message;
        return body;
    }

    /**
     * The remote URL is stored in the body's message field, not in a URL field, so readers of the
     * body must look there.
     */
    public static ChatPicMsgBody newPicMsgBody(String localUrl, String webUrl, int w, int h) {
        ChatPicMsgBody body = new ChatPicMsgBody();
        body.localUrl = localUrl;
        body.message = webUrl;
        body.width = w;
        body.height = h;
        return body;
    }

    public static KWIMChatPureTextMsgBody newPureTextMsgBody(String text) {
        KWIMChatPureTextMsgBody body = new KWIMChatPureTextMsgBody();
        body.text = text;
        return body;
    }

    public static ChatQuickAskMsgBody newQuickAskMsgBody(String message) {
        ChatQuickAskMsgBody body = new ChatQuickAskMsgBody();
        body.message = message;
        return body;
    }

    /**
     * Envelope with send status 1, channel 0 and a fresh UUID-based temporary packet id; the
     * caller supplies every routing field and the date.
     */
    public static ChatMsg newMsg(ChatMsgBody body, String targetUserId, String fromuserID, String groupID, String thread, int chatType, int contentType, long date) {
        ChatMsg msg = new ChatMsg();
        msg.targetUserID = targetUserId;
        msg.fromUserID = fromuserID;
        msg.groupID = groupID;
        msg.thread = thread;
        msg.chatType = chatType;
        msg.contentType = contentType;
        msg.date = date;
        msg.msgSendStatus = 1;
        msg.msgChannel = 0;
        msg.msgPacketId = ChatMsgUtils.newTmpId();
        msg.msgBody = body;
        return msg;
    }

    /**
     * Like newMsg, but keeps the caller's packet id. It leaves msgSendStatus unset and falls back
     * to a fresh temporary id only when packetId is null or empty.
     */
    public static ChatMsg newMsgWithId(ChatMsgBody body, String targetUserId, String fromuserID, String groupID, String thread, int chatType, int contentType, String packetId, long date) {
        ChatMsg msg = new ChatMsg();
        msg.targetUserID = targetUserId;
        msg.fromUserID = fromuserID;
        msg.groupID = groupID;
        msg.thread = thread;
        msg.chatType = chatType;
        msg.contentType = contentType;
        msg.msgPacketId = packetId;
        msg.msgChannel = 0;
        msg.date = date;
        msg.msgBody = body;

        if (TextUtils.isEmpty(packetId)) {
            msg.msgPacketId = ChatMsgUtils.newTmpId();
        }

        return msg;
    }

    /**
     * New red-bag bodies always start with status 0.
     */
    public static ChatRedBagMsgBody newRedBagMsgBody(int type, String id, String title) {
        ChatRedBagMsgBody body = new ChatRedBagMsgBody();
        body.status = 0;
        body.type = type;
        body.id = id;
        body.title = title;
        return body;
    }

    /**
     * Differs from newMsg only in send status 0 and channel 1. Status 0 is the state
     * ChatMsgUtils.markSendTimeout turns into 2 once the message is over 60 seconds old.
     */
    public static ChatMsg newSentMsg(ChatMsgBody body, String targetUserId, String fromUserId, String groupID, String thread, int chatType, int contentType, long date) {
        ChatMsg msg = new ChatMsg();
        msg.targetUserID = targetUserId;
        msg.fromUserID = fromUserId;
        msg.groupID = groupID;
        msg.thread = thread;
        msg.chatType = chatType;
        msg.contentType = contentType;
        msg.date = date;
        msg.msgSendStatus = 0;
        msg.msgChannel = 1;
        msg.msgPacketId = ChatMsgUtils.newTmpId();
        msg.msgBody = body;
        return msg;
    }

    /**
     * Chooses the system body subtype. For type "system_msg", the "cmd" extra picks an offline
     * hint, an evaluate hint or a plain text hint. Any other type gets a ChatSysActionMsgBody
     * carrying the raw extras, even when they are null.
     */
    public static ChatMsgBody newSysMsgBody(String type, Map<String, String> extras, Resources res) {
        ChatSysMsgBody body = null;
        if (TextUtils.equals(type, "system_msg")) {
            // For "system_msg" with null or empty extras, no branch runs and the method returns
            // null.
            if (extras != null && !extras.isEmpty()) {
                if (TextUtils.equals("OFF_LINE", extras.get("cmd"))) {
                    body = new ChatTextHintEventMsgBody();
                    body.noticeType = type;
                    // The %s is left unformatted here; whoever displays the hint must fill it.
                    body.showContent = "客服MM不在线 %s";
                    ((ChatTextHintEventMsgBody) body).eventContent = "点击可留言";
                    body.extras = extras;
                } else if (TextUtils.equals("EVALUATE_ASK", extras.get("cmd"))) {
                    body = new ChatTextHintEventMsgBody();
                    ((ChatTextHintEventMsgBody) body).noticeType = type;
                    // Without Resources the evaluate hint keeps no showContent; only the event
                    // text and extras are set.
                    if (res != null) {
                        ((ChatTextHintEventMsgBody) body).showContent = res.getString(R.string.im_placeholder_1);
                    }
                    ((ChatTextHintEventMsgBody) body).eventContent = "评价!";
                    body.extras = extras;
                } else {
                    body = new ChatTextHintMsgBody();
                    body.noticeType = type;
                    body.showContent = extras.get("info");
                    body.extras = extras;

                    // The "attrs" extra is parsed as a JSON array of HighlightLinkMsg. Malformed
                    // JSON is logged and leaves attrs unset, so the hint still shows its "info"
                    // text.
                    try {
                        String attrs = extras.get("attrs");
                        if (!TextUtils.isEmpty(attrs)) {
                            body.attrs = JSON.parseArray(attrs, HighlightLinkMsg.class);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            body = new ChatSysActionMsgBody();
            body.noticeType = type;
            body.extras = extras;
        }

        return body;
    }

    public static ChatTextMsgBody newTextMsgBody(String message) {
        ChatTextMsgBody body = new ChatTextMsgBody();
        body.message = message;
        return body;
    }

    /**
     * The web URL becomes the thumbnail URL. Width and height are read from the local file.
     */
    public static ChatVideoMsgBody newVideoMsgBody(String localUrl, String webUrl, long length) {
        ChatVideoMsgBody body = new ChatVideoMsgBody();
        body.localUrl = localUrl;
        body.thumbnailUrl = webUrl;
        body.length = length;
        // Any failure while reading the video size, including a missing file or a short array, is
        // swallowed, leaving width and height at their defaults.
        try {
            int[] vals = MediaSizeUtils.getVideoSize(localUrl);
            body.width = vals[0];
            body.height = vals[1];
        } catch (Throwable ignored) {
        }
        return body;
    }
}
