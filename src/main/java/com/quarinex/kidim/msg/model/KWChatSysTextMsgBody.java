/*
 * Holds a system text message with its styling, a command, another group's name and background, an
 * icon, a highlight string and an order detail URL. Each field goes through JSON under its own
 * name and through the Parcel in a fixed order after the base fields. The preview comes from
 * getDisplayText, which replaces the message with a fixed string for one command.
 */
package com.quarinex.kidim.msg.model;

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
    public String orderDetailUrl;
    public String highlightMsg;

    public KWChatSysTextMsgBody() {
    }

    @Override
    public Object toJsonObject() {
        JSONObject jsonObject = (JSONObject) super.toJsonObject();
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

    private String getDisplayText() {
        // TextUtils.equals accepts a null cmd. Only the exact command dissolutionGroup picks the
        // fixed text. Any other value, empty included, shows the message.
        if (TextUtils.equals(cmd, "dissolutionGroup")) {
            return "\u8BE5\u7FA4\u5DF2\u88AB\u7FA4\u4E3B\u89E3\u6563";
        }
        // A null message previews as an empty string rather than null.
        return message == null ? "" : message;

    }

    @Override
    public void fromJsonString(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            message = jsonObject.optString("message");
            font = jsonObject.optString("font");
            color = jsonObject.optString("color");
            cmd = jsonObject.optString("cmd");
            otherGroupName = jsonObject.optString("otherGroupName");
            otherGroupBk = jsonObject.optString("otherGroupBk");
            icon=jsonObject.optString("icon");
            highlightMsg=jsonObject.optString("highlightMsg");
            orderDetailUrl=jsonObject.optString("orderDetailUrl");
            // Base fields come from the same parsed object, after this type's keys.
            fromJson(jsonObject);
        } catch (Exception e) {
            // Input that is not a JSON object becomes the message text, so the preview still shows
            // it. The other fields keep their previous values.
            message = json;
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return getDisplayText();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order starts with font and color, unlike the JSON put order. The Parcel
        // constructor must read font, color, message, cmd, otherGroupName, otherGroupBk, icon,
        // highlightMsg and orderDetailUrl in exactly this order.
        super.writeToParcel(dest, flags);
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

    public static final Parcelable.Creator<KWChatSysTextMsgBody> CREATOR =
            new Parcelable.Creator<KWChatSysTextMsgBody>() {
                @Override
                public KWChatSysTextMsgBody createFromParcel(
                        Parcel source) {
                    return new KWChatSysTextMsgBody(source);
                }

                @Override
                public KWChatSysTextMsgBody[] newArray(int size) {
                    return new KWChatSysTextMsgBody[size];
                }
            };

    public KWChatSysTextMsgBody(Parcel in) {
        super(in);
        font = in.readString();
        color = in.readString();
        message = in.readString();
        cmd = in.readString();
        otherGroupName = in.readString();
        otherGroupBk = in.readString();
        icon=in.readString();
        highlightMsg=in.readString();
        orderDetailUrl=in.readString();
    }
}
