/*
 * Minimal notice body with title, content and jump URL; getShowContent returns msgContent, mapping
 * null to "" while getMsgContent returns the raw value.
 */
package com.quarinex.kidim.msg.notice;

public class NoticeMsgBody11 extends NoticeMsgBody {

    public String msgContent;
    public String msgTitle;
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

    /**
     * Stores the URL as given; no format check is made.
     */
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
