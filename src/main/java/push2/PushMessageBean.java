/*
 * Serializable data bean for one scheduled push entry, with a getter and setter for each public
 * field; PushResponse carries a list of these. Its alarm time, interval and end time are raw
 * strings, whereas ScheduledPush works with long values, and no format is checked here.
 */
package push2;

import java.io.Serializable;
import java.util.List;

public class PushMessageBean implements Serializable {
    /**
     * A String id, while PushMessage.getMsgId returns an int.
     */
    public String msgId;
    public String type;
    public String pushTitle;
    public String pushContent;
    public String jumpType;
    public String jumpUrl;

    /**
     * Whether the entry recurs; false when never set.
     */
    public boolean repeat;
    public String alarmInterval;
    public String alarmTime;
    public String endTime;
    /**
     * Null until set; getAlarmArray returns the stored list itself, so changes to it affect this
     * bean.
     */
    public List<String> alarmArray;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getAlarmInterval() {
        return alarmInterval;
    }

    public void setAlarmInterval(String alarmInterval) {
        this.alarmInterval = alarmInterval;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getAlarmArray() {
        return alarmArray;
    }

    public void setAlarmArray(List<String> alarmArray) {
        this.alarmArray = alarmArray;
    }

}
