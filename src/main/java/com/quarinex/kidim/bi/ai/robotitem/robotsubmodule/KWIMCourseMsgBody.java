/*
 * Parses a two-level listing from a JSON message body. InstitutionData holds a data list of
 * InstitutionItem records, and each institution carries its own courses list of CourseItem.
 * getItems returns only the top level, so a consumer reaches courses through getCourses on each
 * institution. getLabel gives a fixed label and isEnabled reports false.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMCourseMsgBody extends ChatMsgBody implements ItemSource {
    /**
     * Null until parseBody succeeds; because it is public, it can also be assigned directly.
     */
    public InstitutionData institutionData;
    /**
     * One course within an institution. All numeric fields are ints, so an absent key reads as 0
     * and cannot be told apart from a real zero.
     */
    public static class CourseItem {
        public int courseId;
        public String courseImgUrl;
        public String courseName;
        /**
         * courseOriginPrice and coursePrice are separate ints; no code here compares them or
         * derives a discount.
         */
        public int courseOriginPrice;
        public int coursePrice;
        public int courseType;
        public int saleCount;
        public String promotionTag;
        /**
         * period is an int, and no unit for it is fixed anywhere in this class.
         */
        public int period;

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getPromotionTag() {
            return promotionTag;
        }

        public void setPromotionTag(String promotionTag) {
            this.promotionTag = promotionTag;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseImgUrl() {
            return courseImgUrl;
        }

        public void setCourseImgUrl(String courseImgUrl) {
            this.courseImgUrl = courseImgUrl;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getCourseOriginPrice() {
            return courseOriginPrice;
        }

        public void setCourseOriginPrice(int courseOriginPrice) {
            this.courseOriginPrice = courseOriginPrice;
        }

        public int getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(int coursePrice) {
            this.coursePrice = coursePrice;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }


    }

    /**
     * One institution with rating, location and course data; commentCount and commentStar are
     * ints, so missing values read as 0.
     */
    public static class InstitutionItem {
        public int commentCount;
        public int commentStar;
        /**
         * Nested list bound from the institution's courses array. It is null when the key is
         * absent, and an empty array gives an empty list.
         */
        public List<CourseItem> courses;

        public int institutionId;
        public int institutionType;

        public String institutionName;
        public String areaName;
        public String category;
        /**
         * distance is an int with no unit given here, and an absent key reads as 0.
         */
        public int distance;
        public String institutionImgUrl;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getCommentStar() {
            return commentStar;
        }

        public void setCommentStar(int commentStar) {
            this.commentStar = commentStar;
        }

        public List<CourseItem> getCourses() {
            return courses;
        }

        public void setCourses(List<CourseItem> courses) {
            this.courses = courses;
        }

        public int getInstitutionId() {
            return institutionId;
        }

        public void setInstitutionId(int institutionId) {
            this.institutionId = institutionId;
        }

        public int getInstitutionType() {
            return institutionType;
        }

        public void setInstitutionType(int institutionType) {
            this.institutionType = institutionType;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public void setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getInstitutionImgUrl() {
            return institutionImgUrl;
        }

        public void setInstitutionImgUrl(String institutionImgUrl) {
            this.institutionImgUrl = institutionImgUrl;
        }


    }

    /**
     * Top-level wrapper for the JSON data array of institutions.
     */
    public static class InstitutionData {
        public List<InstitutionItem> data;

        public List<InstitutionItem> getData() {
            return data;
        }

        public void setData(List<InstitutionItem> data) {
            this.data = data;
        }
    }




    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List getItems() {
        // Returns institutions, not courses; null before a good parse or when data was missing.
        return institutionData != null ? institutionData.getData() : null;
    }

    @Override
    public String getLabel() {
        return "czj";
    }

    @Override
    public void parseBody(String jsonstr) {
        // Null or empty text leaves institutionData as it was.
        if (TextUtils.isEmpty(jsonstr))
            return;
        try {
            // Any exception while binding the nested lists is printed and dropped. A partly bad
            // body therefore gives no update at all rather than a partial one.
            institutionData = JSON.parseObject(jsonstr, InstitutionData.class);
        }  catch (Exception e) {
            e.printStackTrace();
        }


    }
}
