/*
 * Picture body that stores a local file path, a web URL and the image size, and exposes them to
 * media code as a PHOTO. getPayload maps the fields to JSON, with webUrl under the key message,
 * and setText reads the same keys back. getText drops localUrl, so the local path is not part of
 * the text.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.message.ChatMediaContent;

import transfer.FileType;

import org.json.JSONObject;

/**
 * 图片消息
 */
public class ChatPicMsgBody extends ChatMsgBody implements ChatMediaContent {

    public static final Parcelable.Creator<ChatPicMsgBody> CREATOR = new Parcelable.Creator<ChatPicMsgBody>() {
        public ChatPicMsgBody createFromParcel(Parcel in) {
            return new ChatPicMsgBody(in);
        }

        public ChatPicMsgBody[] newArray(int size) {
            return new ChatPicMsgBody[size];
        }
    };

    public String localUrl;// 本地地址
    public String webUrl;
    public int width;
    public int height;
    /**
     * Parceled, but not part of the JSON payload.
     */
    public int status;

    public ChatPicMsgBody() {
        localUrl = "";
        webUrl = "";
        status = 0;
    }

    @Override
    public String getFilePath() {
        return this.localUrl;
    }

    @Override
    public FileType getFileType() {
        return FileType.PHOTO;
    }

    /**
     * A photo has no cover, so this returns null and the setter below ignores its argument.
     */
    @Override
    public String getVideoCoverUrl() {
        return null;
    }

    @Override
    public void setVideoCoverUrl(String url) {

    }

    @Override
    public String getWebUrl() {
        return this.webUrl;
    }

    @Override
    public void setWebUrl(String value) {
        this.webUrl = value;
    }

    /**
     * getPayload builds a new object on each call, so removing localUrl here leaves the fields
     * alone. A round trip setText(getText()) leaves localUrl as "", because the key is missing and
     * optString returns an empty string.
     */
    @Override
    public String getText() {
        JSONObject obj = (JSONObject)getPayload();
        try {
            obj.remove("localUrl");
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Object getPayload() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("localUrl", localUrl);
            obj.put("message", webUrl);
            obj.put("width", width);
            obj.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String getShowContent() {
        return "[图片]";
    }

    /**
     * Missing keys read as "" or 0; for example, {"message":"w","width":100} gives webUrl "w",
     * width 100, height 0 and localUrl "". Input that is not JSON is logged and leaves every field
     * unchanged.
     */
    @Override
    public void setText(String value) {
        try {
            JSONObject obj = new JSONObject(value);
            localUrl = obj.optString("localUrl");
            webUrl = obj.optString("message");
            width = obj.optInt("width");
            height = obj.optInt("height");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as ChatPicMsgBody(Parcel): base visible flag, then localUrl, webUrl, width,
     * height and status.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localUrl);
        dest.writeString(webUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(status);
    }

    public ChatPicMsgBody(Parcel source) {
        super(source);
        localUrl = source.readString();
        webUrl = source.readString();
        width = source.readInt();
        height = source.readInt();
        status = source.readInt();
    }

}
