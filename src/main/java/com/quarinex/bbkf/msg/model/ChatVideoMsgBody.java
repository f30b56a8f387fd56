/*
 * Models a video message and exposes it through the ChatMediaContent interface as a local file
 * path, a cover URL and a web playback URL. getPayload builds a new JSON object holding only the
 * video fields, without the parent's keys. getText drops the local path from that JSON, and
 * setText reads the same keys back. The parcel form additionally carries extraFlag, which never
 * appears in the JSON.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.message.ChatMediaContent;

import transfer.FileType;

import org.json.JSONObject;

public class ChatVideoMsgBody extends ChatMsgBody implements ChatMediaContent {
    /**
     * The local path starts as "" instead of null, and the two URL fields are initialised the same
     * way.
     */
    public String localUrl = "";
    /** 封面图 */
    public String thumbnailUrl = "";
    /** 网页播放 */
    public String videoUrl = "";
    public long length;
    public int width;
    public int height;

    public int extraFlag = 0;

    @Override
    public String getText() {
        // getPayload returns a fresh object each time, so removing a key here does not touch the
        // stored fields.
        JSONObject json = (JSONObject) getPayload();
        try {
            // The device-local path is left out of the text form, while getPayload still includes
            // it.
            json.remove("localUrl");
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Object getPayload() {
        JSONObject json = new JSONObject();
        try {
            json.put("localUrl", localUrl);
            // These key spellings, "thumbnailurl" and "vediourl", must match what setText reads
            // back.
            json.put("thumbnailurl", thumbnailUrl);
            json.put("vediourl", videoUrl);
            json.put("length", length);
            json.put("width", width);
            json.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void setText(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            // A text produced by getText has no localUrl key, so parsing it sets localUrl to ""
            // through optString.
            this.localUrl = json.optString("localUrl");
            this.thumbnailUrl = json.optString("thumbnailurl");
            this.videoUrl = json.optString("vediourl");
            this.length = json.optLong("length");
            this.width = json.optInt("width");
            this.height = json.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getShowContent() {
        return "[视频]";
    }

    @Override
    public String getFilePath() {
        return localUrl;
    }

    @Override
    public FileType getFileType() {
        // Always reports VIDEO, whatever the stored URLs hold.
        return FileType.VIDEO;
    }

    @Override
    public String getVideoCoverUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getWebUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoCoverUrl(String url) {
        thumbnailUrl = url;

    }

    @Override
    public void setWebUrl(String url) {
        videoUrl = url;

    }

    public static final Parcelable.Creator<ChatVideoMsgBody> CREATOR = new Parcelable.Creator<ChatVideoMsgBody>() {
        public ChatVideoMsgBody createFromParcel(Parcel source) {
            return new ChatVideoMsgBody(source);
        }

        public ChatVideoMsgBody[] newArray(int size) {
            return new ChatVideoMsgBody[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(videoUrl);
        dest.writeLong(length);
        dest.writeInt(width);
        dest.writeInt(height);

        // extraFlag travels only through the parcel and is written last, which matches the read
        // order in the Parcel constructor.
        dest.writeInt(extraFlag);
    }

    public ChatVideoMsgBody(Parcel in) {
        super(in);
        localUrl = in.readString();
        thumbnailUrl = in.readString();
        videoUrl = in.readString();
        length = in.readLong();
        width = in.readInt();
        height = in.readInt();

        extraFlag = in.readInt();
    }

    public ChatVideoMsgBody() {
        super();
    }

}
