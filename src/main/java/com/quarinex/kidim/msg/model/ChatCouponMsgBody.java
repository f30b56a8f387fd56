/*
 * Coupon chat body that carries one link. It adds coupon_link to the base JSON, reads it back
 * before fromJson fills the base fields, and writes it to the parcel after the base data.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

public class ChatCouponMsgBody extends ChatMsgBody {
    public String couponLink;

    public ChatCouponMsgBody() {
    }

    @Override
    public Object toJson() {
        JSONObject object = (JSONObject) super.toJson();
        try {
            // JSON key is coupon_link; parseJson reads the same key, and a missing key becomes an
            // empty string.
            object.put("coupon_link", couponLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            this.couponLink = object.optString("coupon_link");
            fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Creator<ChatCouponMsgBody> CREATOR = new Creator<ChatCouponMsgBody>() {
        @Override
        public ChatCouponMsgBody createFromParcel(Parcel source) {
            return new ChatCouponMsgBody(source);
        }

        @Override
        public ChatCouponMsgBody[] newArray(int size) {
            return new ChatCouponMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the link in this same position, right after the base
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.couponLink);
    }

    public ChatCouponMsgBody(Parcel in) {
        super(in);
        this.couponLink = in.readString();
    }

    @Override
    public String getShowContent() {
        // Fixed preview label; the link itself is not shown.
        return "[优惠券]";
    }
}
