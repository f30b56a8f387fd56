/*
 * Identifies a scene by app code, sender id and scene type, with plain getters and setters.
 */
package renlaza;

/**
 * appCode	应用编码
 * fromUserId	用户标识
 */

public class SceneKey {
    public String appCode;
    public String fromUserId;
    /**
     * Scene type code; SceneTypeFilter holds the known values.
     */
    public String sceneType;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
