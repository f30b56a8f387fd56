/*
 * Carries one voice push as plain fields behind getters and setters, with no parsing, checks or
 * derived values, so each getter returns exactly what was stored. Every field except playCount is
 * a String that starts null, so readers must handle a push that lacks any of them. Flags such as
 * isShaking, isVoiceAlert and badge stay as text; comparing their values is left to the code that
 * reads them.
 */
package com.quarinex.jaldalia.model;

/**
 * One voice push: what the notification shows (title, content, ticker, icon), what is spoken
 * (speakContent, or the asset sound) and how often (playCount, one play unless the push says more),
 * and the ids that report its arrival.
 */
public class JaldaLiaModel {

    /**
     * Defaults to 1 so a push that never sets a count plays once. A push that does set it replaces
     * the default, even with 0.
     */
    private int playCount = 1;
    private String title;
    private String pushContent;
    private String jumpUrl;
    private String jumpType;
    private String sound;
    private String ticker;
    /**
     * Kept apart from pushContent, so the spoken text can differ from the shown text.
     */
    private String speakContent;
    private String taskCode;
    private String notifyId;
    private String largeIconUrl;
    /**
     * Kept as a String rather than a boolean, so nothing here decides which text means on.
     */
    private String isShaking;
    private String badge;
    private String isVoiceAlert;
    private String aimSystem;
    private String sourceSystem;
    private String msgSendId;

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Stores the value as given with no range check; zero or a negative comes back unchanged from
     * getPlayCount.
     */
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getSpeakContent() {
        return speakContent;
    }

    public void setSpeakContent(String speakContent) {
        this.speakContent = speakContent;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public void setLargeIconUrl(String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }

    public String getIsShaking() {
        return isShaking;
    }

    public void setIsShaking(String isShaking) {
        this.isShaking = isShaking;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getIsVoiceAlert() {
        return isVoiceAlert;
    }

    public void setIsVoiceAlert(String isVoiceAlert) {
        this.isVoiceAlert = isVoiceAlert;
    }

    public String getAimSystem() {
        return aimSystem;
    }

    public void setAimSystem(String aimSystem) {
        this.aimSystem = aimSystem;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getMsgSendId() {
        return msgSendId;
    }

    public void setMsgSendId(String msgSendId) {
        this.msgSendId = msgSendId;
    }

}
