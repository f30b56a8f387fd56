/*
 * Carries an evaluation invite with an event and message text, plus three extra strings. Only
 * event and message go through JSON. The Parcel pair carries all five after the base fields, and
 * the preview is a fixed label.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class KWChatEvaluteMsgBody extends ChatMsgBody {
    public String message;
    public String event;
    /**
     * The three extras are carried only by the Parcel. No JSON method here writes or reads them,
     * so they are null after a JSON round trip.
     */
    public String extraOne;
    public String extraTwo;
    public String extraThree;

    public KWChatEvaluteMsgBody() {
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
            message = jsonObject.optString("message");
            // Base fields are read after this type's own keys, from the same parsed object.
            fromJson(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return "[邀请您评价]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is message, event, then the three extras. This differs from the JSON put order,
        // which has no effect on keyed JSON, but the Parcel constructor must read in this order.
        super.writeToParcel(dest, flags);
        dest.writeString(message);
        dest.writeString(event);
        dest.writeString(extraOne);
        dest.writeString(extraTwo);
        dest.writeString(extraThree);
    }

    public static final Parcelable.Creator<KWChatEvaluteMsgBody> CREATOR =
            new Parcelable.Creator<KWChatEvaluteMsgBody>() {
                @Override
                public KWChatEvaluteMsgBody createFromParcel(
                        Parcel source) {
                    return new KWChatEvaluteMsgBody(source);
                }

                @Override
                public KWChatEvaluteMsgBody[] newArray(int size) {
                    return new KWChatEvaluteMsgBody[size];
                }
            };

    public KWChatEvaluteMsgBody(Parcel in) {
        super(in);
        message = in.readString();
        event = in.readString();
        extraOne = in.readString();
        extraTwo = in.readString();
        extraThree = in.readString();
    }
}
