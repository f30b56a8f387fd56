/*
 * Coupon message body holding one link. The link travels under the key coupon_link in the JSON
 * payload and in setText, and as one extra string after the parent's fields in the parcel form.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 优惠券消息
 */

public class ChatCouponMsgBody extends ChatMsgBody {

    public static final Parcelable.Creator<ChatCouponMsgBody> CREATOR = new Parcelable.Creator<ChatCouponMsgBody>() {
        public ChatCouponMsgBody createFromParcel(Parcel source) {
            return new ChatCouponMsgBody(source);
        }

        public ChatCouponMsgBody[] newArray(int size) {
            return new ChatCouponMsgBody[size];
        }
    };

    public String couponLink;

    public ChatCouponMsgBody() {
    }

    @Override
    public String getShowContent() {
        return "[优惠券]";
    }

    @Override
    public Object getPayload() {
        JSONObject object = (JSONObject) super.getPayload();
        try {
            // The JSON key differs from the field name; setText reads the same coupon_link key, so
            // both must change together.
            object.put("coupon_link", couponLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void setText(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // A missing key gives "", and invalid JSON leaves couponLink unchanged.
            couponLink = json.optString("coupon_link");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.couponLink);
    }

    public ChatCouponMsgBody(Parcel in) {
        super(in);
        this.couponLink = in.readString();
    }


}
