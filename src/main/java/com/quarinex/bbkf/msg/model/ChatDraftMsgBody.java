package com.quarinex.bbkf.msg.model;

import android.os.Parcel;

/**
 * Text body shown with a draft prefix in message lists.
 */
public class ChatDraftMsgBody extends ChatTextMsgBody {

    @Override
    public String getShowContent() {
        // Prefixes the inherited message; a null message shows as "[草稿] null".
        return "[草稿] " + message;
    }

    public ChatDraftMsgBody() {
    }

    public ChatDraftMsgBody(Parcel in) {
        super(in);
    }

}
