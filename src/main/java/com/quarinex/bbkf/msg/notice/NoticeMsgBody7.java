/*
 * Describes a notice card about a user, with a title, content, picture, two links, the user's
 * nick, photo and type, and a time string. Every accessor returns its field unchanged. The only
 * derived value is the preview text, which is msgContent, or "" when that is null.
 */
package com.quarinex.bbkf.msg.notice;

public class NoticeMsgBody7  extends NoticeMsgBody{
    public int type;
    public String msgTitle;
    public String msgContent;
    public String msgPicUrl;
    public String msgRightLinkUrl;
    /**
     * This body has no jumpUrl field; its links are held in msgUrl and msgRightLinkUrl.
     */
    public String msgUrl;
    public String nick;
    /**
     * An int here, so an unset uid reads as 0 rather than null, unlike the string uid in
     * NoticeMsgBody5 and NoticeMsgBody8.
     */
    public int uid;
    public String photo;
    public String time;
    /**
     * A text label stored apart from the int userType; setting one does not update the other.
     */
    public String userTypeName;
    public int userType;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public String getMsgRightLinkUrl() {
        return msgRightLinkUrl;
    }

    public void setMsgRightLinkUrl(String msgRightLinkUrl) {
        this.msgRightLinkUrl = msgRightLinkUrl;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    @Override
    public String getShowContent() {
        // Null maps to "", so callers always receive a string.
        return msgContent == null ? "" : msgContent;
    }
}
