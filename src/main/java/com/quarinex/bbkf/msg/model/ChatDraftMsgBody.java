/*
 * Text message body whose only change is the preview: it prefixes the inherited message with the
 * draft tag, so "hi" shows as "[草稿] hi".
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatDraftMsgBody extends ChatTextMsgBody {

    @Override
    public String getShowContent() {
        // By Java's string concatenation rules, a null message appears as the text null.
        return "[草稿] " + message;
    }

    public ChatDraftMsgBody() {
    }

    public ChatDraftMsgBody(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChatDraftMsgBody> CREATOR = new Parcelable.Creator<ChatDraftMsgBody>() {
        @Override
        public ChatDraftMsgBody createFromParcel(Parcel source) {
            return new ChatDraftMsgBody(source);
        }

        @Override
        public ChatDraftMsgBody[] newArray(int size) {
            return new ChatDraftMsgBody[size];
        }
    };

}
