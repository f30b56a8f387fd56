/*
 * Declares each contact field as a bean-style getter, most of them paired with a setter, so code
 * can read and update any contact model through this one type. It holds no state and needs no
 * particular call order.
 */
package app.user;

/**
 * A contact as the IM keeps it (the contact table, the user loader, the chat lists): identity,
 * names, avatar, phone, types and levels.
 */
public interface ChatEvent {
    String getShowName();
    String getAgeDiscribe();
    void setAgeDiscribe(String ageDiscribe);
    String getIsParentingAdviser();
    void setIsParentingAdviser(String isParentingAdviser);
    int getIsDel();
    void setIsDel(int isDel);
    String getMemberLevel();
    void setMemberLevel(String memberLevel);
    String getUserLevel();
    void setUserLevel(String userLevel);
    /**
     * This getter and getMixUserId below have no setter here, so both can only be read through
     * this type.
     */
    String getUserIdentity();
    String getUserId();
    void setUserId(String userId);
    String getMixUserId();
    String getNickName();
    void setNickName(String nickName);
    String getTrueName();
    void setTrueName(String trueName);
    /**
     * The user type is an int, while the contact user type further down is a String.
     */
    int getUserType();
    void setUserType(int userType);
    String getContactUserType();
    String getEmpCode();
    void setEmpCode(String empCode);
    void setContactUserType(String contactUserType);
    String getSceneType();
    void setSceneType(String sceneType);
    String getPhone();
    void setPhone(String phone);
    String getRemarkName();
    void setRemarkName(String remarkName);
    String getHeadUrl();
    void setHeadUrl(String headUrl);
    String getCreateDepartmentName();
    void setCreateDepartmentName(String createDepartmentName);
    void setShowName(String showName);
}
