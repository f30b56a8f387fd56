/*
 * Picture message body: it holds a local file path, a web URL kept in message, and pixel
 * dimensions, and maps the media accessors onto those fields. toJson includes the local path, but
 * getBodyText strips it, so text built for the message body carries only the web URL, size and
 * controlType. pictureFlag travels only through a Parcel.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

import chat.msg.body.MediaMsgContent;
import transfer.FileType;

public class ChatPicMsgBody extends ChatMsgBody implements MediaMsgContent {

    /**
     * localUrl is the path returned by getFilePath, and message is the web URL read and written by
     * getWebUrl and setWebUrl.
     */
    public String localUrl = "";
    public String message = "";
    /**
     * pictureFlag is parcelled but is never put into or read from JSON.
     */
    public int pictureFlag = 0;
    public int width;
    public int height;

    @Override
    public String getBodyText() {
        JSONObject json = (JSONObject) toJson();
        try {
            json.remove("localUrl");
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void parseBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            localUrl = json.optString("localUrl");
            message = json.optString("message");
            width = json.optInt("width");
            height = json.optInt("height");
            fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return "[图片]";
    }

    @Override
    public Object toJson() {
        JSONObject json = (JSONObject) super.toJson();
        try {
            json.put("localUrl", localUrl);
            json.put("message", message);
            json.put("width", width);
            json.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public ChatPicMsgBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is base, localUrl, message, width, height, pictureFlag; the Parcel constructor
        // reads in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.localUrl);
        dest.writeString(this.message);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.pictureFlag);
    }

    public ChatPicMsgBody(Parcel in) {
        super(in);
        this.localUrl = in.readString();
        this.message = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.pictureFlag = in.readInt();
    }

    public static final Creator<ChatPicMsgBody> CREATOR = new Creator<ChatPicMsgBody>() {
        @Override
        public ChatPicMsgBody createFromParcel(Parcel source) {
            return new ChatPicMsgBody(source);
        }

        @Override
        public ChatPicMsgBody[] newArray(int size) {
            return new ChatPicMsgBody[size];
        }
    };

    @Override
    public String getFilePath() {
        return localUrl;
    }

    @Override
    public void setWebUrl(String webUrl) {
        this.message = webUrl;
    }

    @Override
    public String getWebUrl() {
        return message;
    }

    @Override
    public FileType getFileType() {
        // Always reports a photo, whatever the data holds.
        return FileType.PHOTO;
    }

    /**
     * Pictures keep no video cover: this setter does nothing and the getter returns null.
     */
    @Override
    public void setVideoCoverUrl(String coverVideoUrl) {

    }

    @Override
    public String getVideoCoverUrl() {
        return null;
    }
}
