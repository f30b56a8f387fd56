/*
 * Holds three message counts for sending: how many remain, how many were sent and the maximum
 * allowed.
 */
package renlaza;

/**
 * restSendNum	剩余发送消息数
 * alreadySendNum	已发送消息数
 * allowSendNum	最大剩余发送数
 */

public class SendQuota {
    /**
     * The counts are long values, so large totals do not overflow an int.
     */
    public long restSendNum;
    public long alreadySendNum;
    public long allowSendNum;

    public long getRestSendNum() {
        return restSendNum;
    }

    public void setRestSendNum(long restSendNum) {
        this.restSendNum = restSendNum;
    }

    public long getAlreadySendNum() {
        return alreadySendNum;
    }

    public void setAlreadySendNum(long alreadySendNum) {
        this.alreadySendNum = alreadySendNum;
    }

    public long getAllowSendNum() {
        return allowSendNum;
    }

    public void setAllowSendNum(long allowSendNum) {
        this.allowSendNum = allowSendNum;
    }
}
