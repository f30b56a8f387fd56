/*
 * Holds a comment or reply notice: who wrote it, who was replied to, when, and where a tap leads.
 * The accessors return the stored values as they are, and the preview text is msgContent with null
 * turned into "". The numeric fields type, level and userType are primitive ints, so an unset
 * value reads as 0.
 */
package com.quarinex.bbkf.msg.notice;

public class NoticeMsgBody5 extends NoticeMsgBody {
    public int type; //评论/回复
    public String msgTitle;//消息卡片标题
    public String msgContent; //信息内容提示语
    public String msgPicUrl; //消息卡片图片url
    public String msgRightLinkUrl; //请求URL
    /**
     * Kept as a string here, while NoticeMsgBody7 stores uid as an int.
     */
    public String uid;//用户ID
    public String nick;//昵称
    public String photo; //评论人头像url
    /**
     * Defaults to 0 when absent, so 0 cannot be told apart from a missing level.
     */
    public int level;  //用户等级
    /**
     * Stored as text, unlike the long time fields of NoticeMsgBody3 and NoticeMsgBody8, so no
     * parsing happens here.
     */
    public String time; //最新评论/回复/动态时间
    public int userType;// 回复类型
    public String replyUid;//被回复人的id
    public String replyNick;//被回复人的昵称
    public String jumpUrl;// 点击消息卡片跳转地址

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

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

    public String getReplyNick() {
        return replyNick;
    }

    public void setReplyNick(String replyNick) {
        this.replyNick = replyNick;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * userTypeName is text held beside the numeric userType. The two are set separately, and
     * nothing here keeps them consistent.
     */
    public String userTypeName;

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    @Override
    public String getShowContent() {
        // Null maps to "", so a preview still gets a string for a card that has only a title.
        return msgContent == null ? "" : msgContent;
    }
}
