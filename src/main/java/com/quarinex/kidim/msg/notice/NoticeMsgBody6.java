/*
 * Notice body with title, content, picture URL, publish time, jump URL and two int ids;
 * getShowContent returns msgContent, or "" when it is null.
 */
package com.quarinex.kidim.msg.notice;

public class NoticeMsgBody6 extends NoticeMsgBody {

    public String msgPicUrl;
    public String msgContent;
    /**
     * artId and id are ints defaulting to 0 when unset.
     */
    public int artId;
    public String msgTitle;
    public String publishTime;
    public int id;
    public String jumpUrl;

    @Override
    public String getShowContent() {
        return msgContent == null ? "" : msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    /**
     * Accessors for artId and publishTime use underscore names (setArt_id, getPublish_time), so
     * code binding by accessor name sees art_id and publish_time while code binding by field name
     * sees artId and publishTime.
     */
    public void setArt_id(int artId) {
        this.artId = artId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPublish_time(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public int getArt_id() {
        return artId;
    }

    public int getId() {
        return id;
    }

    public String getPublish_time() {
        return publishTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
