/*
 * Carries an article notice with ids, title, content, picture, publish time and jump address. Its
 * preview text is msgContent, or "" when that is null.
 */
package com.quarinex.bbkf.msg.notice;

public class NoticeMsgBody6  extends NoticeMsgBody{
    /**
     * Both ids are ints and read as 0 when unset.
     */
    public int artId;
    public String msgTitle;
    public String msgContent;
    public String msgPicUrl;
    public int id;
    public String publishTime;
    public String jumpUrl;

    /**
     * The accessors for artId and publishTime are named art_id and publish_time. Bean-style tools
     * that go by accessor name see those property names, while tools that go by field name see
     * artId and publishTime.
     */
    public int getArt_id() {
        return artId;
    }

    public void setArt_id(int artId) {
        this.artId = artId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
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

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getPublish_time() {
        return publishTime;
    }

    public void setPublish_time(String publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public String getShowContent() {
        return msgContent==null?"":msgContent;
    }
}
