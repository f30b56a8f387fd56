/*
 * Extends a system notice body with an eventContent value that is inserted into the notice text as
 * a format argument. parseBody reads the notice keys plus eventContent from JSON, and toJson adds
 * eventContent to the parent's JSON. The Parcel path appends eventContent after the parent's
 * fields.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.IllegalFormatException;

import org.json.JSONObject;

public class ChatTextHintEventMsgBody extends ChatSysMsgBody {

    public String eventContent;

    public ChatTextHintEventMsgBody() {}

    @Override
    public Object toJson() {
        JSONObject body = (JSONObject)super.toJson();
        try {
            body.put("eventContent", eventContent);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void parseBody(String msgBody) {

        try {
            // Parses noticeType and showContent itself instead of calling the parent's parseBody,
            // so attrs is not read here.
            JSONObject jsonObject = new JSONObject(msgBody);
            noticeType = jsonObject.optString("noticeType");
            showContent = jsonObject.optString("showContent");
            eventContent = jsonObject.optString("eventContent");

            fromJson(jsonObject);
        } catch (Exception e) {
            showContent = msgBody;
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // showContent is a format pattern filled in with eventContent
        if(showContent != null && eventContent != null) {
            try {
                // For example, the pattern "%s joined the group" with eventContent "team A" gives
                // "team A joined the group". A pattern without specifiers is returned unchanged.
                return String.format(showContent, eventContent);
            } catch (IllegalFormatException e) {
                e.printStackTrace();
                // A bad pattern such as "100%" throws, and the pattern is then shown as it is.
                return showContent;
            }
        }
        return showContent == null ? "" : showContent;
    }
    //------------------------------ 序列化 ---------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields; the Parcel constructor reads it from the same
        // position.
        dest.writeString(this.eventContent);
    }

    public ChatTextHintEventMsgBody(Parcel in) {
        super(in);
        eventContent = in.readString();
    }

    public static final Parcelable.Creator<ChatTextHintEventMsgBody> CREATOR = new Parcelable.Creator<ChatTextHintEventMsgBody>() {
        @Override
        public ChatTextHintEventMsgBody createFromParcel(Parcel source) {
            return new ChatTextHintEventMsgBody(source);
        }

        @Override
        public ChatTextHintEventMsgBody[] newArray(int size) {
            return new ChatTextHintEventMsgBody[size];
        }
    };
}
