/*
 * Holds a question message's title and audio URL and moves them to and from JSON and Parcels after
 * the base body's fields. toJsonString is just the text of toJsonObject, and the preview is a
 * fixed label.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ChatWDQuestionMsgBody extends ChatMsgBody {
    public String title = "";
    public String audioUrl = "";

    public ChatWDQuestionMsgBody() {
    }

	public ChatWDQuestionMsgBody(String title, String audioUrl) {
		this.title = title;
		this.audioUrl = audioUrl;
	}

	@Override
    public String toJsonString() {

        JSONObject jsonObject = (JSONObject) toJsonObject();
        try {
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
            jsonObject.put("title", title);
            // Written under audio_url, though fromJsonString prefers a content key when one is
            // present.
            jsonObject.put("audio_url", audioUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJsonString(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.optString("title");
            // content wins over audio_url. For {"content":"a.mp3","audio_url":"b.mp3"} audioUrl
            // becomes a.mp3. With only audio_url it becomes b.mp3, and with neither key it is
            // empty.
            audioUrl = jsonObject.optString("content", jsonObject.optString("audio_url"));
            fromJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return "[问题]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then title and audioUrl. The Parcel constructor reads them in the
        // same order.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(audioUrl);
    }

    public static final Parcelable.Creator<ChatWDQuestionMsgBody> CREATOR = new Parcelable.Creator<ChatWDQuestionMsgBody>() {

        @Override
        public ChatWDQuestionMsgBody createFromParcel(Parcel source) {
            return new ChatWDQuestionMsgBody(source);
        }

        @Override
        public ChatWDQuestionMsgBody[] newArray(int size) {
            return new ChatWDQuestionMsgBody[size];
        }
    };

    public ChatWDQuestionMsgBody(Parcel in) {
        super(in);
        title = in.readString();
        audioUrl = in.readString();
    }
}
