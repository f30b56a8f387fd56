/*
 * Notice body close to NoticeMsgBody5 in shape: sender nick, int uid, photo, user type, text,
 * title, picture, links and time, plus a msgUrl, but no reply target, level or jumpUrl.
 * getShowContent returns msgContent, or "" when null.
 */
package com.quarinex.kidim.msg.notice;

public class NoticeMsgBody7 extends NoticeMsgBody {

    public String nick;
    /**
     * uid is an int here, unlike the String uid in NoticeMsgBody5 and NoticeMsgBody8; an unset uid
     * reads as 0.
     */
    public int uid;
    public String msgContent;
    public String msgPicUrl;
    public String msgTitle;
    public String userTypeName;
    public String msgRightLinkUrl;
    public String photo;
    /**
     * msgUrl and msgRightLinkUrl are separate fields; neither falls back to the other.
     */
    public String msgUrl;
    /**
     * time is a String, not parsed here.
     */
    public String time;
    public int userType;
    /**
     * type and userType are ints defaulting to 0 when never set.
     */
    public int type;

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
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

    public String getMsgUrl() {
        return msgUrl;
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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    /**
     * Null-to-empty mapping applies only here; getMsgContent still returns null if unset.
     */
    @Override
    public String getShowContent() {
        return msgContent == null ? "" : msgContent;
    }
}
