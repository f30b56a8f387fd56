/*
 * Describes one adviser record returned under content and then result: numeric id, uid, code,
 * name, a consultation time string, user type, source and department pairs, a deletion marker, a
 * picture address, profile text and a credentials name. Every field has a plain getter and setter,
 * and none is checked or converted here.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

public class KWIMParentingAdviserResponse extends ChatBaseResponse {
    public KWIMParentingAdviserContent content;

    public KWIMParentingAdviserContent getContent() {
        return content;
    }

    public void setContent(KWIMParentingAdviserContent content) {
        this.content = content;
    }

    public static class KWIMParentingAdviserContent {
        /**
         * result is a single adviser object, not a list, so one reply covers at most one adviser.
         */
        public KWIMParentingAdviserInfo result;

        public KWIMParentingAdviserInfo getResult() {
            return result;
        }

        public void setResult(KWIMParentingAdviserInfo result) {
            this.result = result;
        }
    }

    public static class KWIMParentingAdviserInfo {
        /**
         * id, userType and isDel are primitive ints, so unset values read 0, which cannot be told
         * apart from a 0 that was supplied.
         */
        public int id;
        public String uid;
        public String code;
        public String name;
        /**
         * Held as a string; no date parsing or format check happens in this class.
         */
        public String consultationTime;
        public int userType;
        /**
         * source and sourceName form a pair, as do achievementdept and achievementdeptName; each
         * setter fills its field alone, so one of a pair can be set while the other stays null.
         */
        public String source;
        public String sourceName;
        public String achievementdept;
        public String achievementdeptName;
        /**
         * An int rather than a boolean, so any check on it must compare against a number; this
         * class gives no meaning to particular values.
         */
        public int isDel;
        public String headPicUrl;
        public String profile;
        /**
         * String fields stay null until set, and getters return them unchanged.
         */
        public String credentialsName;

        public String getAchievementdept() {
            return achievementdept;
        }

        public String getAchievementdeptName() {
            return achievementdeptName;
        }

        public String getCode() {
            return code;
        }

        public String getConsultationTime() {
            return consultationTime;
        }

        public String getCredentialsName() {
            return credentialsName;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public int getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }

        public String getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getUid() {
            return uid;
        }

        public int getUserType() {
            return userType;
        }

        public void setAchievementdept(String achievementdept) {
            this.achievementdept = achievementdept;
        }

        public void setAchievementdeptName(String achievementdeptName) {
            this.achievementdeptName = achievementdeptName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setConsultationTime(String consultationTime) {
            this.consultationTime = consultationTime;
        }

        public void setCredentialsName(String credentialsName) {
            this.credentialsName = credentialsName;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
