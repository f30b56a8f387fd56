/*
 * Holds one contact's profile data in public fields, which callers can set directly or through the
 * getters and setters.
 */
package app.chat.store;

public class ContactProfile {

    public String userId;

    /**
     * Has no getter or setter, so code reads and writes this public field directly.
     */
    public String nickName;

    public String userLevel;

    public String businessKey;

    public String userIdentity;

    public String isParentingAdviser;

    /**
     * Unlike the other fields here it is an int, so an unset profile reads 0 rather than null.
     */
    public int isDel;

    public String sceneType;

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

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setIsParentingAdviser(String isParentingAdviser) {
        this.isParentingAdviser = isParentingAdviser;
    }

    public String getIsParentingAdviser() {
        return isParentingAdviser;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsDel() {
        return this.isDel;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
