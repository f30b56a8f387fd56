/*
 * Carries an AI assistant's voice message, adding a title, icon image, text, more-link and icon to
 * the audio body it extends. toJson layers these five keys on the parent's JSON, and parseJson
 * reads them back after the parent has parsed its own. writeToParcel and the Parcel constructor
 * carry the same fields in the same order, after the parent's data.
 */
package com.quarinex.kidim.bi.ai.msgbody;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.kidim.msg.model.ChatAudioMsgBody;

import chat.msg.body.MediaMsgContent;

import transfer.FileType;

import org.json.JSONObject;

public class KWAIChatAudioMsgBody extends ChatAudioMsgBody implements MediaMsgContent  {
    public String title = "";
    public String iconImg;
    public String message;
    public String morelink;
    public String icon;

    @Override
    public String toJsonString() {
        // Built from toJson, so it holds the five extra keys as well as the parent's.
        JSONObject jo = (JSONObject) toJson();
        try {

            // Leaves out the localUrl entry, the local file path that getFilePath returns, so the
            // string form keeps only the fields that make sense off this device.
            jo.remove("localUrl");
            return jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Object toJson() {
        JSONObject body = (JSONObject) super.toJson();
        try {
            // org.json drops a key put with null, so unset fields are left out rather than written
            // as null.
            body.put("title", title);
            body.put("iconImg", iconImg);
            body.put("message", message);
            body.put("morelink", morelink);
            body.put("icon", icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void parseJson(String content) {
        try {
            super.parseJson(content);
            JSONObject body = new JSONObject(content);
            // optString yields an empty string for a missing key, so after parsing these fields
            // are never null.
            title = body.optString("title");
            iconImg = body.optString("iconImg");
            message = body.optString("message");
            morelink = body.optString("morelink");
            icon = body.optString("icon");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return "[语音]";
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public FileType getFileType() {
        return FileType.AUDIO;
    }

    @Override
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String getFilePath() {
        return localUrl;
    }

    public static final Parcelable.Creator<KWAIChatAudioMsgBody> CREATOR = new Creator<KWAIChatAudioMsgBody>() {
        @Override
        public KWAIChatAudioMsgBody createFromParcel(Parcel source) {
            return new KWAIChatAudioMsgBody(source);
        }

        @Override
        public KWAIChatAudioMsgBody[] newArray(int size) {
            return new KWAIChatAudioMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must come after the parent's data and match the read order in the Parcel constructor;
        // reordering corrupts every field after the change.
        parcel.writeString(title);
        parcel.writeString(iconImg);
        parcel.writeString(message);
        parcel.writeString(morelink);
        parcel.writeString(icon);
    }

    public KWAIChatAudioMsgBody(Parcel parcel) {
        super(parcel);
        title = parcel.readString();
        iconImg = parcel.readString();
        message = parcel.readString();
        morelink = parcel.readString();
        icon = parcel.readString();
    }

    public KWAIChatAudioMsgBody() {
        super();
    }
}
