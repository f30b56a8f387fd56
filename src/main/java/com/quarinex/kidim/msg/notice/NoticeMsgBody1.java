/*
 * Notice body holding content, picture URL, title, publisher and jump URL as public fields with
 * plain accessors; getShowContent supplies msgContent as the display text.
 */
package com.quarinex.kidim.msg.notice;

public class NoticeMsgBody1 extends NoticeMsgBody {

    public String msgContent;
    public String msgPicUrl;
    public String msgTitle;
    public String publisher;
    public String jumpUrl;

    /**
     * Null content becomes an empty string so display code never gets null, while getMsgContent
     * still returns the raw null; an empty string passes through unchanged.
     */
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

    public void setPublisher(String publisher) {
        this.publisher = publisher;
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

    public String getPublisher() {
        return publisher;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
