/*
 * Chat body for a batch of commodities. The SKU list is turned into one fastjson string, both
 * inside the org.json body under skuList and in the parcel, and parsed back with JSON.parseArray
 * into CommodityItem objects, after which fromJson handles the base fields. An empty or missing
 * list string leaves skuList untouched, so a fresh instance keeps it null.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class ChatBatchCommodityMsgBody extends ChatMsgBody {


    public List<CommodityItem> skuList;

    public List<CommodityItem> getSkuList() {
        return skuList;
    }

    @Override
    public Object toJson() {
        JSONObject jsonObject = (JSONObject) super.toJson();
        try {
            // Stored as a string value holding a JSON array, not as a nested array, so readers
            // must parse it a second time, as parseJson does with fastjson.
            jsonObject.put("skuList", JSON.toJSONString(skuList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void parseJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            String skuListJson = object.optString("skuList");
            // Skips parsing when the key is missing, since optString then returns "" and the list
            // should remain as it was.
            if (!TextUtils.isEmpty(skuListJson)){
                skuList = JSON.parseArray(skuListJson,CommodityItem.class);
            }
            fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<ChatBatchCommodityMsgBody> CREATOR = new Parcelable.Creator<ChatBatchCommodityMsgBody>() {
        @Override
        public ChatBatchCommodityMsgBody createFromParcel(Parcel source) {
            return new ChatBatchCommodityMsgBody(source);
        }

        @Override
        public ChatBatchCommodityMsgBody[] newArray(int size) {
            return new ChatBatchCommodityMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written right after the base fields; the Parcel constructor reads the same single string
        // in that position.
        dest.writeString(JSON.toJSONString(skuList));
    }

    public ChatBatchCommodityMsgBody() {
        super();
    }

    public ChatBatchCommodityMsgBody(Parcel in) {
        super(in);
        String skuListJson = in.readString();
        // Mirrors parseJson: an empty string leaves skuList null.
        if (!TextUtils.isEmpty(skuListJson)) {
            skuList = JSON.parseArray(skuListJson, CommodityItem.class);
        }
    }

    @Override
    public String getShowContent() {
        return "[商品消息]";
    }

    /**
     * Plain bean mapped by fastjson through its public fields and accessors; its JSON keys are
     * skuid, icon, title, price and hserecomkey.
     */
    public static class CommodityItem {
        public String skuid;
        public String icon;
        public String title;
        public String price;
        public String hserecomkey;

        public String getHserecomkey() {
            return hserecomkey;
        }

        public void setHserecomkey(String hserecomkey) {
            this.hserecomkey = hserecomkey;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String id) {
            this.skuid = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
