/*
 * Holds one user's profile as a mutable bean of string fields plus a list of attribute entries.
 * Each field is public and also has a plain getter and setter, so either path reads and writes the
 * same value. No setter checks, converts or copies what it receives, and nothing ties one field to
 * another.
 */
package app.model;

import java.util.List;

public class UserProfile {

    /**
     * Leaves every field null; values arrive only through the setters or the public fields.
     */
    public UserProfile() {

    }

    /**
     * A value and its Name counterpart, here and for startLevel and userType, are set separately;
     * setting one never updates the other.
     */
    public String achievementdept;
    public String achievementdeptName;
    /**
     * Age, score and the level fields are all text; nothing here converts them to numbers or
     * checks them as numbers.
     */
    public String age;
    public String code;
    /**
     * A single string kept apart from openAttrs; no code here links it to any entry of that list.
     */
    public String defaultOpenAttr;
    public String docname;
    public String gbCode;
    public String headPicUrl;
    public String name;
    /**
     * setOpenAttrs stores the caller's list itself and getOpenAttrs returns that same list, so a
     * change made through either reference shows in the profile; the field is null until set.
     */
    public List<OpenAttr> openAttrs;
    public String place;
    public String score;
    /**
     * Separate from the service_binary values inside openAttrs; nothing keeps the two in step.
     */
    public String serviceAttrBinary;
    public String source;
    public String startLevel;
    public String startLevelName;
    public String uid;
    public String userType;
    public String userTypeName;

    public String getAchievementdept() {
        return achievementdept;
    }

    public String getAchievementdeptName() {
        return achievementdeptName;
    }

    public String getAge() {
        return age;
    }

    public String getCode() {
        return code;
    }

    public String getDefaultOpenAttr() {
        return defaultOpenAttr;
    }

    public String getDocname() {
        return docname;
    }

    public String getGbCode() {
        return gbCode;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getName() {
        return name;
    }

    public List<OpenAttr> getOpenAttrs() {
        return openAttrs;
    }

    public String getPlace() {
        return place;
    }

    public String getScore() {
        return score;
    }

    public String getServiceAttrBinary() {
        return serviceAttrBinary;
    }

    public String getSource() {
        return source;
    }

    public String getStartLevel() {
        return startLevel;
    }

    public String getStartLevelName() {
        return startLevelName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setAchievementdept(String achievementdept) {
        this.achievementdept = achievementdept;
    }

    public void setAchievementdeptName(String achievementdeptName) {
        this.achievementdeptName = achievementdeptName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefaultOpenAttr(String defaultOpenAttr) {
        this.defaultOpenAttr = defaultOpenAttr;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenAttrs(List<OpenAttr> openAttrs) {
        this.openAttrs = openAttrs;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServiceAttrBinary(String serviceAttrBinary) {
        this.serviceAttrBinary = serviceAttrBinary;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartLevel(String startLevel) {
        this.startLevel = startLevel;
    }

    public void setStartLevelName(String startLevelName) {
        this.startLevelName = startLevelName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    /**
     * Plain holder for one openAttrs entry: three strings with no checks, with accessors named
     * after the underscore fields.
     */
    public static class OpenAttr {

        public String service_attr;
        public String service_binary;
        public String service_name;

        public String getService_attr() {
            return service_attr;
        }

        public String getService_binary() {
            return service_binary;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_attr(String service_attr) {
            this.service_attr = service_attr;
        }

        public void setService_binary(String service_binary) {
            this.service_binary = service_binary;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }
    }
}
