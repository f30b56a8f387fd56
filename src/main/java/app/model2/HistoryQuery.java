package app.model2;

/**
 * The session list request (homeListRequestVo of outHomeList.do): whose sessions, for which app,
 * from start, at most limit.
 */
public class HistoryQuery {

    public String userId;
    public String appCode;
    public int start;
    public int limit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
