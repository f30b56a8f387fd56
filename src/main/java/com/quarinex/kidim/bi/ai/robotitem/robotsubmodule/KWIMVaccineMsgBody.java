/*
 * Holds a chat message body whose JSON lists vaccine entries, each an image with its size and a
 * link. parseBody decodes the string with fastjson into payload, and getItems returns payload's
 * list for ItemSource. getVaccineMsg and setVaccineMsg read or replace payload without parsing.
 * The last of parseBody or setVaccineMsg to run decides what getItems returns.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

/**
 * 儿童疫苗消息体
 */

public class KWIMVaccineMsgBody extends ChatMsgBody implements ItemSource {

    public VaccineData payload;

    @Override
    public void parseBody(String body) {
        // Null or empty input returns early, keeping any earlier payload.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // A parse failure is printed and swallowed; payload is not cleared.
        try {
            payload = JSON.parseObject(body, VaccineData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VaccineData getVaccineMsg() {
        return payload;
    }


    @Override
    public List getItems() {
        // Returns payload's own list, not a copy; null while payload is null.
        return payload != null ? payload.getData() : null;
    }

    public void setVaccineMsg(VaccineData chatMessage) {
        payload = chatMessage;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLabel() {
        return "vaccine";
    }

    public static class VaccineData {
        public List<VaccineItem> items;

        public List<VaccineItem> getData() {
            return items;
        }

        public void setData(List<VaccineItem> items) {
            this.items = items;
        }
    }

    public static class VaccineItem {

        /**
         * Height and width stay strings exactly as parsed.
         */
        public String height;

        public String width;

        public String imageUrl;

        public String resourceLink;


        public String getHeight() {
            return height;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getResourceLink() {
            return resourceLink;
        }

        public String getWidth() {
            return width;
        }


        public void setHeight(String height) {
            this.height = height;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setResourceLink(String resourceLink) {
            this.resourceLink = resourceLink;
        }


        public void setWidth(String width) {
            this.width = width;
        }


    }
}
