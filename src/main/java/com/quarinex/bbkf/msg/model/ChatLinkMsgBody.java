/*
 * Link message body with a title, icon, link, content, sender name and sender icon. getPayload and
 * setText exchange these under JSON keys, with the sender fields mapped to fName and fIcon, and
 * both pass the title through sanitizeTitle. The parcel form writes the raw fields in a fixed
 * order.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Link消息
 */
public class ChatLinkMsgBody extends ChatMsgBody {

    public static final Parcelable.Creator<ChatLinkMsgBody> CREATOR = new Parcelable.Creator<ChatLinkMsgBody>() {
        public ChatLinkMsgBody createFromParcel(Parcel source) {
            return new ChatLinkMsgBody(source);
        }

        public ChatLinkMsgBody[] newArray(int size) {
            return new ChatLinkMsgBody[size];
        }
    };

    public String title;
    public String icon;
    public String link;
    public String content;
    public String senderName;
    public String senderIcon;

    public ChatLinkMsgBody() {
    }

    @Override
    public String getShowContent() {
        return "[链接]";
    }

    /**
     * Replaces unusable titles with a fixed fallback: an empty or null title, the literal text
     * "null", or any title beginning with http becomes "IM消息", while a title such as Sale is kept.
     */
    private String sanitizeTitle(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, "null") || title.startsWith("http")) {
            return "IM消息";
        }
        return title;
    }

    @Override
    public Object getPayload() {
        JSONObject object = (JSONObject) super.getPayload();
        try {
            object.put("icon", icon);
            object.put("link", link);
            object.put("title", sanitizeTitle(title));
            object.put("content", content);
            object.put("fName", senderName);
            object.put("fIcon", senderIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void setText(String text) {
        try {
            JSONObject json = new JSONObject(text);
            icon = json.optString("icon");
            link = json.optString("link");
            // Sanitizing on read as well means a JSON string with no title key yields the
            // fallback, since optString returns "".
            title = sanitizeTitle(json.optString("title"));
            content = json.optString("content");
            senderName = json.optString("fName");
            senderIcon = json.optString("fIcon");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.icon);
        dest.writeString(this.link);
        // Writes the field as it is, without sanitizeTitle, so a title set directly on the public
        // field is parcelled unchanged.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.senderName);
        dest.writeString(this.senderIcon);
    }

    public ChatLinkMsgBody(Parcel in) {
        super(in);
        this.icon = in.readString();
        this.link = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.senderName = in.readString();
        this.senderIcon = in.readString();
    }

}
