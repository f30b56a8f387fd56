/*
 * Parses an article list out of a JSON message body. parseBody fills ArticleData, and getItems
 * returns its list of ArticleItem records. getLabel gives a fixed label and isEnabled reports
 * false.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMArticleMsgBody extends ChatMsgBody implements ItemSource {

    public ArticleData articleData;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List getItems() {
        // Null before a successful parse, or when the JSON lacks a data array.
        return articleData != null ? articleData.getData() : null;
    }

    @Override
    public void parseBody(String jsonstr) {
        // Null or empty text is ignored and articleData is not touched.
        if (TextUtils.isEmpty(jsonstr))
            return;
        try {
            // A parse failure is caught and printed, and articleData stays as it was.
            articleData = JSON.parseObject(jsonstr, ArticleData.class);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getLabel() {
        return "ams";
    }

    /**
     * Wraps the JSON data array; fastjson matches its field and accessor names to keys.
     */
    public static class ArticleData {
        public List<ArticleItem> data;

        public List<ArticleItem> getData() {
            return data;
        }

        public void setData(List<ArticleItem> data) {
            this.data = data;
        }
    }

    /**
     * Every field is a String, and artContent is held exactly as given, with no processing in this
     * class.
     */
    public static class ArticleItem {
        public String artContent;
        public String coverPath;
        public String iconPath;
        public String id;
        public String titleText;

        public String getArtContent() {
            return artContent;
        }

        public void setArtContent(String artContent) {
            this.artContent = artContent;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitleText() {
            return titleText;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }
}
