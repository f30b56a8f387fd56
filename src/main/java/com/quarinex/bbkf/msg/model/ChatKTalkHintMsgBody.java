/*
 * Text message subtype that reuses ChatTextMsgBody unchanged. It overrides only the parcel
 * plumbing, and its CREATOR makes unparcelling yield this subclass type.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 输入提示消息
 */

public class ChatKTalkHintMsgBody extends ChatTextMsgBody {

    public static final Parcelable.Creator<ChatKTalkHintMsgBody> CREATOR = new Parcelable.Creator<ChatKTalkHintMsgBody>() {
        public ChatKTalkHintMsgBody createFromParcel(Parcel source) {
            return new ChatKTalkHintMsgBody(source);
        }

        public ChatKTalkHintMsgBody[] newArray(int size) {
            return new ChatKTalkHintMsgBody[size];
        }
    };

    public ChatKTalkHintMsgBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ChatKTalkHintMsgBody(Parcel in) {
        super(in);
    }
}
