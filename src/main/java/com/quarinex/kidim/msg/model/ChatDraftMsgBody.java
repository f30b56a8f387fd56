/*
 * Text body variant for drafts that keeps the text body's JSON and parcel handling and only
 * changes the preview text.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatDraftMsgBody extends ChatTextMsgBody {

    public ChatDraftMsgBody() {
    }

    @Override
    public String getShowContent() {
        // Prefixes a fixed label to the inherited message; a null message appears as the literal
        // text null through string concatenation.
        return "[草稿] " + message;
    }

    public ChatDraftMsgBody(Parcel in) {
        super(in);
    }

    /**
     * Own CREATOR so unparceled objects come back as drafts rather than plain text bodies.
     */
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
