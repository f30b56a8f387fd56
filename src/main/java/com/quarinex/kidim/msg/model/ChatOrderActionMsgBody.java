/*
 * Body for order action notices: a message with font and color settings that is read from JSON
 * text, written back with controlType, and shown as its message text.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

public class ChatOrderActionMsgBody extends ChatMsgBody {

    public String font;
    public String color;
    public String message;

    @Override
    public Object toJson() {
        // The base object already holds controlType, and this method adds the three display fields
        // to it.
        JSONObject json = (JSONObject) super.toJson();
        try {
            json.put("message", message);
            json.put("font", font);
            json.put("color", color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            message = json.optString("message");
            font = json.optString("font");
            color = json.optString("color");
            // Reads controlType from the same parsed object.
            fromJson(json);
        } catch (Exception e) {
            message = body;
            e.printStackTrace();
        }
    }


    @Override
    public String getShowContent() {
        // A null message shows as an empty string.
        return message == null ? "" : message;
    }

    public ChatOrderActionMsgBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is base, font, color, message; the Parcel constructor reads in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(font);
        dest.writeString(color);
        dest.writeString(message);
    }

    public ChatOrderActionMsgBody(Parcel in) {
        super(in);
        font = in.readString();
        color = in.readString();
        message = in.readString();
    }

    public static final Creator<ChatOrderActionMsgBody> CREATOR = new Creator<ChatOrderActionMsgBody>() {
        @Override
        public ChatOrderActionMsgBody createFromParcel(Parcel source) {
            return new ChatOrderActionMsgBody(source);
        }

        @Override
        public ChatOrderActionMsgBody[] newArray(int size) {
            return new ChatOrderActionMsgBody[size];
        }
    };
}
