/*
 * Audio chat message body that keeps a local file path, a web URL, a length and a size. getPayload
 * adds these to the JSON built by ChatMsgBody, getText serialises that JSON without the local
 * path, and setText reads the same keys back. The parcel form carries all five fields, including
 * extraInt, which the JSON form never includes.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.message.ChatMediaContent;

import transfer.FileType;

import org.json.JSONObject;

public class ChatAudioMsgBody extends ChatMsgBody implements ChatMediaContent {

    public static final Parcelable.Creator<ChatAudioMsgBody> CREATOR = new Parcelable.Creator<ChatAudioMsgBody>() {
        public ChatAudioMsgBody createFromParcel(Parcel source) {
            return new ChatAudioMsgBody(source);
        }

        public ChatAudioMsgBody[] newArray(int size) {
            return new ChatAudioMsgBody[size];
        }
    };

    public String localUrl = "";
    public String webUrl = "";
    public int length;
    public int size;
    public int extraInt = 0;

    public ChatAudioMsgBody() {
    }

    @Override
    public String getShowContent() {
        return "[语音]";
    }

    @Override
    public String getText() {
        // The local path is removed so the text form omits the device file path; after getText and
        // then setText, localUrl becomes "" because optString returns an empty string for a
        // missing key.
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
        // The web URL is stored under the key audio_url, which setText reads back into webUrl.
        JSONObject object = (JSONObject) super.getPayload();
        try {
            object.put("localUrl", localUrl);
            object.put("audio_url", webUrl);
            object.put("length", length);
            object.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void setText(String text) {
        try {
            JSONObject object = new JSONObject(text);
            localUrl = object.optString("localUrl");
            webUrl = object.optString("audio_url");
            length = object.optInt("length");
            size = object.optInt("size");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
    public void setWebUrl(String filepath) {
        this.webUrl = filepath;
    }

    /**
     * Audio has no cover image: this setter ignores its argument, and getVideoCoverUrl returns
     * null.
     */
    @Override
    public void setVideoCoverUrl(String mVideoCoverUrl) {
    }

    @Override
    public String getVideoCoverUrl() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because parcels are read
        // by position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.localUrl);
        dest.writeString(this.webUrl);
        dest.writeInt(this.length);
        dest.writeInt(this.size);
        dest.writeInt(this.extraInt);
    }

    public ChatAudioMsgBody(Parcel in) {
        super(in);
        this.localUrl = in.readString();
        this.webUrl = in.readString();
        this.length = in.readInt();
        this.size = in.readInt();
        this.extraInt = in.readInt();
    }

}
