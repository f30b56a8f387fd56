/*
 * Response model for adviser details. content wraps an envelope whose result is one AdviserData
 * record with ids, code, name, source, achievementdept, picture URL, credentials name, userType,
 * isDel, profile and consultation time. Each field has a plain getter and setter with no checks or
 * conversions. The numeric fields are primitive ints, so they read 0 when absent, while string
 * fields stay null.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWIMParentingAdviserResponse extends ChatBaseResponse {

    public AdviserEnvelope content;

    public AdviserEnvelope getContent() {
        return content;
    }

    public void setContent(AdviserEnvelope content) {
        this.content = content;
    }

    public static class AdviserEnvelope {
        public AdviserData result;

        public AdviserData getResult() {
            return result;
        }

        public void setResult(AdviserData result) {
            this.result = result;
        }
    }

    public static class AdviserData {
        /**
         * id is an int while uid and code are Strings; these are separate values, and none is
         * derived from another.
         */
        public int id;
        public String uid;
        public String code;
        public String name;
        /**
         * source and sourceName are stored independently, and nothing keeps the name in step with
         * the value.
         */
        public String source;
        public String sourceName;
        /**
         * achievementdept and achievementdeptName are likewise independent, and each setter
         * changes only its own field.
         */
        public String achievementdept;
        public String achievementdeptName;
        public String headPicUrl;
        public String credentialsName;
        /**
         * userType and isDel are ints whose values are not interpreted here; 0 is also what they
         * read as when unset.
         */
        public int userType;
        public int isDel;
        public String profile;
        /**
         * consultationTime is kept as a String, not parsed into a time value.
         */
        public String consultationTime;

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
