/*
 * Carries a leave-tip message with an event and message text, plus three extra strings. JSON holds
 * only event and message, while the Parcel carries all five after the base fields. The preview
 * text is always empty.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class KWChatTextLeaveTipMsgBody extends ChatMsgBody {

    public String message;
    public String event;
    /**
     * The extras travel only through the Parcel and come back null after a JSON round trip.
     */
    public String extraOne;
    public String extraTwo;
    public String extraThree;

    public KWChatTextLeaveTipMsgBody() {
    }

    @Override
    public Object toJsonObject() {
        JSONObject jsonObject = (JSONObject) super.toJsonObject();
        try {
            jsonObject.put("event", event);
            jsonObject.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJsonString(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            event = jsonObject.optString("event");
            // Missing keys become empty strings, not null.
            message = jsonObject.optString("message");
            fromJson(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is message, event, then the extras. The Parcel constructor must read in exactly
        // this order, which differs from the JSON put order.
        super.writeToParcel(dest, flags);
        dest.writeString(message);
        dest.writeString(event);
        dest.writeString(extraOne);
        dest.writeString(extraTwo);
        dest.writeString(extraThree);
    }

    public static final Parcelable.Creator<KWChatTextLeaveTipMsgBody> CREATOR =
            new Parcelable.Creator<KWChatTextLeaveTipMsgBody>() {
                @Override
                public KWChatTextLeaveTipMsgBody createFromParcel(
                        Parcel source) {
                    return new KWChatTextLeaveTipMsgBody(source);
                }

                @Override
                public KWChatTextLeaveTipMsgBody[] newArray(int size) {
                    return new KWChatTextLeaveTipMsgBody[size];
                }
            };

    public KWChatTextLeaveTipMsgBody(Parcel in) {
        super(in);
        message = in.readString();
        event = in.readString();
        extraOne = in.readString();
        extraTwo = in.readString();
        extraThree = in.readString();
    }
}
