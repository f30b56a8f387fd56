/*
 * Order-card chat body holding order number, icon, time, price and status as strings. toJson adds
 * them to the base JSON, parseJson reads them back and then passes the object to fromJson for the
 * base fields, and writeToParcel and the Parcel constructor keep the same five-string order after
 * the base data.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

public class ChatCommodityOrderMsgBody extends ChatMsgBody {
    public String orderNumber;
    public String icon;
    public String time;
    public String price;
    public String status;

    public ChatCommodityOrderMsgBody() {
    }

    @Override
    public Object toJson() {
        JSONObject object = (JSONObject) super.toJson();
        try {
            // orderNumber is stored under the key number; parseJson uses the same key, so both
            // must change together.
            object.put("number", orderNumber);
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
    public void parseJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            this.orderNumber = object.optString("number");
            this.icon = object.optString("icon");
            // time and price are kept as raw strings, with no parsing or formatting here.
            this.time = object.optString("time");
            this.price = object.optString("price");
            this.status = object.optString("status");
            fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Creator<ChatCommodityOrderMsgBody> CREATOR = new Creator<ChatCommodityOrderMsgBody>() {
        @Override
        public ChatCommodityOrderMsgBody createFromParcel(Parcel source) {
            return new ChatCommodityOrderMsgBody(source);
        }

        @Override
        public ChatCommodityOrderMsgBody[] newArray(int size) {
            return new ChatCommodityOrderMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads orderNumber, icon, time, price and status in
        // exactly this sequence after super.
        super.writeToParcel(dest, flags);
        dest.writeString(this.orderNumber);
        dest.writeString(this.icon);
        dest.writeString(this.time);
        dest.writeString(this.price);
        dest.writeString(this.status);
    }

    public ChatCommodityOrderMsgBody(Parcel in) {
        super(in);
        this.orderNumber = in.readString();
        this.icon = in.readString();
        this.time = in.readString();
        this.price = in.readString();
        this.status = in.readString();
    }

    @Override
    public String getShowContent() {
        // Fixed preview label, independent of the order fields.
        return "[订单]";
    }
}
