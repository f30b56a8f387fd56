/*
 * Response model for an adviser lookup: content wraps result, which here is a single AdviserInfo
 * rather than a row list. AdviserInfo holds profile strings plus a list of AdviserService entries.
 * Every value, including age and score, is kept as a String, so callers must parse any number
 * themselves. All classes hold only public fields with getters and setters and contain no other
 * logic.
 */
package com.quarinex.kidim.bi.connmap.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

public class KWIMOwnerParentingAdviserResponse extends ChatBaseResponse {

    public AdviserContent content;

    public AdviserContent getContent() {
        return content;
    }

    public void setContent(AdviserContent content) {
        this.content = content;
    }

    public static class AdviserContent{
        /**
         * A single adviser object, not a list, unlike the department and group responses where
         * result holds rows.
         */
        public AdviserInfo result;

        public AdviserInfo getResult() {
            return result;
        }

        public void setResult(AdviserInfo result) {
            this.result = result;
        }
    }

    public static class AdviserInfo{
//        achievementdept	成就部门
//        achievementdeptName	成就部门名称

//        age	年龄
//        code	用户码
//        headPicUrl	头像
//        name	姓名
//        openAttrs	可接待特权类型


//        score	评分
//        source	所属公司
//        sourceName	所属公司名称
//        startLevel	职级编码
//        startLevelName	职级名称

        //       serviceAttrBinary	可接待特权值

        public String achievementdept;
        public String achievementdeptName;
        public String age;
        public String code;
        public String headPicUrl;
        public String name;
        /**
         * score and age are Strings, so an empty or non-numeric value passes through unchecked.
         */
        public String score;
        public String source;
        public String sourceName;
        public String startLevel;
        public String startLevelName;
        /**
         * uid is absent from the field notes above but has its own getter and setter like the
         * other fields.
         */
        public String uid;

        /**
         * Kept as a plain String; nothing here interprets it or relates it to the per-service
         * values in openAttrs.
         */
        public String serviceAttrBinary;
        /**
         * Each entry pairs a service type, value and name as an AdviserService.
         */
        public List<AdviserService> openAttrs;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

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

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public String getName() {
            return name;
        }

        public List<AdviserService> getOpenAttrs() {
            return openAttrs;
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

        public String getSourceName() {
            return sourceName;
        }

        public String getStartLevel() {
            return startLevel;
        }

        public String getStartLevelName() {
            return startLevelName;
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

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenAttrs(List<AdviserService> openAttrs) {
            this.openAttrs = openAttrs;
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

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setStartLevel(String startLevel) {
            this.startLevel = startLevel;
        }

        public void setStartLevelName(String startLevelName) {
            this.startLevelName = startLevelName;
        }
    }

    /**
     * Under JavaBeans naming its accessors expose the properties service_attr, service_binary and
     * service_name, matching the keys listed below, while the public fields behind them are named
     * attr, binary and name. Accessor-based and field-based mapping therefore see different names
     * for the same value.
     */
    public static class AdviserService{

//        service_attr	可接待特权类型
//        service_binary	可接待特权值
//        service_name	可接待特权名称


        public String attr;
        public String binary;
        public String name;

        /**
         * Reads attr; because the accessor and field names differ, renaming one does not rename
         * the other.
         */
        public String getService_attr() {
            return attr;
        }

        public String getService_binary() {
            return binary;
        }

        public String getService_name() {
            return name;
        }

        public void setService_attr(String service_attr) {
            this.attr = service_attr;
        }

        public void setService_binary(String service_binary) {
            this.binary = service_binary;
        }

        public void setService_name(String service_name) {
            this.name = service_name;
        }
    }


}
