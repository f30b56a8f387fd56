package app.chat.model;

import app.chat.helper2.AppConfigHelper;

public class ChatQueryParams {

    public String appCode, fromUserId;

    /**
     * limit, sort and ignoreCount keep the Java defaults (0, 0, false) unless set. A query sent
     * without setLimit therefore carries limit 0.
     */
    public int limit;
    public int clearUnRead;
    public String sceneType;
    public String terminalType;
    public String businessKey;
    public String maxId;
    public String minId;
    public int sort;
    public boolean ignoreCount;

    /**
     * appCode is read from AppConfigHelper once, at construction, so a later change there does not
     * reach an existing instance. terminalType is fixed to ANDROID and clearUnRead starts at 0.
     */
    public ChatQueryParams() {
        appCode = AppConfigHelper.getAppCode();
        clearUnRead = 0;
        terminalType = "ANDROID";
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public int getClearUnRead() {
        return clearUnRead;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public int getLimit() {
        return limit;
    }

    public String getMaxId() {
        return maxId;
    }

    public String getMinId() {
        return minId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public int getSort() {
        return sort;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public boolean isIgnoreCount() {
        return ignoreCount;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setClearUnRead(int clearUnRead) {
        this.clearUnRead = clearUnRead;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setIgnoreCount(boolean ignoreCount) {
        this.ignoreCount = ignoreCount;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
