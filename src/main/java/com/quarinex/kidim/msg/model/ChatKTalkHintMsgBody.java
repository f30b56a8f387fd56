/*
 * Text body subtype for hint messages that reuses ChatTextMsgBody's fields, JSON and parcel layout
 * unchanged.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

public class ChatKTalkHintMsgBody extends ChatTextMsgBody {

    /**
     * Own CREATOR so that unparceling yields this type instead of a plain text body.
     */
    public static final Creator<ChatKTalkHintMsgBody> CREATOR = new Creator<ChatKTalkHintMsgBody>() {
        @Override
        public ChatKTalkHintMsgBody createFromParcel(Parcel source) {
            return new ChatKTalkHintMsgBody(source);
        }

        @Override
        public ChatKTalkHintMsgBody[] newArray(int size) {
            return new ChatKTalkHintMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the parcel matches the parent's format exactly.
        super.writeToParcel(dest, flags);
    }

    public ChatKTalkHintMsgBody() {
        super();
    }

    public ChatKTalkHintMsgBody(Parcel in) {
        super(in);
    }
}
