/*
 * Single-product message body holding an id, icon, title, price and hserecomkey as strings.
 * getPayload writes them under same-named keys into the ChatMsgBody JSON, and setText reads those
 * keys back. The parcel methods write and read them in one fixed order.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 商品消息
 */
public class ChatCommodityMsgBody extends ChatMsgBody {

    public static final Parcelable.Creator<ChatCommodityMsgBody> CREATOR = new Parcelable.Creator<ChatCommodityMsgBody>() {
        public ChatCommodityMsgBody createFromParcel(Parcel source) {
            return new ChatCommodityMsgBody(source);
        }

        public ChatCommodityMsgBody[] newArray(int size) {
            return new ChatCommodityMsgBody[size];
        }
    };

    public String id;
    public String icon;
    public String title;
    public String price;
    public String hserecomkey;

    public ChatCommodityMsgBody() {
    }

    @Override
    public String getShowContent() {
        return "[商品]";
    }

    @Override
    public Object getPayload() {
        // Relies on the parent payload being a JSONObject; otherwise the cast throws
        // ClassCastException.
        JSONObject object = (JSONObject) super.getPayload();
        try {
            object.put("id", id);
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
    public void setText(String text) {
        // If text is not valid JSON, the exception is printed and every field keeps its earlier
        // value; a valid object missing a key sets that field to "" through optString.
        try {
            JSONObject json = new JSONObject(text);
            id = json.optString("id");
            icon = json.optString("icon");
            title = json.optString("title");
            price = json.optString("price");
            hserecomkey = json.optString("hserecomkey");
        } catch (Exception e) {
            // 非json格式数据
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The five strings are written in the order the Parcel constructor reads them; changing
        // either side alone shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.hserecomkey);
    }

    public ChatCommodityMsgBody(Parcel in) {
        super(in);
        this.id = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.hserecomkey = in.readString();
    }
}
