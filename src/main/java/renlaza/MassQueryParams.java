/*
 * Carries the paging offset, page size, sender, scene type and app code for a mass query; it has
 * the same fields as MassHistoryRequest minus gId and groupSendId.
 */
package renlaza;

public class MassQueryParams {

    public int start;
    public int limit;
    public String fromUserId;
    public String sceneType;
    public String appCode;

    public int getStart() {

        return start;
    }

    public int getLimit() {
        return limit;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

}
