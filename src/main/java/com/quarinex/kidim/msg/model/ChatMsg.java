/*
 * Holds one chat message's header fields and raw content text, and maps them to JSON keys for both
 * fastjson and Gson through paired annotations. The typed body is not stored on its own:
 * getChatMsgBody builds it on first use from contentType and msgContent through
 * ChatMsgBodyFactory, then caches it in the inherited msgBody field. A message can be copied field
 * by field, or sent across an Android Parcel, where the Parcel constructor reads the fields in the
 * same order writeToParcel writes them. Messages sort by creation time through compareTo.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import chat.msg.body.BaseMsgBodyWrapper;
import chat.msgbody2.ChatMsgBodyFactory;
import message.ChatMessage;

/**
 * Implements the ChatMessage accessors on top of BaseMsgBodyWrapper, which supplies the msgBody
 * field used as the body cache.
 */
public class ChatMsg extends BaseMsgBodyWrapper implements ChatMessage, Parcelable, Comparable<ChatMsg> {
    /**
     * id and session start at 0 and carry no key annotation, so any JSON mapping of them uses the
     * field names as they stand.
     */
    public int id = 0;
    public int session = 0;
    /**
     * 消息ID
     */
    @JSONField(name = "msgId")
    @SerializedName("msgId")
    public String msgPacketId = "";
    /**
     * On the wire this field is named businessKey for both JSON libraries; the field name itself
     * never appears in the JSON.
     */
    @JSONField(name = "businessKey")
    @SerializedName("businessKey")
    public String thread = "";
    /**
     * chatType and subType default to 1, and contentType to 100; contentType picks the body class
     * in getChatMsgBody, so a message whose type is never set gets the factory's body for 100.
     */
    public int chatType = 1;
    /***
     * 子类型
     */
    public int subType = 1;
    /**
     * 消息类型
     */
    @JSONField(name = "msgType")
    @SerializedName("msgType")
    public int contentType = 100;
    /**
     * Mapped to the JSON key contactId in both libraries.
     */
    @JSONField(name = "contactId")
    @SerializedName("contactId")
    public String targetUserID = "";
    /**
     * 此消息的发送者
     */
    @JSONField(name = "fromUserId")
    @SerializedName("fromUserId")
    public String fromUserID = "";
    /**
     * 此消息发送者昵称
     */
    @JSONField(name = "fromUserName")
    @SerializedName("fromUserName")
    public String fromUserName = "";
    /**
     * groupID has no key annotation, unlike the sender and contact fields around it.
     */
    public String groupID = "";
    /**
     * Raw body text that getChatMsgBody parses. It has no default, so it stays null until set, and
     * parsing null is left to the chosen body class's parseBody.
     */
    @JSONField(name = "msgContent")
    @SerializedName("msgContent")
    public String msgContent;
    /**
     * 消息创建时间
     */
    @JSONField(name = "nowTime")
    @SerializedName("nowTime")
    public long date = 0;
    /**
     * 消息渠道
     */
    public int msgChannel = 0;
    /**
     * Send status starts at 1 and received status at 0; both are parcelled and copied.
     */
    public int msgSendStatus = 1;
    public int msgReceivedStatus = 0;
    /**
     * 是否是已读
     */
    @JSONField(name = "isRead")
    @SerializedName("isRead")
    public int isRead;
    /**
     * Both getAppCode and setAppCode work on this field directly, with no conversion.
     */
    @JSONField(name = "appCode")
    @SerializedName("appCode")
    public String appCode;
    /**
     * extraData, extraFlags and visible are copied by copyFrom but are not written to a Parcel, so
     * after a Parcel round trip they come back as null, 0 and true.
     */
    public String extraData = null;
    public int extraFlags = 0;
    public int attachmentStatus = 0;
    public int progress = 0;
    /**
     * progress and reSending are neither copied by copyFrom nor parcelled, so both a copy and an
     * unparcelled message start with 0 and false.
     */
    public boolean reSending = false;
    public boolean needsAck = false;
    public boolean visible = true;
    public int bubbleCheckOrderIndex;
    public int bubbleCheckMode;
    public int userType;
    public String sex = "";
    @JSONField(name = "sceneType")
    @SerializedName("sceneType")
    public String sceneType;
    /***
     * 存放头像URL
     */
    @JSONField(name = "contactAvatar")
    @SerializedName("contactAvatar")
    public String avatarUrl = "";
    /**
     * 信息内容发送者用户名
     */
    @JSONField(name = "contactName")
    @SerializedName("contactName")
    public String whoSay = "";
    /**
     * A separate body from the lazily built msgBody; it is the only body object a Parcel carries.
     */
    public ChatTextMsgBody textBody = null;

