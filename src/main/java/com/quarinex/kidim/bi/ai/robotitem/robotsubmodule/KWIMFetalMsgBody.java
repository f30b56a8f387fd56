/*
 * Parses a list of image cards from a JSON message body into FetalData, whose data list getItems
 * returns. getLabel gives a fixed label and isEnabled reports false. fetalMsg can also be set
 * directly through setFetalMsg.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMFetalMsgBody extends ChatMsgBody implements ItemSource{

    public FetalData fetalMsg;

    public FetalData getFetalMsg() {
        return fetalMsg;
    }

    public void setFetalMsg(FetalData fetalMsg) {
        this.fetalMsg = fetalMsg;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List getItems() {
        // Null when fetalMsg is unset or had no data key.
        return fetalMsg != null ? fetalMsg.getData() : null;
    }

    @Override
    public void parseBody(String jsonstr) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(jsonstr))
            return;
        try {
            // A parse failure is printed and leaves fetalMsg unchanged.
            fetalMsg = JSON.parseObject(jsonstr, FetalData.class);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getLabel() {
        return "quickening";
    }

    public static class FetalData {
        public List<FetalItem> data;

        public List<FetalItem> getData() {
            return data;
        }

        public void setData(List<FetalItem> data) {
            this.data = data;
        }
    }

    /**
     * Each card has an imageUrl, a resourceLink, and a height and width as strings. Unlike
     * AskExpertItem it declares no constructor, so fastjson uses the default one Java supplies.
     */
    public static class FetalItem {
        public String height;
        public String imageUrl;
        public String resourceLink;
        /**
         * The sizes stay text, so any numeric use has to parse them first.
         */
        public String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getResourceLink() {
            return resourceLink;
        }

        public void setResourceLink(String resourceLink) {
            this.resourceLink = resourceLink;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
