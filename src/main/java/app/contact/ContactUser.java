/*
 * Holds one contact as a ChatEvent. It is filled from JSON by fastjson using the annotated key
 * names, from cursor rows by ContactDao.readContact, or from another ChatEvent by copyFrom.
 * Contact fields sit beside relation fields that ContactDao.queryByKeys copies in from a
 * UserRelation, and getShowName derives the displayed name from them.
 */
package app.contact;

import android.text.TextUtils;

import app.chat.support.KeyJoiner;
import app.util.CommonUtils;
import app.user.ChatEvent;
import com.alibaba.fastjson.annotation.JSONField;

public class ContactUser implements ChatEvent {

    /**
     * fastjson binds this field to the JSON key uid. Each annotated field below likewise uses the
     * name in its annotation, and unannotated public fields use their own names.
     */
    @JSONField(name = "uid")
    public String userId;
    @JSONField(name = "nickName")
    public String nickName;
    @JSONField(name = "photo")
    public String headUrl;
    @JSONField(name = "sceneType")
    public String sceneType;
    @JSONField(name = "contactUserType")
    public String contactUserType;
    @JSONField(name = "truename")
    public String trueName;
    public String remarkName;
    public String phone;
    @JSONField(name = "userType")
    public int userType;
    /**
     * ContactDao.toContactValues never writes userIdentity, userLevel, isDel or
     * isParentingAdviser. queryByKeys fills the last three from a relation and puts the relation's
     * identity into contactUserType, not into userIdentity.
     */
    public String userIdentity;
    public String userLevel;
    public int isDel;
    public String isParentingAdviser;
    /**
     * 员工工号
     */
    public String empCode;
    /**
     * 会员等级
     */
    public String memberLevel;
    public String ageDiscribe;
    /**
     * 达成所属部门
     */
    public String achievementDept;
    /**
     * 创建部门名称
     */
    public String createDepartmentName;

    /**
     * Explicit display name: when non-empty it takes precedence over every name getShowName would
     * derive. ContactDao neither stores nor reads it.
     */
    public String showName;


    /**
     * Copies nine fields from source, which must be non-null. The code, level, age, department and
     * relation fields keep their defaults.
     */
    public static ContactUser copyFrom(ChatEvent source) {
        ContactUser user = new ContactUser();
        user.setUserId(source.getUserId());
        user.setHeadUrl(source.getHeadUrl());
        user.setNickName(source.getNickName());
        user.setPhone(source.getPhone());
        user.setRemarkName(source.getRemarkName());
        user.setTrueName(source.getTrueName());
        user.setUserType(source.getUserType());
        user.setContactUserType(source.getContactUserType());
        user.setSceneType(source.getSceneType());
        return user;
    }

    public String getAchievementdept() {
        return achievementDept;
    }

    @Override
    public String getAgeDiscribe() {
        return ageDiscribe;
    }

    @Override
    public String getContactUserType() {
        return contactUserType;
    }

    @Override
    public String getCreateDepartmentName() {
        return createDepartmentName;
    }

    @Override
    public String getEmpCode() {
        return empCode;
    }

    @Override
    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public int getIsDel() {
        return isDel;
    }

    @Override
    public String getIsParentingAdviser() {
        return isParentingAdviser;
    }

    @Override
    public String getMemberLevel() {
        return memberLevel;
    }

    /**
     * Combines userId and sceneType through KeyJoiner.joinKey. sceneType comes from JSON or
     * copyFrom, never from ContactDao.readContact.
     */
    @Override
    public String getMixUserId() {
        return KeyJoiner.joinKey(userId, sceneType);
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getRemarkName() {
        return remarkName;
    }

    @Override
    public String getSceneType() {
        return sceneType;
    }

    @Override
    public String getShowName() {
        if (!TextUtils.isEmpty(showName)) return showName;
        // Candidates are tried as remark, true, nick, but contact user type "3" puts nick ahead of
        // true. With remark empty, trueName "T" and nickName "N", the default list offers T first
        // and type "3" offers N first. The list then goes to CommonUtils.firstNonEmptyOf.
        String[] names = {remarkName, trueName, nickName};
        if (TextUtils.equals(contactUserType, "3")) {
            names = new String[]{remarkName, nickName, trueName};
        }

        return CommonUtils.firstNonEmptyOf(names);
    }


    @Override
    public String getTrueName() {
        return trueName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserIdentity() {
        return userIdentity;
    }

    @Override
    public String getUserLevel() {
        return userLevel;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    public void setAchievementdept(String achievementdept) {
        achievementDept = achievementdept;
    }

    @Override
    public void setAgeDiscribe(String ageDiscribe) {
        this.ageDiscribe = ageDiscribe;
    }

    @Override
    public void setContactUserType(String contactUserType) {
        this.contactUserType = contactUserType;
    }

    @Override
    public void setCreateDepartmentName(String createDepartmentName) {
        this.createDepartmentName = createDepartmentName;
    }

    @Override
    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    @Override
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    @Override
    public void setIsParentingAdviser(String isParentingAdviser) {
        this.isParentingAdviser = isParentingAdviser;
    }

    @Override
    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    @Override
    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    @Override
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public void setUserType(int userType) {
        this.userType = userType;
    }
}
