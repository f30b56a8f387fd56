/*
 * Holds a picture notice as four plain strings with getters and setters; only getShowContent adds
 * logic.
 */
package com.quarinex.kidim.msg.notice;

/**
 * Notice with a large picture: a title, a text, the picture and the link a tap opens.
 */
public class NoticeMsgBody2 extends NoticeMsgBody {

    public String msgTitle;
    public String msgContent;
    public String msgPicUrl;
    public String jumpUrl;

    @Override
    public String getShowContent() {
        // Returns an empty string instead of null when no text is set, so callers can use the
        // preview without a null check. The title and picture never enter the preview.
        return msgContent == null ? "" : msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
