/*
 * Sticker message body holding a title, a URL, a width and a height. Unlike the other bodies, its
 * getPayload starts from a fresh JSONObject instead of the ChatMsgBody payload, so the JSON text
 * form contains only these four keys; setText reads the same keys back. The parcel form appends
 * the four fields after the parent's fields.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 表情消息
 */

public class ChatEmjMsgBody extends ChatMsgBody {


    public static final Parcelable.Creator<ChatEmjMsgBody> CREATOR = new Parcelable.Creator<ChatEmjMsgBody>() {
        @Override
        public ChatEmjMsgBody createFromParcel(Parcel in) {
            return new ChatEmjMsgBody(in);
        }

        @Override
        public ChatEmjMsgBody[] newArray(int size) {
            return new ChatEmjMsgBody[size];
        }
    };

    public int width;
    public int height;
    /**
     * These default to empty strings, so a new object's payload includes both keys; org.json's put
     * drops a key whose value is null.
     */
    public String stickerUrl = "";
    public String stickerTitle = "";

    public ChatEmjMsgBody() {
    }

    @Override
    public String getShowContent() {
        // Shows the title in brackets, so the title smile gives "[smile]"; an empty or null title
        // falls back to the generic sticker tag.
        return TextUtils.isEmpty(stickerTitle) ? "[表情]" : "[" + stickerTitle + "]";
    }

    @Override
    public String getText() {
        JSONObject object = (JSONObject) getPayload();
        try {
            object.remove("localUrl");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Object getPayload() {
        JSONObject object = new JSONObject();
        try {
            object.put("stickerTitle", stickerTitle);
            object.put("stickerUrl", stickerUrl);
            object.put("width", width);
            object.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void setText(String text) {
        // Missing ints become 0 and missing strings become "" through optInt and optString; text
        // that cannot be parsed leaves all four fields unchanged.
        try {
            JSONObject object = new JSONObject(text);
            stickerTitle = object.optString("stickerTitle");
            stickerUrl = object.optString("stickerUrl");
            width = object.optInt("width");
            height = object.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    public String getStickerTitle() {
        return stickerTitle;
    }

    public void setStickerTitle(String stickerTitle) {
        this.stickerTitle = stickerTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, URL, width and height, in that order; the Parcel constructor reads them in
        // exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.stickerTitle);
        dest.writeString(this.stickerUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public ChatEmjMsgBody(Parcel in) {
        super(in);
        this.stickerTitle = in.readString();
        this.stickerUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

}
