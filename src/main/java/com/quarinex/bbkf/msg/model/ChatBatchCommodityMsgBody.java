/*
 * Message body for a batch of products, held as a list of SkuItem records. In both its JSON and
 * parcel forms the list travels as a single fastjson string: JSON.toJSONString produces it and
 * JSON.parseArray reads it back. getPayload nests that string under the skuList key of the
 * ChatMsgBody payload, and setText and the Parcel constructor parse it back. An empty or missing
 * string leaves skuList untouched.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

/**
 * 批量商品
 */
public class ChatBatchCommodityMsgBody extends ChatMsgBody {

    /**
     * Creator for this class.
     */
    public static final Parcelable.Creator<ChatBatchCommodityMsgBody> CREATOR = new Parcelable.Creator<ChatBatchCommodityMsgBody>() {
        public ChatBatchCommodityMsgBody createFromParcel(Parcel source) {
            return new ChatBatchCommodityMsgBody(source);
        }

        public ChatBatchCommodityMsgBody[] newArray(int size) {
            return new ChatBatchCommodityMsgBody[size];
        }
    };

    public List<SkuItem> skuList;

    public ChatBatchCommodityMsgBody() {
    }

    @Override
    public Object getPayload() {
        JSONObject object = (JSONObject) super.getPayload();
        try {
            // The list is stored as a JSON string value, not as a nested JSON array, so readers
            // must parse the string again, as setText does.
            object.put("skuList", JSON.toJSONString(skuList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getShowContent() {
        return "[商品消息]";
    }


    @Override
    public void setText(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String tmpSkuList = json.optString("skuList");
            // Only a non-empty string is parsed. A missing key yields "" from optString, so
            // skuList keeps its previous value, which is null on a new object.
            if ( !TextUtils.isEmpty(tmpSkuList) ){
                skuList = JSON.parseArray( tmpSkuList, SkuItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass fields, then the sku list as a JSON string.
        super.writeToParcel(dest, flags);
        dest.writeString(JSON.toJSONString(skuList));
    }

    /**
     * Reads the superclass fields and the sku list, matching writeToParcel.
     */
    public ChatBatchCommodityMsgBody(Parcel in) {
        super(in);
        String tmpSkuList = in.readString();
        // Uses the same empty-string guard as setText, so a blank parcel string leaves skuList
        // null.
        if ( !TextUtils.isEmpty(tmpSkuList) ){
            skuList = JSON.parseArray( tmpSkuList, SkuItem.class);
        }
    }

    /**
     * Plain record for one product in the list, filled by JSON.parseArray.
     */
    public static class SkuItem {
        public String hserecomkey;
        public String icon;
        public String price;
        public String skuId;
        public String title;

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
            return skuId;
        }

        public void setSkuid(String skuId) {
            this.skuId = skuId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
