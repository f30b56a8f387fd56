/*
 * A notice body carrying a title, content, publisher, picture and jump address, all as plain
 * strings with matching accessors. It keeps the speak-text gate it inherits and adds only its own
 * preview text.
 */
package com.quarinex.bbkf.msg.notice;

public class NoticeMsgBody1 extends NoticeMsgBody {
    public String msgTitle;
    public String msgContent;
    public String publisher;
    public String msgPicUrl;
    public String jumpUrl;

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

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * The preview text is msgContent, with null turned into "" so callers never get null here.
     */
    @Override
    public String getShowContent() {
        return msgContent == null ? "" : msgContent;
    }
}
