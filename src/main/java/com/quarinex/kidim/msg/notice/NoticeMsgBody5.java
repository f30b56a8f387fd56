/*
 * Notice body for a posted message with author details (uid, nick, photo, level, userType,
 * userTypeName), a reply target (replyUid, replyNick), text, title, picture, links and time.
 * getShowContent returns the message text, with null turned into "". All state is public fields
 * mirrored by plain getters and setters.
 */
package com.quarinex.kidim.msg.notice;

public class NoticeMsgBody5 extends NoticeMsgBody {

    /**
     * replyUid and replyNick are independent fields; setting one does not set the other.
     */
    public String replyUid;
    public String msgPicUrl;
    /**
     * level, type and userType are ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    public int level;
    public String photo;
    public int type;
    public String replyNick;
    public String jumpUrl;
    public String nick;
    /**
     * uid is a String here, whereas NoticeMsgBody7 stores uid as an int.
     */
    public String uid;
    public String msgContent;
    public String msgTitle;
    public String userTypeName;
    public String msgRightLinkUrl;
    public int userType;
    /**
     * time is kept as a String, not parsed into a number or date.
     */
    public String time;

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyNick() {
        return replyNick;
    }

    public void setReplyNick(String replyNick) {
        this.replyNick = replyNick;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgRightLinkUrl(String msgRightLinkUrl) {
        this.msgRightLinkUrl = msgRightLinkUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getType() {
        return type;
    }

    public String getMsgRightLinkUrl() {
        return msgRightLinkUrl;
    }

    public String getTime() {
        return time;
    }

    public String getNick() {
        return nick;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Same null-to-empty rule as the sibling bodies; getMsgContent returns the raw field.
     */
    @Override
    public String getShowContent() {
        return msgContent == null ? "" : msgContent;
    }
}
