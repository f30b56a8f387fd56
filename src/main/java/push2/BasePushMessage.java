/*
 * Mutable push message bean whose public fields are exposed through setters and through the
 * PushMessage getters. Every field is a String, an int or a boolean, so the Serializable contract
 * inherited from PushMessage holds without extra work.
 */
package push2;

import message.MsgHandler;

public class BasePushMessage implements PushMessage {
    public String type;
    /**
     * An int id, whereas PushMessageBean keeps its msgId as a String.
     */
    public int msgId;
    public String pushTitle;
    public String pushContent;
    public String jumpType;
    public String jumpUrl;
    /**
     * Unset instances report false from isReplace, the Java default for boolean fields.
     */
    public boolean replace;

    @Override
    public String getJumpType() {
        return jumpType;
    }

    @Override
    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int getMsgId() {
        return msgId;
    }

    /**
     * Always null here, and ScheduledPushMessage does not override it, so neither class supplies a
     * handler.
     */
    @Override
    public MsgHandler getMsgHandler() {
        return null;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public String getPushTitle() {
        return pushTitle;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isReplace() {
        return replace;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public void setType(String type) {
        this.type = type;
    }
}
