package com.quarinex.kidim.msg.model;

import android.os.Parcel;

/**
 * Draft text; shown as the inherited message behind a draft tag.
 */
public class ChatDraftMsgBody extends ChatTextMsgBody {

    public ChatDraftMsgBody() {
    }

    @Override
    public String getShowContent() {
        // A null message shows as "[草稿] null" through string concatenation.
        return "[草稿] " + message;
    }

    public ChatDraftMsgBody(Parcel in) {
        super(in);
    }

}
