/*
 * Models a question message that has a title and one content string. The content goes out under
 * the JSON key "audio_url", while setText accepts either "content" or "audio_url". getText returns
 * the payload JSON, which includes the parent's keys, as a string.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ChatWDQuestionMsgBody extends ChatMsgBody {
    /**
     * Both fields start as "" so the payload never holds null for them on a new object.
     */
    public String title="";
    public String content="";

    @Override
    public String getText() {
        JSONObject json = (JSONObject) getPayload();
        try {
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Object getPayload() {
        JSONObject jsonObject = (JSONObject) super.getPayload();
        try {
            jsonObject.put("title", title);
            // The content string goes out under the key "audio_url", not "content".
            jsonObject.put("audio_url", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void setText(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            this.title = json.optString("title");
            // The "content" key wins when present, and "audio_url" is only the fallback. For
            // example, {"title":"Q","audio_url":"u"} gives content "u", and if both keys are
            // missing the result is "".
            this.content = json.optString("content", json.optString("audio_url"));
        } catch (Exception e) {
            // Non-JSON input leaves title and content unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // The display text is a fixed bracketed label, whatever the title is.
        return "[问题]";
    }

    public static final Parcelable.Creator<ChatWDQuestionMsgBody> CREATOR = new Parcelable.Creator<ChatWDQuestionMsgBody>() {
        public ChatWDQuestionMsgBody createFromParcel(Parcel source) {
            return new ChatWDQuestionMsgBody(source);
        }

        public ChatWDQuestionMsgBody[] newArray(int size) {
            return new ChatWDQuestionMsgBody[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order is title then content, and the Parcel constructor reads them in the same
        // order.
        dest.writeString(title);
        dest.writeString(content);
    }

    public ChatWDQuestionMsgBody() {
        super();
    }

    public ChatWDQuestionMsgBody(Parcel in) {
        super(in);
        title = in.readString();
        content = in.readString();
    }

    /**
     * Stores the given url as the content field. this() runs the parent's no-argument constructor
     * first.
     */
    public ChatWDQuestionMsgBody(String title, String url) {
        this();
        this.title = title;
        this.content = url;
    }

}
