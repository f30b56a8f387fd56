/*
 * A notice hint body that adds no fields, so its JSON and parcel forms are those of
 * ChatSysMsgBody. Its own CREATOR rebuilds parcels as this subclass rather than as the parent.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知提示消息
 */
public class ChatTextHintMsgBody extends ChatSysMsgBody {
    public static final Parcelable.Creator<ChatTextHintMsgBody> CREATOR = new Parcelable.Creator<ChatTextHintMsgBody>() {
        public ChatTextHintMsgBody createFromParcel(Parcel source) {
            return new ChatTextHintMsgBody(source);
        }

        public ChatTextHintMsgBody[] newArray(int size) {
            return new ChatTextHintMsgBody[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        // There are no extra fields, so only the parent's data is written.
        super.writeToParcel(dest, flags);
    }

    public ChatTextHintMsgBody(Parcel in) {
        super(in);
    }

    public ChatTextHintMsgBody() {
        super();
    }
}
