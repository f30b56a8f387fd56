/*
 * Holds an activity list parsed from a JSON message body. parseBody maps the text onto
 * ActivityData, and getItems returns its data list of ActivityItem records. getLabel gives a fixed
 * label and isEnabled reports false.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMActivityMsgBody extends ChatMsgBody implements ItemSource {

    /**
     * Null until the first successful parseBody.
     */
    public ActivityData activityData;

    @Override
    public void parseBody(String jsonstr) {
        // Null or empty text returns at once and leaves any earlier activityData in place.
        if (TextUtils.isEmpty(jsonstr))
            return;
        try {
            // If parseObject throws, this assignment never happens and the exception is only
            // printed. A good parse followed by a bad one therefore still yields the first result.
            activityData = JSON.parseObject(jsonstr, ActivityData.class);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public List getItems() {
        // Returns null before any successful parse, and also when the JSON object had no data key.
        return activityData != null ? activityData.getData() : null;
    }

    @Override
    public String getLabel() {
        return "ias";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Mirrors a JSON object whose data key holds the item array. fastjson binds keys to these
     * names, so renaming a field or its getter and setter changes which key is read.
     */
    public static class ActivityData {
        public List<ActivityItem> data;

        public List<ActivityItem> getData() {
            return data;
        }

        public void setData(List<ActivityItem> data) {
            this.data = data;
        }
    }

    public static class ActivityItem {
        public String coverPhotoUrl;
        public String id;
        /**
         * limitCount, price and score are kept as text, so any number formatting or arithmetic is
         * left to the reader.
         */
        public String limitCount;
        public String price;
        public String score;
        /**
         * The four time fields are longs and stay 0 when their keys are absent.
         */
        public long signInTimeEnd;
        public long signInTimeStart;
        public long signUpTimeEnd;
        public long signUpTimeStart;
        public String storeCode;
        public String theme;

        public String getCoverPhotoUrl() {
            return coverPhotoUrl;
        }

        public void setCoverPhotoUrl(String coverPhotoUrl) {
            this.coverPhotoUrl = coverPhotoUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(String limitCount) {
            this.limitCount = limitCount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public long getSignInTimeEnd() {
            return signInTimeEnd;
        }

        public void setSignInTimeEnd(long signInTimeEnd) {
            this.signInTimeEnd = signInTimeEnd;
        }

        public long getSignInTimeStart() {
            return signInTimeStart;
        }

        public void setSignInTimeStart(long signInTimeStart) {
            this.signInTimeStart = signInTimeStart;
        }

        public long getSignUpTimeEnd() {
            return signUpTimeEnd;
        }

        public void setSignUpTimeEnd(long signUpTimeEnd) {
            this.signUpTimeEnd = signUpTimeEnd;
        }

        public long getSignUpTimeStart() {
            return signUpTimeStart;
        }

        public void setSignUpTimeStart(long signUpTimeStart) {
            this.signUpTimeStart = signUpTimeStart;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }
    }
}
