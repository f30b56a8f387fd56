/*
 * Holds one chat message as a flat set of public fields that fastjson and Gson fill from server
 * JSON, and moves it between Android components as a Parcelable. All three constructors start from
 * the same defaults; the copy and parcel constructors then overwrite them, either from another
 * message or from a parcel written by writeToParcel in the same field order. The typed body is
 * kept apart from the raw msgContent text. getChatMsgBody builds it lazily through
 * ChatMsgBodyFactory, keyed by contentType. Messages sort by date through compareTo.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import chat.message.BaseChatMessageBody;

import chat.msgbody.ChatMsgBodyFactory;

import chat.support.ChatMessage;

/**
 * 聊天消息
 */
public class ChatMsg extends BaseChatMessageBody implements ChatMessage,
        Parcelable, Comparable<ChatMsg> {
    /**
     * Lets Android rebuild a ChatMsg from a parcel; every call goes through the ChatMsg(Parcel)
     * constructor, so the read order there fixes the layout.
     */
    public static final Parcelable.Creator<ChatMsg> CREATOR = new Parcelable.Creator<ChatMsg>() {
        public ChatMsg createFromParcel(Parcel in) {
            return new ChatMsg(in);
        }

        public ChatMsg[] newArray(int size) {
            return new ChatMsg[size];
        }
    };
    /**
     * Carried by copyFrom but not parceled, so it is null after a message crosses a parcel.
     */
    public String extraInfo;
    public boolean visible; // 消息可见性
    public int id;
    public int session;
    @JSONField(name = "businessKey")
    @SerializedName("businessKey")
    public String thread;
    public int chatType;
    /**
     * Read from the msgType key, and chooses the body class in getChatMsgBody; the constructors
     * default it to 100.
     */
    @JSONField(name = "msgType")
    @SerializedName("msgType")
    public int contentType;
    public int subType;  // 消息子类型
    public int msgChannel;
    public int msgSendStatus; // 发送状态
    public boolean reSending; // 是否重发
    /**
     * The value returned by getMsgState and getIsRead, and written by both setRead and setIsRead.
     */
    @JSONField(name = "isRead")
    @SerializedName("isRead")
    public int isRead; // 是否已读
    public int msgReceivedStatus; // 接收状态
    public int userType;
    /**
     * checkMode and checkOrderIndex are written by the setkwBubble setters and read back through
     * getMsgType and getMsgLevel; neither is parceled, so both are 0 after unparceling.
     */
    public int checkMode;
    public int checkOrderIndex;
    public int attachmentStatus; // 附件状态
    /**
     * Like reSending, progress is not written to a parcel, so an unparceled message starts at 0.
     */
    public int progress;
    @JSONField(name = "msgId")
    @SerializedName("msgId")
    public String msgPacketId; // 消息包ID
    @JSONField(name = "contactId")
    @SerializedName("contactId")
    public String targetUserId; // 目标用户id
    @JSONField(name = "fromUserId")
    @SerializedName("fromUserId")
    public String fromUserId; // 来源用户id
    @JSONField(name = "fromUserName")
    @SerializedName("fromUserName")
    public String fromUserName; // 来源用户名

    public String groupId;
    @JSONField(name = "appCode")
    @SerializedName("appCode")
    public String appCode;
    public String sex;

    /**
     * 消息时间
     */
    @JSONField(name = "nowTime")
    @SerializedName("nowTime")
    public long date;
    /**
     * 消息
     */
    @JSONField(name = "msgContent")
    @SerializedName("msgContent")
    public String msgContent;
    /**
     * Parceled with writeParcelable and shared by reference in copyFrom.
     */
    public ChatTextMsgBody textBody;

    @JSONField(name = "contactAvatar")
    @SerializedName("contactAvatar")
    public String avatarUrl;
    @JSONField(name = "contactName")
    @SerializedName("contactName")
    public String whoSay;

    @JSONField(name = "sceneType")
    @SerializedName("sceneType")
    public String sceneType;

    /**
     * Parceled as an int, 1 for true and 0 for false.
     */
    public boolean enabledFlag;

    /**
     * Sets the defaults shared by all three constructors: chatType 1, subType 1, contentType 100,
     * msgSendStatus 1, visible true and empty strings for ids and names; appCode, msgContent and
     * sceneType are left null.
     */
    public ChatMsg() {
        id = 0;
        session = 0;
        msgPacketId = "";
        thread = "";
        chatType = 1;
        subType = 1;
        contentType = 100;
        targetUserId = "";
        fromUserId = "";
        fromUserName = "";
        groupId = "";
        date = 0;
        msgChannel = 0;
        msgSendStatus = 1;
        msgReceivedStatus = 0;
        attachmentStatus = 0;
        progress = 0;
        sex = "";
        avatarUrl = "";
        whoSay = "";
        reSending = false;
        enabledFlag = false;

        /* 默认为 true ：不设置可见性默认所有消息可见*/
        visible = true;

        textBody = null; // 原文消息内容
        extraInfo = null;
    }

    /**
     * altChatMsg must be non-null, since copyFrom reads its fields directly; the defaults set
     * first only survive for fields copyFrom skips.
     */
    public ChatMsg(ChatMsg altChatMsg) {
        id = 0;
        session = 0;
        msgPacketId = "";
        thread = "";
        chatType = 1;
        subType = 1;
        contentType = 100;
        targetUserId = "";
        fromUserId = "";
        fromUserName = "";
        groupId = "";
        date = 0;
        msgChannel = 0;
        msgSendStatus = 1;
        msgReceivedStatus = 0;
        attachmentStatus = 0;
        progress = 0;
        sex = "";
        avatarUrl = "";
        whoSay = "";
        reSending = false;
        enabledFlag = false;
        visible = true;
        textBody = null;
        extraInfo = null;
        copyFrom(altChatMsg);
    }

    /**
     * This copies references, not contents, so chatMsgBody and textBody end up shared between both
     * messages. progress and reSending are not copied and keep the constructor defaults.
     */
    private void copyFrom(ChatMsg altChatMsg) {
        id = altChatMsg.id;
        session = altChatMsg.session;
        msgPacketId = altChatMsg.msgPacketId;
        thread = altChatMsg.thread;
        targetUserId = altChatMsg.targetUserId;
        fromUserId = altChatMsg.fromUserId;
        fromUserName = altChatMsg.fromUserName;
        groupId = altChatMsg.groupId;
        date = altChatMsg.date;
        msgChannel = altChatMsg.msgChannel;
        msgSendStatus = altChatMsg.msgSendStatus;
        msgReceivedStatus = altChatMsg.msgReceivedStatus;
        isRead = altChatMsg.isRead;
        this.appCode = altChatMsg.appCode;
        chatType = altChatMsg.chatType;
        contentType = altChatMsg.contentType;
        subType = altChatMsg.subType;
        msgContent = altChatMsg.msgContent;
        sex = altChatMsg.sex;
        whoSay = altChatMsg.whoSay;
        avatarUrl = altChatMsg.avatarUrl;
        enabledFlag = altChatMsg.enabledFlag;
        attachmentStatus = altChatMsg.attachmentStatus;
        sceneType = altChatMsg.sceneType;
        userType = altChatMsg.userType;
        visible = altChatMsg.visible;
        checkMode = altChatMsg.checkMode;
        checkOrderIndex = altChatMsg.checkOrderIndex;
        extraInfo = altChatMsg.extraInfo;
        chatMsgBody = altChatMsg.chatMsgBody;
        textBody = altChatMsg.textBody;
    }

    /**
     * Backed by checkMode, not by contentType; contentType is read through getContentType.
     */
    @Override
    public int getMsgType() {
        return checkMode;
    }

    /**
     * Backed by checkOrderIndex, which setkwBubbleCheckOrderIndex writes.
     */
    @Override
    public int getMsgLevel() {
        return checkOrderIndex;
    }

    /**
     * Returns isRead, the same value as getIsRead.
     */
    @Override
    public int getMsgState() {
        return isRead;
    }

    public String getAppCode() {
        return appCode;
    }

    @Override
    public int getAttachmentStatus() {
        return attachmentStatus;
    }

    /**
     * 头像地址
     * 
     * @return
     */
    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Builds the body once: the factory picks a class for contentType, setText parses msgContent
     * into it, and the result is cached in chatMsgBody. Once the cache is set, later changes to
     * msgContent or contentType are not seen. chatMsgBody is not parceled, so a message read from
     * a parcel rebuilds its body here.
     */
    @Override
    public ChatMsgBody getChatMsgBody() {
        if (chatMsgBody == null) {
            ChatMsgBody body = ChatMsgBodyFactory.getInstance().createBody(contentType);
            body.setText(msgContent);
            chatMsgBody = body;
        }
        return (ChatMsgBody)chatMsgBody;
    }

    /**
     * 消息类型
     *
     * @return
     */
    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    /**
     * 时间
     *
     * @return
     */
    @Override
    public long getDate() {
        return date;
    }

    /**
     * 来源ID
     * 
     * @return
     */
    @Override
    public String getFromUserID() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    /**
     * 群id
     * 
     * @return
     */
    @Override
    public String getGroupID() {
        return groupId;
    }

    /**
     * ID
     * 
     * @return
     */
    @Override
    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * 消息渠道
     * 
     * @return
     */
    @Override
    public int getMsgChannel() {
        return msgChannel;
    }

    @Override
    public String getMsgContent() {
        return msgContent;
    }

    @Override
    public String getMsgPacketId() {
        return msgPacketId;
    }

    @Override
    public int getMsgReceivedStatus() {
        return msgReceivedStatus;
    }

    @Override
    public int getMsgSendStatus() {
        return msgSendStatus;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getSceneType() {
        return sceneType;
    }

    @Override
    public int getSession() {
        return session;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    /**
     * 目标ID
     *
     * @return
     */
    @Override
    public String getTargetUserID() {
        return targetUserId;
    }

    /**
     * 基于业务的主键
     *
     * @return the thread
     */
    @Override
    public String getThread() {
        return thread;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    /**
     * 谁说
     *
     * @return
     */
    @Override
    public String getWhoSay() {
        return whoSay;
    }

    /**
     * Orders by date ascending; for example, 5 against 7 gives -1. Explicit comparisons avoid
     * narrowing a long difference to int. Equal dates compare as 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(ChatMsg chatMsg) {
        if (date > chatMsg.date) {
            return 1;
        } else if (date == chatMsg.date) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean isReSending() {
        return reSending;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    @Override
    public void setAttachmentStatus(int attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public void setFromUserID(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    @Override
    public void setGroupID(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public void setMsgChannel(int msgChannel) {
        this.msgChannel = msgChannel;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public void setMsgPacketId(String msgPacketId) {
        this.msgPacketId = msgPacketId;
    }

    @Override
    public void setMsgReceivedStatus(int msgReceivedStatus) {
        this.msgReceivedStatus = msgReceivedStatus;
    }

    @Override
    public void setMsgSendStatus(int msgStatus) {
        this.msgSendStatus = msgStatus;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void setReSending(boolean reSending) {
        this.reSending = reSending;
    }

    /**
     * Writes the same isRead field as setIsRead.
     */
    @Override
    public void setRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public void setSession(int session) {
        this.session = session;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public void setTargetUserID(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public void setThread(String thread) {
        this.thread = thread;
    }

    @Override
    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public void setWhoSay(String whoSay) {
        this.whoSay = whoSay;
    }

    /**
     * Stores checkMode, which getMsgType returns.
     */
    @Override
    public void setkwBubbleCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public void setkwBubbleCheckOrderIndex(int index) {
        this.checkOrderIndex = index;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match ChatMsg(Parcel) exactly, because parcels are read by
     * position. userType, progress, reSending, visible, checkMode, checkOrderIndex, extraInfo and
     * chatMsgBody are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(session);
        dest.writeString(msgPacketId);
        dest.writeString(thread);
        dest.writeString(targetUserId);
        dest.writeString(fromUserId);
        dest.writeString(groupId);
        dest.writeLong(date);
        dest.writeInt(msgChannel);
        dest.writeInt(msgSendStatus);
        dest.writeInt(msgReceivedStatus);
        dest.writeInt(isRead);
        dest.writeString(appCode);

        // base
        dest.writeInt(chatType);
        dest.writeInt(contentType);
        dest.writeInt(subType);
        dest.writeString(msgContent);
        dest.writeString(sex);
        dest.writeString(whoSay);
        dest.writeString(avatarUrl);
        dest.writeInt(enabledFlag ? 1 : 0);
        dest.writeInt(attachmentStatus);
        dest.writeString(fromUserName);
        dest.writeString(sceneType);
        // writeParcelable stores the class name with the body, so a null textBody reads back as
        // null.
        dest.writeParcelable(textBody, flags);
    }

    /**
     * Starts from the same defaults as the other constructors, so fields missing from the parcel
     * (visible, checkMode, userType and others) keep them.
     */
    public ChatMsg(Parcel in) {
        id = 0;
        session = 0;
        msgPacketId = "";
        thread = "";
        chatType = 1;
        subType = 1;
        contentType = 100;
        targetUserId = "";
        fromUserId = "";
        fromUserName = "";
        groupId = "";
        date = 0;
        msgChannel = 0;
        msgSendStatus = 1;
        msgReceivedStatus = 0;
        attachmentStatus = 0;
        progress = 0;
        sex = "";
        avatarUrl = "";
        whoSay = "";
        reSending = false;
        enabledFlag = false;
        visible = true;
        textBody = null;
        extraInfo = null;

        // Reads must follow writeToParcel exactly; a single read out of order shifts every later
        // field.
        id = in.readInt();
        session = in.readInt();
        msgPacketId = in.readString();
        thread = in.readString();
        targetUserId = in.readString();
        fromUserId = in.readString();
        groupId = in.readString();
        date = in.readLong();
        msgChannel = in.readInt();
        msgSendStatus = in.readInt();
        msgReceivedStatus = in.readInt();
        isRead = in.readInt();
        appCode = in.readString();
        // base
        chatType = in.readInt();
        contentType = in.readInt();
        subType = in.readInt();
        msgContent = in.readString();
        sex = in.readString();
        whoSay = in.readString();
        avatarUrl = in.readString();
        // Any value other than 1 reads as false; writeToParcel writes only 1 or 0.
        enabledFlag = in.readInt() == 1;
        attachmentStatus = in.readInt();
        fromUserName = in.readString();
        sceneType = in.readString();
        // The ChatTextMsgBody class loader is used to load the body class named in the parcel.
        textBody = in.readParcelable(ChatTextMsgBody.class.getClassLoader());
    }

}
