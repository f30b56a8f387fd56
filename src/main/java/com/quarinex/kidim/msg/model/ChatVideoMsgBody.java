/*
 * Carries a video message: a path on this device, a cover image URL, a remote URL, a length and a
 * pixel width and height, all added on top of the base body's fields. toJsonObject builds the full
 * object from the base object plus these fields, while toJsonString drops the local path so the
 * string form holds only the remote data. fromJsonString reads the same keys back and then lets
 * the base class read its own fields from the same object. The MediaMsgContent accessors hand the
 * path, cover URL, web URL and the VIDEO file type to media handling code.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import chat.msg.body.MediaMsgContent;
import transfer.FileType;

public class ChatVideoMsgBody extends ChatMsgBody implements MediaMsgContent {

    /**
     * Path on this device. It stays in the object form and in the Parcel, but toJsonString removes
     * it.
     */
    public String localUrl = "";
    public String thumbnailUrl = ""; //缩略图
    public String webUrl = "";
    public long length;
    public int width;
    public int height;

    /**
     * Travels only through the Parcel. Neither JSON method writes or reads it, so it comes back as
     * 0 after a JSON round trip.
     */
    public int extraFlag = 0;

    public ChatVideoMsgBody() {
    }

    @Override
    public String toJsonString() {

        JSONObject jsonObject = (JSONObject) toJsonObject();
        try {
            // Removing the key from the object built just above keeps the local path out of the
            // serialized text. Callers of toJsonObject still see it.
            jsonObject.remove("localUrl");
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Object toJsonObject() {
        JSONObject jsonObject = (JSONObject) super.toJsonObject();
        try {
            jsonObject.put("localUrl", localUrl);
            // The thumbnailurl and vediourl keys are the wire names and must match those read in
            // fromJsonString. The field names differ from them.
            jsonObject.put("thumbnailurl", thumbnailUrl);
            jsonObject.put("vediourl", webUrl);
            jsonObject.put("length", length);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJsonString(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString, optLong and optInt give an empty string or zero for a missing key, so an
            // absent key resets the field rather than keeping its old value.
            localUrl = jsonObject.optString("localUrl");
            thumbnailUrl = jsonObject.optString("thumbnailurl");
            webUrl = jsonObject.optString("vediourl");
            length = jsonObject.optLong("length");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            // Base fields are read from the same parsed object after this class's own keys.
            fromJson(jsonObject);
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
        return FileType.VIDEO;
    }

    @Override
    public String getVideoCoverUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public void setVideoCoverUrl(String videoCoverUrl) {
        thumbnailUrl = videoCoverUrl;
    }

    @Override
    public void setWebUrl(String url) {
        webUrl = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is the base fields, then localUrl, thumbnailUrl, webUrl, length, width,
        // height and extraFlag. The Parcel constructor must read in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(localUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(webUrl);
        dest.writeLong(length);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(extraFlag);
    }

    public static final Parcelable.Creator<ChatVideoMsgBody> CREATOR =
            new Parcelable.Creator<ChatVideoMsgBody>() {

                @Override
                public ChatVideoMsgBody createFromParcel(
                        Parcel source) {
                    return new ChatVideoMsgBody(source);
                }

                @Override
                public ChatVideoMsgBody[] newArray(int size) {
                    return new ChatVideoMsgBody[size];
                }
            };

    public ChatVideoMsgBody(Parcel in) {
        // Reads the base fields first, matching writeToParcel, which writes them first.
        super(in);
        localUrl = in.readString();
        thumbnailUrl = in.readString();
        webUrl = in.readString();
        length = in.readLong();
        width = in.readInt();
        height = in.readInt();
        extraFlag = in.readInt();
    }
}
