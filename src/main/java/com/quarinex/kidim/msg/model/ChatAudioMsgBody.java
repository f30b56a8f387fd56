/*
 * Audio chat message body that carries a local recording path, a server URL and numeric length,
 * size and duration. toJson adds the audio fields on top of the base JSON, toJsonString strips the
 * local path before the message goes out, and parseJson reads the fields back before handing the
 * object to fromJson. writeToParcel and the Parcel constructor keep the same field order so the
 * object can be rebuilt from a parcel.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

import chat.msg.body.MediaMsgContent;
import transfer.FileType;

public class ChatAudioMsgBody extends ChatMsgBody implements MediaMsgContent {
    public String localUrl = "";// 本地录音路径
    public String webUrl = "";// 服务器录音地址
    /**
     * length and size travel in JSON; duration is only written to and read from the parcel, never
     * to JSON.
     */
    public int length;
    public int size;
    public int duration = 0;

    @Override
    public String getFilePath() {
        return localUrl;
    }

    @Override
    public FileType getFileType() {
        return FileType.AUDIO;
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String getVideoCoverUrl() {
        // Audio has no cover image, so this always returns null and setVideoCoverUrl does nothing.
        return null;
    }

    @Override
    public void setVideoCoverUrl(String url) {

    }

    @Override
    public String toJsonString() {
        // Calls the overridden toJson, which does include localUrl, so it is removed here; on
        // failure an empty string is returned.
        JSONObject jsonObject = (JSONObject) toJson();
        String content = "";
        try {
            // 本地路径不随消息发出
            jsonObject.remove("localUrl");
            content = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    public Object toJson() {
        JSONObject object = (JSONObject) super.toJson();
        try {
            object.put("localUrl", localUrl);
            // The server URL goes under the key audio_url, not webUrl; parseJson reads the same
            // key back.
            object.put("audio_url", webUrl);
            object.put("length", length);
            object.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            // Missing keys give "" for strings and 0 for ints through optString and optInt, so a
            // partial body still parses.
            this.localUrl = object.optString("localUrl");
            this.webUrl = object.optString("audio_url");
            this.length = object.optInt("length");
            this.size = object.optInt("size");
            // Lets the base class read its own fields from the same object after the audio fields
            // are set.
            fromJson(object);
        } catch (Exception e) {
            // A malformed body is only logged, leaving any fields assigned before the error with
            // their new values.
            e.printStackTrace();
        }
    }

    public static final Creator<ChatAudioMsgBody> CREATOR = new Creator<ChatAudioMsgBody>() {
        @Override
        public ChatAudioMsgBody createFromParcel(Parcel source) {
            return new ChatAudioMsgBody(source);
        }

        @Override
        public ChatAudioMsgBody[] newArray(int size) {
            return new ChatAudioMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first, then the five audio fields in the order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.localUrl);
        dest.writeString(this.webUrl);
        dest.writeInt(this.length);
        dest.writeInt(this.size);
        dest.writeInt(this.duration);
    }

    public ChatAudioMsgBody() {
        super();
    }

    public ChatAudioMsgBody(Parcel in) {
        super(in);
        this.localUrl = in.readString();
        this.webUrl = in.readString();
        this.length = in.readInt();
        this.size = in.readInt();
        this.duration = in.readInt();
    }

    @Override
    public String getShowContent() {
        // Fixed preview label for audio, independent of the recording fields.
        return "[语音]";
    }
}
