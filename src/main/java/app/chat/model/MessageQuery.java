package app.chat.model;

/**
 * There is no constructor, so start, limit and sort are 0 and ignoreCount is false until set. A
 * limit of 0 is sent unless a caller sets it.
 */
public class MessageQuery {

    public String msgId;
    public int sort;
    public String businessKey;
    public boolean ignoreCount;
    public int start;
    public int limit;
    public String fromUserId;
    public String searchKey;

    public String getBusinessKey() {
        return businessKey;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public int getLimit() {
        return limit;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getSort() {
        return sort;
    }

    public int getStart() {
        return start;
    }

    public boolean isIgnoreCount() {
        return ignoreCount;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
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

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /*
     * The receive-side bounds of a history fetch: minId and maxId frame the messages asked for,
     * clearUnRead 0 lets the server clear the unread count, msgReceive and receiveMsgId tell it
     * which received message triggered the fetch.
     */
    public String minId;
    public String maxId;
    public String sceneType;
    public int clearUnRead;
    public boolean msgReceive;
    public String receiveMsgId;

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public int getClearUnRead() {
        return clearUnRead;
    }

    public void setClearUnRead(int clearUnRead) {
        this.clearUnRead = clearUnRead;
    }

    public boolean isMsgReceive() {
        return msgReceive;
    }

    public void setMsgReceive(boolean msgReceive) {
        this.msgReceive = msgReceive;
    }

    public String getReceiveMsgId() {
        return receiveMsgId;
    }

    public void setReceiveMsgId(String receiveMsgId) {
        this.receiveMsgId = receiveMsgId;
    }
}
