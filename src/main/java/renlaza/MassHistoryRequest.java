/*
 * Carries paging values, sender, scene, app code, gId and group send id for a mass history query,
 * with plain getters and setters.
 */
package renlaza;

public class MassHistoryRequest {
    /**
     * start and limit are the paging offset and page size; MassQueryParams carries the same pair.
     */
    public int start;
    public int limit;
    public String fromUserId;
    public String sceneType;
    public String appCode;
    /**
     * gId is an int here, while MassSendRequest keeps gId as a String.
     */
    public int gId;
    public String groupSendId;

    public String getGroupSendId() {
        return groupSendId;
    }

    public void setGroupSendId(String groupSendId) {
        this.groupSendId = groupSendId;
    }

    public int getGId() {
        return gId;
    }

    public void setGId(int gId) {
        this.gId = gId;
    }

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