    @Override
    public int getBubbleCheckMode() {
        return bubbleCheckMode;
    }

    @Override
    public int getBubbleCheckOrderIndex() {
        return bubbleCheckOrderIndex;
    }

    /**
     * getRead and getIsRead both return isRead, and setRead and setIsRead both write it, so the
     * two pairs are interchangeable.
     */
    @Override
    public int getRead() {
        return isRead;
    }

    public String getAppCode() {
        return appCode;
    }

    @Override
    public int getAttachmentStatus() {
        return attachmentStatus;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Builds the body only while msgBody is null. For example, with contentType 100 and msgContent
     * set, the first call asks the factory for the type-100 body and parses msgContent into it.
     * Later calls return that same object, even if setMsgContent or setContentType was called in
     * between. A message made by copyFrom already holds the source's msgBody, so it shares that
     * body.
     */
    @Override
    public ChatMsgBody getChatMsgBody() {
        if (msgBody == null) {
            ChatMsgBody body = ChatMsgBodyFactory.getInstance().createBody(contentType);
            // The body is parsed before it is stored, so msgBody never holds an unparsed body.
            body.parseBody(msgContent);
            msgBody = body;
        }
        return msgBody;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public long getDate() {
        return date;
    }

    @Override
    public String getFromUserID() {
        return fromUserID;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    @Override
    public String getGroupID() {
        return groupID;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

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

    @Override
    public String getTargetUserID() {
        return targetUserID;
    }

    @Override
    public String getThread() {
        return thread;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public String getWhoSay() {
        return whoSay;
    }

    @Override
    public int compareTo(ChatMsg friend) {
        // Compares the longs directly rather than subtracting them, because a long difference cast
        // to int could overflow. For example, dates 100 and 200 give -1.
        if (this.date > friend.date) {
            return 1;
        } else if (this.date == friend.date) {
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
    public void setFromUserID(String fromUserID) {
        this.fromUserID = fromUserID;
    }

    public void setFromUserName(String s) {
        this.fromUserName = s;
    }

    @Override
    public void setGroupID(String groupID) {
        this.groupID = groupID;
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
    public void setMsgSendStatus(int msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void setReSending(boolean reSending) {
        this.reSending = reSending;
    }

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
    public void setTargetUserID(String targetUserID) {
        this.targetUserID = targetUserID;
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
     * The setkw setters write the same two fields that getBubbleCheckMode and
     * getBubbleCheckOrderIndex read.
     */
    @Override
    public void setkwBubbleCheckMode(int bubbleCheckMode) {
        this.bubbleCheckMode = bubbleCheckMode;
    }

    @Override
    public void setkwBubbleCheckOrderIndex(int bubbleCheckOrderIndex) {
        this.bubbleCheckOrderIndex = bubbleCheckOrderIndex;
    }

    /**
     * Leaves every field at its declared default.
     */
    public ChatMsg() {

    }

    /**
     * Makes a shallow copy: strings, msgBody and textBody are shared references, so changing a
     * body through one message shows through the other. progress and reSending are not copied.
     */
    private void copyFrom(ChatMsg other) {
        id = other.id;
        session = other.session;
        msgPacketId = other.msgPacketId;
        thread = other.thread;
        targetUserID = other.targetUserID;
        fromUserID = other.fromUserID;
        fromUserName = other.fromUserName;
        groupID = other.groupID;
        date = other.date;
        msgChannel = other.msgChannel;
        msgSendStatus = other.msgSendStatus;
        msgReceivedStatus = other.msgReceivedStatus;
        isRead = other.isRead;
        appCode = other.appCode;
        chatType = other.chatType;
        contentType = other.contentType;
        subType = other.subType;
        msgContent = other.msgContent;
        sex = other.sex;
        whoSay = other.whoSay;
        avatarUrl = other.avatarUrl;
        needsAck = other.needsAck;
        attachmentStatus = other.attachmentStatus;
        sceneType = other.sceneType;
        userType = other.userType;
        extraData = other.extraData;
        extraFlags = other.extraFlags;
        visible = other.visible;
        bubbleCheckMode = other.bubbleCheckMode;
        bubbleCheckOrderIndex = other.bubbleCheckOrderIndex;
        msgBody = other.msgBody;
        textBody = other.textBody;
    }

    /**
     * Field initializers run first, then copyFrom overwrites the fields it lists.
     */
    public ChatMsg(ChatMsg other) {
        copyFrom(other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.session);
        dest.writeString(this.msgPacketId);
        dest.writeString(this.thread);
        dest.writeString(this.targetUserID);
        dest.writeString(this.fromUserID);
        dest.writeString(this.groupID);
        dest.writeLong(this.date);
        dest.writeInt(this.msgChannel);
        dest.writeInt(this.msgSendStatus);
        dest.writeInt(this.msgReceivedStatus);
        dest.writeInt(this.isRead);
        dest.writeString(this.appCode);
        dest.writeInt(this.chatType);
        dest.writeInt(this.contentType);
        dest.writeInt(this.subType);
        dest.writeString(this.msgContent);
        dest.writeString(this.sex);
        dest.writeString(this.whoSay);
        dest.writeString(this.avatarUrl);
        // The boolean goes out as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(this.needsAck ? 1 : 0);
        dest.writeInt(this.attachmentStatus);
        dest.writeString(this.fromUserName);
        dest.writeString(this.sceneType);
        // writeParcelable records the object's class with its data, and a null textBody is written
        // as a null marker that reads back as null.
        dest.writeParcelable(textBody, flags);
    }

    public ChatMsg(Parcel in) {
        // Mirrors writeToParcel slot for slot; any change to the order there must be made here
        // too.
        this.id = in.readInt();
        this.session = in.readInt();
        this.msgPacketId = in.readString();
        this.thread = in.readString();
        this.targetUserID = in.readString();
        this.fromUserID = in.readString();
        this.groupID = in.readString();
        this.date = in.readLong();
        this.msgChannel = in.readInt();
        this.msgSendStatus = in.readInt();
        this.msgReceivedStatus = in.readInt();
        this.isRead = in.readInt();
        this.appCode = in.readString();
        this.chatType = in.readInt();
        this.contentType = in.readInt();
        this.subType = in.readInt();
        this.msgContent = in.readString();
        this.sex = in.readString();
        this.whoSay = in.readString();
        this.avatarUrl = in.readString();
        this.needsAck = in.readInt() == 1;
        this.attachmentStatus = in.readInt();
        this.fromUserName = in.readString();
        this.sceneType = in.readString();
        // Uses ChatTextMsgBody's class loader to resolve the class name recorded by
        // writeParcelable.
        this.textBody = in.readParcelable(ChatTextMsgBody.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires this creator to rebuild messages through the Parcel
     * constructor.
     */
    public static final Creator<ChatMsg> CREATOR = new Creator<ChatMsg>() {
        @Override
        public ChatMsg createFromParcel(Parcel source) {
            return new ChatMsg(source);
        }

        @Override
        public ChatMsg[] newArray(int size) {
            return new ChatMsg[size];
        }
    };
}
