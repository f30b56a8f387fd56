/*
 * Carries an order card in three forms. toJson adds fourteen string fields to the parent's JSON
 * object, parseJson reads them back from a body string, and writeToParcel with the Parcel
 * constructor flattens and restores them. The parent part is handled first in toJson and in both
 * parcel methods; in parseJson, fromJson gets the object after the order fields are set. A new
 * field must be added to all four methods, in the same position in both parcel methods.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * Order card sent into a chat (content type 606): the order codes, the first product's logo,
 * title, sku, quantity and unit price, what was paid, when the order was made (seconds) and its
 * state. Every field is plain text and goes out under its own name.
 */
public class KWIMChatOrderInfoMsgBody extends ChatMsgBody {
    public String bdealcode;
    public String dealcode;
    public String dealtype;
    public String dealtypeString;
    public String logo;
    public String title;
    public String skuid;
    public String number;
    public String price;
    public String payment;
    public String gentime;
    public String state;
    public String stateString;
    public String message;

    public KWIMChatOrderInfoMsgBody() {
    }

    @Override
    public Object toJson() {
        // With org.json, putting a null value removes the key, so an unset field is simply missing
        // from the JSON. Any exception is only printed, and the object is returned with the keys
        // added before it.
        JSONObject object = (JSONObject) super.toJson();
        try {
            object.put("bdealcode", bdealcode);
            object.put("dealcode", dealcode);
            object.put("dealtype", dealtype);
            object.put("dealtypeString", dealtypeString);
            object.put("logo", logo);
            object.put("title", title);
            object.put("skuid", skuid);
            object.put("number", number);
            object.put("price", price);
            object.put("payment", payment);
            object.put("gentime", gentime);
            object.put("state", state);
            object.put("stateString", stateString);
            object.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseJson(String body) {
        // If the body is not valid JSON the constructor throws and the exception is only printed.
        // Every field then keeps its earlier value, and fromJson is not called.
        try {
            JSONObject object = new JSONObject(body);
            // optString gives an empty string for a missing key, so a parsed body has no null
            // fields where the key was absent, unlike a newly built one.
            this.bdealcode = object.optString("bdealcode");
            this.dealcode = object.optString("dealcode");
            this.dealtype = object.optString("dealtype");
            this.dealtypeString = object.optString("dealtypeString");
            this.logo = object.optString("logo");
            this.title = object.optString("title");
            this.skuid = object.optString("skuid");
            this.number = object.optString("number");
            this.price = object.optString("price");
            this.payment = object.optString("payment");
            this.gentime = object.optString("gentime");
            this.state = object.optString("state");
            this.stateString = object.optString("stateString");
            this.message = object.optString("message");
            fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // A fixed label that uses none of the order's fields, so every order card previews the
        // same way.
        return "[订单]";
    }

    public static final Creator<KWIMChatOrderInfoMsgBody> CREATOR = new Creator<KWIMChatOrderInfoMsgBody>() {
        @Override
        public KWIMChatOrderInfoMsgBody createFromParcel(Parcel source) {
            return new KWIMChatOrderInfoMsgBody(source);
        }

        @Override
        public KWIMChatOrderInfoMsgBody[] newArray(int size) {
            return new KWIMChatOrderInfoMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no keys, so the Parcel constructor must read the strings in exactly this
        // order after the parent's part. A shift would give each field its neighbour's value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.bdealcode);
        dest.writeString(this.dealcode);
        dest.writeString(this.dealtype);
        dest.writeString(this.dealtypeString);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.skuid);
        dest.writeString(this.number);
        dest.writeString(this.price);
        dest.writeString(this.payment);
        dest.writeString(this.gentime);
        dest.writeString(this.state);
        dest.writeString(this.stateString);
        dest.writeString(this.message);
    }

    public KWIMChatOrderInfoMsgBody(Parcel in) {
        super(in);
        this.bdealcode = in.readString();
        this.dealcode = in.readString();
        this.dealtype = in.readString();
        this.dealtypeString = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
        this.skuid = in.readString();
        this.number = in.readString();
        this.price = in.readString();
        this.payment = in.readString();
        this.gentime = in.readString();
        this.state = in.readString();
        this.stateString = in.readString();
        this.message = in.readString();
    }
}
