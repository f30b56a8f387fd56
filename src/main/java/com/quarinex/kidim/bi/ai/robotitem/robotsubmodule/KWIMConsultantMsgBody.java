/*
 * Parses a list of consultant profiles from a JSON message body. parseBody maps the text onto
 * ConsultantData, and getItems returns its data list of ConsultantItem records. getLabel gives a
 * fixed label and isEnabled reports false. Parsing is guarded, so empty text and parse exceptions
 * both leave consultantData unchanged.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMConsultantMsgBody extends ChatMsgBody implements ItemSource {

    /**
     * Stays null until a parse succeeds.
     */
    public ConsultantData consultantData;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List getItems() {
        // Null when nothing has parsed or when the parsed object had no data key; callers have to
        // handle both cases.
        return consultantData != null ? consultantData.getData() : null;
    }

    @Override
    public String getLabel() {
        return "consultant";
    }

    @Override
    public void parseBody(String jsonstr) {
        if (TextUtils.isEmpty(jsonstr))
            return;
        try {
            // A value for age or starLevel that cannot become an int makes this call throw, and
            // the catch keeps the old consultantData.
            consultantData = JSON.parseObject(jsonstr, ConsultantData.class);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class ConsultantData {
        public List<ConsultantItem> data;

        public List<ConsultantItem> getData() {
            return data;
        }

        public void setData(List<ConsultantItem> data) {
            this.data = data;
        }
    }

    /**
     * One consultant record. Every field binds by name to a JSON key, and fastjson uses the
     * explicit no-argument constructor to create the object.
     */
    public static class ConsultantItem {
        /**
         * age and starLevel are ints, so a missing key reads as 0 rather than null.
         */
        public int age;
        public String code;
        public String headUrl;
        public String name;
        public String profile;
        public String source;
        public String sourceCode;
        /**
         * starLevel holds the number and starLevelText holds separate text; nothing here keeps the
         * two in step.
         */
        public int starLevel;
        public String starLevelText;
        public String storeCode;
        public String storeName;
        /**
         * uid, code and sourceCode are plain strings with no format checks.
         */
        public String uid;
        public ConsultantItem() {

        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public String getStarLevelText() {
            return starLevelText;
        }

        public void setStarLevelText(String starLevelText) {
            this.starLevelText = starLevelText;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
