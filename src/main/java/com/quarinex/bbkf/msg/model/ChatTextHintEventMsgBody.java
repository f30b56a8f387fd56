/*
 * Models a notice whose display text is a format pattern filled in with an event string. The JSON
 * and parcel forms add eventContent after the parent's fields, and getShowContent combines the two
 * fields when it is read.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ChatTextHintEventMsgBody extends ChatSysMsgBody {
    /** 提示语中的事件内容text */
    public String eventContent;

    @Override
    public Object getPayload() {
        JSONObject jsonObject = (JSONObject) super.getPayload();
        try {
            // The key is added to the parent's payload, which already holds noticeType and
            // showContent.
            jsonObject.put("eventContent", eventContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void setText(String jsonData) {
        try {
            // All three keys are read here rather than through super.setText, so the parsing of
            // noticeType and showContent is repeated in this method.
            JSONObject jsonObject = new JSONObject(jsonData);
            noticeType = jsonObject.optString("noticeType");
            showContent = jsonObject.optString("showContent");
            eventContent = jsonObject.optString("eventContent");
        } catch (Exception e) {
            showContent = jsonData;
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // showContent 中含有format占位符，用 eventContent 填充
        if (showContent != null && eventContent != null) {
            // Because optString yields "" for a missing key, eventContent is non-null after any
            // successful setText, so this branch is taken. For example, showContent "Tap %s to
            // view" with eventContent "details" gives "Tap details to view".
            return String.format(showContent, eventContent);
        }
        // Reached when eventContent is null, such as after a non-JSON setText on a fresh object,
        // so the raw text is returned unformatted.
        return (showContent != null) ? showContent : "";
    }

    public static final Parcelable.Creator<ChatTextHintEventMsgBody> CREATOR =
            new Parcelable.Creator<ChatTextHintEventMsgBody>() {
                public ChatTextHintEventMsgBody createFromParcel(Parcel source) {
                    return new ChatTextHintEventMsgBody(source);
                }

                public ChatTextHintEventMsgBody[] newArray(int size) {
                    return new ChatTextHintEventMsgBody[size];
                }
            };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields, which matches the read order in the Parcel
        // constructor.
        dest.writeString(eventContent);
    }

    public ChatTextHintEventMsgBody(Parcel in) {
        super(in);
        eventContent = in.readString();
    }

    public ChatTextHintEventMsgBody() {
        super();
    }
}
