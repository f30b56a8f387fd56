/*
 * Holds the fields of a chat session query as a bean with getters and setters, plus one derived
 * key that is kept out of JSON output.
 */
package chat.session;

import com.alibaba.fastjson.annotation.JSONField;

import app.chat.support.KeyJoiner;

public class ChatSessionParams {
    public String appCode;
    public String sceneType;
    public String businessKey;
    public String uid;
    /**
     * Defaults to "0" unless a caller sets it.
     */
    public String querySelf = "0";

    public String getAppCode() {
        return appCode;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public String getUid() {
        return uid;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQuerySelf() {
        return querySelf;
    }

    public void setQuerySelf(String querySelf) {
        this.querySelf = querySelf;
    }

    /**
     * Excluded from fastjson serialization, so this key is computed locally from uid and sceneType
     * through KeyJoiner and never written as its own field.
     */
    @JSONField(serialize = false)
    public String getMixUid() {
        return KeyJoiner.joinKey(uid, sceneType);
    }

}
