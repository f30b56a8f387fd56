/*
 * Parses an ask-expert card list from a JSON message body into AskExpertData, whose data list
 * getItems returns. getLabel gives a fixed label and isEnabled reports false. Besides parseBody,
 * askExpertMsg can be set directly through setAskExpertMsg, and getItems then reads that value.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMAskExpertMsgBody extends ChatMsgBody implements ItemSource{

    public AskExpertData askExpertMsg;

    public AskExpertData getAskExpertMsg() {
        return askExpertMsg;
    }

    public void setAskExpertMsg(AskExpertData askExpertMsg) {
        this.askExpertMsg = askExpertMsg;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Null while askExpertMsg is unset or its data key was missing.
     */
    @Override
    public List getItems() {
        return askExpertMsg != null ? askExpertMsg.getData() : null;
    }

    @Override
    public void parseBody(String jsonstr) {
        // Null or empty text returns before any parsing.
        if (TextUtils.isEmpty(jsonstr))
            return;
        try {
            // On an exception the trace is printed and askExpertMsg keeps its previous value,
            // which may be null.
            askExpertMsg = JSON.parseObject(jsonstr, AskExpertData.class);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getLabel() {

        return "experts";
    }

    public static class AskExpertData {
        public List<AskExpertItem> data;

        public List<AskExpertItem> getData() {
            return data;
        }

        public void setData(List<AskExpertItem> data) {
            this.data = data;
        }
    }

    /**
     * Each item is an image URL with a height, a width and a resourceLink, all strings; the sizes
     * are not turned into numbers here.
     */
    public static class AskExpertItem {
        public String height;
        public String imageUrl;
        public String resourceLink;
        public String width;
        /**
         * An explicit no-argument constructor, which fastjson uses to create items when binding.
         */
        public AskExpertItem() {

        }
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
