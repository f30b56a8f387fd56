/*
 * Holds a user's identity, level, deletion flag and adviser flag within one business key and scene
 * type, as ContactDao stores them in the relation table.
 */
package app.contact;

public class UserRelation {
    /**
     * userId, businessKey and sceneType together select the row in ContactDao.findRelation,
     * existsRelation and saveRelation.
     */
    public String userId;
    public String businessKey;
    public String sceneType;
    public String userIdentity;
    public int isDel;
    public String isParentingAdviser;
    /**
     * Has no accessor, and ContactDao neither writes nor reads it.
     */
    public String extraInfo;
    public String userLevel;

    public String getBusinessKey() {
        return businessKey;
    }


    public int getIsDel() {
        return isDel;
    }


    public String getIsParentingAdviser() {
        return isParentingAdviser;
    }


    public String getSceneType() {
        return sceneType;
    }


    public String getUserId() {
        return userId;
    }


    public String getUserIdentity() {
        return userIdentity;
    }


    public String getUserLevel() {
        return userLevel;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsParentingAdviser(String isParentingAdviser) {
        this.isParentingAdviser = isParentingAdviser;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
