/*
 * Sticker chat body with a title, an image URL and a pixel size. toJson writes these four values
 * into a new JSONObject, parseJson reads them back and then calls fromJson for the base fields,
 * and the parcel methods write and read them after the base data in matching order. getShowContent
 * turns the title into a bracketed preview.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONObject;

public class ChatEmjMsgBody extends ChatMsgBody {
    /**
     * Default to "" so an unset title takes the generic preview label.
     */
    public String stickerTitle = "";
    public String stickerUrl = "";
    public int width;
    public int height;

    public ChatEmjMsgBody() {
    }

    @Override
    public String toJsonString() {
        // Serializes whatever toJson returns; on failure the caller gets an empty string.
        JSONObject jsonObject = (JSONObject) toJson();
        String content = "";
        try {
            jsonObject.remove("localUrl");
            content = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public String getStickerTitle() {
        return stickerTitle;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    public void setStickerTitle(String stickerTitle) {
        this.stickerTitle = stickerTitle;
    }

    @Override
    public Object toJson() {
        // Starts from a fresh JSONObject rather than super.toJson(), so the output holds only the
        // four sticker keys.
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
    public void parseJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            this.stickerTitle = object.optString("stickerTitle");
            this.stickerUrl = object.optString("stickerUrl");
            // Missing width or height read as 0 through optInt.
            this.width = object.optInt("width");
            this.height = object.optInt("height");
            // Runs after the sticker fields so the base class reads its part of the same object.
            fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Creator<ChatEmjMsgBody> CREATOR = new Creator<ChatEmjMsgBody>() {
        @Override
        public ChatEmjMsgBody createFromParcel(Parcel source) {
            return new ChatEmjMsgBody(source);
        }

        @Override
        public ChatEmjMsgBody[] newArray(int size) {
            return new ChatEmjMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is base, title, URL, width, height; the Parcel constructor reads in the same
        // order.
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

    @Override
    public String getShowContent() {
        // An empty or null title falls back to a generic label; a title such as smile becomes
        // "[smile]".
        if (TextUtils.isEmpty(stickerTitle)) {
            return "[表情]";
        } else {
            return "[" + stickerTitle + "]";
        }
    }
}
