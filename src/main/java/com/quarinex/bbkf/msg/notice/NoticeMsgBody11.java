/*
 * A notice body with a title, content and jump address. Its preview text is msgContent with null
 * mapped to "", and it keeps the speak-text gate from the parent unchanged.
 */
package com.quarinex.bbkf.msg.notice;

public class NoticeMsgBody11 extends NoticeMsgBody {
    public String msgTitle;//公式":消息卡片标题"

    public String msgContent;//": "信息内容提示语",

    public String jumpUrl;//点击消息卡片跳转地址

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * May return null; only getShowContent pads it.
     */
    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    @Override
    public String getShowContent() {
        return msgContent == null ? "" : msgContent;
    }
}
