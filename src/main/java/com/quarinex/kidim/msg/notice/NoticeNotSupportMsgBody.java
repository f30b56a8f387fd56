package com.quarinex.kidim.msg.notice;

/**
 * Body of a notice whose template this build cannot show.
 */
public class NoticeNotSupportMsgBody extends NoticeMsgBody {

    @Override
    public String getShowContent() {
        return "[当前版本较低，无法展示此消息！]";
    }
}
