package app.chat.model;

import app.util.ChatPrefs;
import cylalia.CylaLiaBuilder;

public class MessageListParams {

    public String userId;
    public int start;
    public int limit;
    public String sceneType;
    public String msgTime;
    /**
     * appCode has no default here and stays null until set.
     */
    public String appCode;
    public String talkType;

    /**
     * talkType and sceneType come from CylaLiaBuilder, and msgTime from the last saved list
     * request time. Paging starts at 0 with 20 per page. All of these are read once, at
     * construction.
     */
    public MessageListParams() {
        talkType = CylaLiaBuilder.defaultSceneTypes();
        sceneType = CylaLiaBuilder.buildSceneTypes(0);
        msgTime = ChatPrefs.getOutHomeListLastRequestTime();
        start = 0;
        limit = 20;
    }

    public String getAppCode() {
        return appCode;
    }

    public int getLimit() {
        return limit;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getSceneType() {
        return sceneType;
    }

    public int getStart() {
        return start;
    }

    public String getTalkType() {
        return talkType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTalkType(String talkType) {
        this.talkType = talkType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
