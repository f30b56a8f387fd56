/*
 * Response model for one department's members: content wraps result, which holds a list of
 * DepartmentMember rows. The fragment stores DepartmentDetailContent as JSON under each department
 * code and parses it back later, so renaming these fields also changes the cached format. Three of
 * DepartmentMember's text getters return an empty string instead of null.
 */
package com.quarinex.kidim.bi.connmap.module;

import android.text.TextUtils;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

/**
 * 功能：组织架构详情
 */
public class KWIMtDepartmentDetailResponse extends ChatBaseResponse {



    public DepartmentDetailContent content;

    public DepartmentDetailContent getContent() {
        return content;
    }

    public void setContent(DepartmentDetailContent content) {
        this.content = content;
    }


    public static class DepartmentDetailResult {
        /**
         * Not null-checked here; loadDetailFromCache calls size() on it inside a try block.
         */
        public List<DepartmentMember> rows;

        public List<DepartmentMember> getRows() {
            return rows;
        }

        public void setRows(List<DepartmentMember> rows) {
            this.rows = rows;
        }
    }

    public static class DepartmentDetailContent{
        public DepartmentDetailResult result;

        public DepartmentDetailResult getResult() {
            return result;
        }

        public void setResult(DepartmentDetailResult result) {
            this.result = result;
        }
    }

    /***
     * 员工信息
     */
    public static class DepartmentMember{

        public String code;
        public String name;
        public String headPicUrl;
        public String source;
        public String userType;
        public String departmentsName;
        public String departmentsCode;
        public String professionTitle;
        public String uid;
        public String defaultOpenAttr;

        public String getCode() {
            return code;
        }

        public String getDefaultOpenAttr() {
            return defaultOpenAttr;
        }

        public String getDepartmentsCode() {
            return departmentsCode;
        }

        /**
         * Null and empty both give "", so display code always gets a non-null value; getters such
         * as getCode and getUid can still return null.
         */
        public String getDepartmentsName() {
            if(TextUtils.isEmpty(departmentsName)){
                return "";
            }
            return departmentsName;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        /**
         * Same empty-string rule as getDepartmentsName.
         */
        public String getName() {
            if(TextUtils.isEmpty(name)){
                return "";
            }
            return name;
        }

        /**
         * Same empty-string rule, so a member with no title shows blank text rather than null.
         */
        public String getProfessionTitle() {
            if(TextUtils.isEmpty(professionTitle)){
                return "";
            }
            return professionTitle;
        }

        public String getSource() {
            return source;
        }

        public String getUid() {
            return uid;
        }

        public String getUserType() {
            return userType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDefaultOpenAttr(String defaultOpenAttr) {
            this.defaultOpenAttr = defaultOpenAttr;
        }

        public void setDepartmentsCode(String departmentsCode) {
            this.departmentsCode = departmentsCode;
        }

        public void setDepartmentsName(String departmentsName) {
            this.departmentsName = departmentsName;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionTitle(String professionTitle) {
            this.professionTitle = professionTitle;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

}
