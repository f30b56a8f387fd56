/*
 * Parses a list of food entries from a JSON message body, where each EatItem pairs a baseInfo
 * record with a tags list. parseBody maps the text onto EatData, and getItems returns its data
 * list. getLabel gives a fixed label and isEnabled reports false. The eatData field can also be
 * read and replaced through getEatDataObj and setEatDataObj.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMEatMsgBody extends ChatMsgBody implements ItemSource {

    public EatData eatData;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List getItems() {
        // Null before parseBody has produced an object, or when that object had no data key.
        return eatData != null ? eatData.getData() : null;
    }

    @Override
    public String getLabel() {
        return "10001";
    }

    @Override
    public void parseBody(String jsonstr) {
        // There is no empty check or catch, so malformed text makes parseObject throw to the
        // caller and eatData is left unchanged.
        eatData = JSON.parseObject(jsonstr, EatData.class);
    }

    public EatData getEatDataObj() {
        return eatData;
    }

    public void setEatDataObj(EatData eatData) {
        this.eatData = eatData;
    }

    public static class EatData {
        public List<EatItem> data;

        public List<EatItem> getData() {
            return data;
        }

        public void setData(List<EatItem> data) {
            this.data = data;
        }
    }

    /**
     * tags may be null or empty independently of baseInfo, since each is bound from its own key.
     */
    public static class EatItem {
        public List<EatTag> tags;
        public EatBaseInfo baseInfo;

        public List<EatTag> getTags() {
            return tags;
        }

        public void setTags(List<EatTag> tags) {
            this.tags = tags;
        }

        public EatBaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(EatBaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }
    }

    /**
     * Descriptive fields of an entry: text, an image reference in img and a link, all strings
     * passed through as given.
     */
    public static class EatBaseInfo {
        public String desc;
        public String id;
        public String img;
        public String link;
        public String name;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One tag made of name, status and text strings; status is free text here, and no set of
     * allowed values is checked.
     */
    public static class EatTag {
        public String name;
        public String status;
        public String text;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
