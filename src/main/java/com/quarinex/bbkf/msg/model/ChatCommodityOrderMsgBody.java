/*
 * Order message body with number, icon, time, price and status strings. getPayload adds them to
 * the ChatMsgBody JSON under the same key names, and setText parses them back from a JSON string.
 * The parcel pair writes and reads them in matching order after the parent's fields.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 商品订单消息
 */
public class ChatCommodityOrderMsgBody extends ChatMsgBody {

    public static final Parcelable.Creator<ChatCommodityOrderMsgBody> CREATOR = new Parcelable.Creator<ChatCommodityOrderMsgBody>() {
        public ChatCommodityOrderMsgBody createFromParcel(Parcel source) {
            return new ChatCommodityOrderMsgBody(source);
        }

        public ChatCommodityOrderMsgBody[] newArray(int size) {
            return new ChatCommodityOrderMsgBody[size];
        }
    };

    public String number;
    public String icon;
    public String time;
    public String price;
    public String status;

    public ChatCommodityOrderMsgBody() {
    }

    @Override
    public String getShowContent() {
        return "[订单]";
    }

    @Override
    public Object getPayload() {
        // These keys must equal the ones setText reads, or a payload round trip would lose fields.
        JSONObject object = (JSONObject) super.getPayload();
        try {
            object.put("number", number);
            object.put("icon", icon);
            object.put("time", time);
            object.put("price", price);
            object.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void setText(String text) {
        try {
            // Invalid JSON is caught and printed, leaving all five fields as they were; each key
            // absent from a valid object becomes an empty string.
            JSONObject json = new JSONObject(text);
            number = json.optString("number");
            icon = json.optString("icon");
            time = json.optString("time");
            price = json.optString("price");
            status = json.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields come first, so the Parcel constructor calls super(in) before reading
        // these five in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.number);
        dest.writeString(this.icon);
        dest.writeString(this.time);
        dest.writeString(this.price);
        dest.writeString(this.status);
    }

    public ChatCommodityOrderMsgBody(Parcel in) {
        super(in);
        this.number = in.readString();
        this.icon = in.readString();
        this.time = in.readString();
        this.price = in.readString();
        this.status = in.readString();
    }
}
