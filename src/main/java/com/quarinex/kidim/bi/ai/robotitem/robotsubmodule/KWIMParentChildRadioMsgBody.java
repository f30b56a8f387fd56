/*
 * Holds a chat message body whose JSON carries a list of resource items, each an image with its
 * size and a link. parseBody fills payload through fastjson, and getItems exposes payload's list
 * under the ItemSource contract. getParentChildRadioMsg and setParentChildRadioMsg read or replace
 * payload directly, without parsing. Whichever path wrote payload last decides what getItems
 * returns.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

/**
 * 亲子电台消息体
 */

public class KWIMParentChildRadioMsgBody extends ChatMsgBody implements ItemSource {

    public ParentChildRadioData payload;

    @Override
    public void parseBody(String body) {
        // A null or empty body returns early and leaves any earlier payload in place.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // A body that fails to parse is printed and dropped; payload keeps its old value.
        try {
            payload = JSON.parseObject(body, ParentChildRadioData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ParentChildRadioData getParentChildRadioMsg() {
        return payload;
    }


    @Override
    public List getItems() {
        return payload != null ? payload.getData() : null;
    }

    public void setParentChildRadioMsg(ParentChildRadioData chatMessage) {
        payload = chatMessage;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLabel() {
        return "parentchild_radio";
    }

    public static class ParentChildRadioData {
        public List<ResourceItem> items;

        public List<ResourceItem> getData() {
            return items;
        }

        public void setData(List<ResourceItem> items) {
            this.items = items;
        }
    }

    public static class ResourceItem {

        /**
         * Height and width stay strings exactly as parsed; nothing here converts them to numbers.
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
