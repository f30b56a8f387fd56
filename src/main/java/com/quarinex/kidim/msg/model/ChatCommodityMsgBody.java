/*
 * Single-commodity chat body with id, icon, title, price and hserecomkey strings. toJson extends
 * the base JSON with these five keys, parseJson reads them back and then lets fromJson handle the
 * base fields, and the parcel methods write and read the same five strings after the base data in
 * matching order.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

public class ChatCommodityMsgBody extends ChatMsgBody {
    public String commodityId;
    public String icon;
    public String title;
    public String price;
    public String hserecomkey;

    public ChatCommodityMsgBody() {
    }

    @Override
    public Object toJson() {
        JSONObject object = (JSONObject) super.toJson();
        try {
            // The commodity id is stored under the key id; parseJson reads the same key back into
            // commodityId.
            object.put("id", commodityId);
            object.put("icon", icon);
            object.put("title", title);
            object.put("price", price);
            object.put("hserecomkey", hserecomkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // optString yields "" for any missing key, so an absent field becomes an empty string
            // instead of null.
            this.commodityId = object.optString("id");
            this.icon = object.optString("icon");
            this.title = object.optString("title");
            this.price = object.optString("price");
            this.hserecomkey = object.optString("hserecomkey");
            fromJson(object);
        } catch (Exception e) {
            // A parse failure is only logged; fields assigned before the error keep their new
            // values.
            e.printStackTrace();
        }
    }

    public static final Creator<ChatCommodityMsgBody> CREATOR = new Creator<ChatCommodityMsgBody>() {
        @Override
        public ChatCommodityMsgBody createFromParcel(Parcel source) {
            return new ChatCommodityMsgBody(source);
        }

        @Override
        public ChatCommodityMsgBody[] newArray(int size) {
            return new ChatCommodityMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then the five strings; ChatCommodityMiddleMsgBody reuses this same
        // layout.
        super.writeToParcel(dest, flags);
        dest.writeString(this.commodityId);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.hserecomkey);
    }


    public ChatCommodityMsgBody(Parcel in) {
        super(in);
        this.commodityId = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.hserecomkey = in.readString();
    }

    @Override
    public String getShowContent() {
        // Preview text is a fixed label regardless of the commodity fields.
        return "[商品]";
    }
}
