/*
 * Base message body with no content of its own: its payload is an empty JSON object, so getText
 * gives "{}", setText ignores its input and getShowContent is empty. Only the visible flag is
 * parceled. Subclasses write it first through super.writeToParcel and read it first through
 * super(source), then add their own fields.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import chat.message.ChatMessageBody;

import org.json.JSONObject;

/**
 * 消息内容
 */
public class ChatMsgBody implements Parcelable, ChatMessageBody {

    public static final Creator<ChatMsgBody> CREATOR = new Creator<ChatMsgBody>() {
        public ChatMsgBody createFromParcel(Parcel in) {
            return new ChatMsgBody(in);
        }

        public ChatMsgBody[] newArray(int size) {
            return new ChatMsgBody[size];
        }
    };

    public boolean visible;

    public ChatMsgBody() {
        this.visible = true;
    }

    @Override
    public String getText() {
        return getPayload().toString();
    }

    @Override
    public Object getPayload() {
        return new JSONObject();
    }

    public String getShowContent() {
        return "";
    }

    @Override
    public void setText(String text) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(visible ? 1 : 0);
    }

    public ChatMsgBody(Parcel source) {
        // Only 1 reads as true, matching the 1/0 written above.
        this.visible = source.readInt() == 1;
    }

}
