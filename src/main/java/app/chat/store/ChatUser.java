package app.chat.store;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import app.chat.common.StringSuffixUtil;
import app.device.ChatUtils;
import app.user.ChatEvent;

/**
 * Contact record shared with the user loader and contact table. The JSONField names map server
 * keys such as uid, truename and photo to these fields.
 */
public class ChatUser implements ChatEvent {

    @JSONField(name = "uid")
    public String userId;

    @JSONField(name = "nickName")
    public String nickName;

    @JSONField(name = "truename")
    public String trueName;

    @JSONField(name = "userType")
    public int userType;

    @JSONField(name = "contactUserType")
    public String contactUserType;

    @JSONField(name = "sceneType")
    public String sceneType;

    public String showName;

    public String phone;

    public String remarkName;

    @JSONField(name = "photo")
    public String headUrl;

    public String isParentingAdviser;

    public String achievementDept;

    public String createDepartmentName;

    public String ageDiscribe;

    public int isDel;

    public String memberLevel;

    public String userLevel;

    public String userIdentity;

    public String empCode;

    /**
     * An explicit showName always wins. Otherwise the first non-blank of remarkName, trueName and
     * nickName is chosen. For contact type "3", nickName is tried before trueName.
     */
    @Override
    public String getShowName() {
        if (!TextUtils.isEmpty(showName)) {
            return showName;
        }

        String[] names = {remarkName, trueName, nickName};

        return ChatUtils.firstNonBlank(
                TextUtils.equals(contactUserType, "3")
                        ? new String[] {remarkName, nickName, trueName}
                        : names);
    }

    @Override
    public String getAgeDiscribe() {
        return ageDiscribe;
    }

    @Override
    public void setAgeDiscribe(String ageDiscribe) {
        this.ageDiscribe = ageDiscribe;
    }

    @Override
    public String getIsParentingAdviser() {
        return this.isParentingAdviser;
    }

    @Override
    public void setIsParentingAdviser(String isParentingAdviser) {
        this.isParentingAdviser = isParentingAdviser;
    }

    @Override
    public int getIsDel() {
        return this.isDel;
    }

    @Override
    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    @Override
    public String getMemberLevel() {
        return this.memberLevel;
    }

    @Override
    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    @Override
    public String getUserLevel() {
        return this.userLevel;
    }

    @Override
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public String getUserIdentity() {
        return this.userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * Copies only identity, name, phone, avatar, type and scene fields. showName, levels,
     * department, isDel and the remaining fields keep their defaults.
     */
    public static ChatUser copyOf(ChatEvent stub) {
        ChatUser userInfo = new ChatUser();
        userInfo.setUserId(stub.getUserId());
        userInfo.setHeadUrl(stub.getHeadUrl());
        userInfo.setNickName(stub.getNickName());
        userInfo.setPhone(stub.getPhone());
        userInfo.setRemarkName(stub.getRemarkName());
        userInfo.setTrueName(stub.getTrueName());
        userInfo.setUserType(stub.getUserType());
        userInfo.setContactUserType(stub.getContactUserType());
        userInfo.setSceneType(stub.getSceneType());

        return userInfo;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getAchievementdept() {
        return achievementDept;
    }

    public void setAchievementdept(String achievementDept) {
        this.achievementDept = achievementDept;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The mixed id joins userId with sceneType through StringSuffixUtil, so the same user in
     * different scenes yields different ids.
     */
    @Override
    public String getMixUserId() {
        return StringSuffixUtil.joinWithSuffix(userId, sceneType);
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getTrueName() {
        return trueName;
    }

    @Override
    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String getContactUserType() {
        return contactUserType;
    }

    @Override
    public String getEmpCode() {
        return this.empCode;
    }

    @Override
    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    @Override
    public void setContactUserType(String contactUserType) {
        this.contactUserType = contactUserType;
    }

    @Override
    public String getSceneType() {
        return sceneType;
    }

    @Override
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getRemarkName() {
        return remarkName;
    }

    @Override
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public String getCreateDepartmentName() {
        return createDepartmentName;
    }

    @Override
    public void setCreateDepartmentName(String createDepartmentName) {
        this.createDepartmentName = createDepartmentName;
    }

    @Override
    public void setShowName(String showName) {
        this.showName = showName;
    }
}
