/*
 * Request body for a paged history query. The fields are public with matching getters and setters;
 * the ints default to 0 and ignoreCount to false when left unset.
 */
package app.model2;

/**
 * Query for a customer-service chat's history: messages before msgId, optionally only those
 * containing searchKey.
 */
public class SearchQuery {

    public String msgId;
    /**
     * Alongside msgId, start and limit give an offset and a page size. A limit never set stays 0.
     */
    public int start;
    public String businessKey;
    public String fromUserId;
    public int limit;
    public int sort;
    public String searchKey;
    /**
     * A flag that defaults to false; its effect is decided by whatever answers the query.
     */
    public boolean ignoreCount;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public boolean isIgnoreCount() {
        return ignoreCount;
    }

    public void setIgnoreCount(boolean ignoreCount) {
        this.ignoreCount = ignoreCount;
    }
}
