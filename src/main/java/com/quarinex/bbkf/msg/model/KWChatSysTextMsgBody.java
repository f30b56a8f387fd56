/*
 * Models a system text message that carries display styling, group details, an icon, a highlight
 * string and an order URL. getPayload and setText map every field to a JSON key of the same name,
 * and non-JSON input becomes the message. The shown text comes from getDisplayMessage, which
 * replaces the message with a fixed sentence for one command value. The parcel form carries the
 * same nine fields in its own order.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class KWChatSysTextMsgBody extends ChatMsgBody {
    public String message;
    public String font;
    public String color;
    public String cmd;
    public String otherGroupName;
    public String otherGroupBk;
    public String icon;
    public String highlightMsg;
    public String orderDetailUrl;

    private String getDisplayMessage() {
        // When cmd equals "dissolutionGroup", a fixed sentence is shown in place of message.
        // TextUtils.equals also handles a null cmd without throwing.
        if (TextUtils.equals(cmd, "dissolutionGroup")) {
            return "该群已被群主解散";
        }
        // Returns "" when message is null, for example on an object that setText has not yet
        // filled.
        return message != null ? message : "";
    }

    @Override
    public Object getPayload() {
        JSONObject jsonObject = (JSONObject) super.getPayload();
        try {
            jsonObject.put("message", message);
            jsonObject.put("font", font);
            jsonObject.put("color", color);
            jsonObject.put("cmd", cmd);
            jsonObject.put("otherGroupName", otherGroupName);
            jsonObject.put("otherGroupBk", otherGroupBk);
            jsonObject.put("icon", icon);
            jsonObject.put("highlightMsg", highlightMsg);
            jsonObject.put("orderDetailUrl", orderDetailUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void setText(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString leaves "" for any missing key, so a message like {"message":"hi"} gives
            // cmd "" and the normal message path.
            message = jsonObject.optString("message");
            font = jsonObject.optString("font");
            color = jsonObject.optString("color");
            cmd = jsonObject.optString("cmd");
            otherGroupName = jsonObject.optString("otherGroupName");
            otherGroupBk = jsonObject.optString("otherGroupBk");
            icon = jsonObject.optString("icon");
            highlightMsg = jsonObject.optString("highlightMsg");
            orderDetailUrl = jsonObject.optString("orderDetailUrl");
        } catch (Exception e) {
            // Input that is not JSON becomes the message, and the other fields keep their earlier
            // values.
            message = jsonData;
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return getDisplayMessage();
    }

    public static final Parcelable.Creator<KWChatSysTextMsgBody> CREATOR = new Parcelable.Creator<KWChatSysTextMsgBody>() {
        public KWChatSysTextMsgBody createFromParcel(Parcel source) {
            return new KWChatSysTextMsgBody(source);
        }

        public KWChatSysTextMsgBody[] newArray(int size) {
            return new KWChatSysTextMsgBody[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parcel order starts font, color, message, which differs from the JSON key order.
        // writeToParcel and the Parcel constructor must keep the same sequence.
        dest.writeString(font);
        dest.writeString(color);
        dest.writeString(message);
        dest.writeString(cmd);
        dest.writeString(otherGroupName);
        dest.writeString(otherGroupBk);
        dest.writeString(icon);
        dest.writeString(highlightMsg);
        dest.writeString(orderDetailUrl);

    }

    public KWChatSysTextMsgBody(Parcel in) {
        super(in);
        // The reads mirror writeToParcel field by field, beginning with font.
        font = in.readString();
        color = in.readString();
        message = in.readString();
        cmd = in.readString();
        otherGroupName = in.readString();
        otherGroupBk = in.readString();
        icon = in.readString();
        highlightMsg = in.readString();
        orderDetailUrl = in.readString();
    }

    public KWChatSysTextMsgBody() {
        super();
    }
}
