package request;

import com.alibaba.fastjson.annotation.JSONField;

import app.chat.common.StringSuffixUtil;

/**
 * One user to look up for a chat: its id, the scene and chat (businessKey) it is seen in, whether
 * it is the signed-in user itself ("1") and the app. Sent as JSON in the batch user queries.
 */
public class ChatUserRequest {

    public String uid;
    public String sceneType;
    public String businessKey;
    public String querySelf;
    public String appCode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getQuerySelf() {
        return querySelf;
    }

    public void setQuerySelf(String querySelf) {
        this.querySelf = querySelf;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * The same key as the loaded user's ChatUser.getMixUserId: the uid joined with the scene, so
     * a request and its answer meet in the user cache.
     */
    @JSONField(serialize = false)
    public String getMixUid() {
        return StringSuffixUtil.joinWithSuffix(uid, sceneType);
    }
}
