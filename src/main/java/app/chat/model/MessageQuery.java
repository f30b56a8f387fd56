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
}
