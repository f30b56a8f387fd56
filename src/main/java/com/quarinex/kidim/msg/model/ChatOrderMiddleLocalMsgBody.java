/*
 * Local variant of KWIMChatOrderInfoMsgBody that adds no fields. It has its own Parcel creator so
 * parcelled instances come back as this class, not the parent.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

public class ChatOrderMiddleLocalMsgBody extends KWIMChatOrderInfoMsgBody {

    public ChatOrderMiddleLocalMsgBody() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only calls super, so the parcel layout is the parent's.
        super.writeToParcel(dest, flags);
    }

    public ChatOrderMiddleLocalMsgBody(Parcel in) {
        super(in);
    }

    public static final Creator<ChatOrderMiddleLocalMsgBody> CREATOR = new Creator<ChatOrderMiddleLocalMsgBody>() {
        @Override
        public ChatOrderMiddleLocalMsgBody createFromParcel(Parcel source) {
            return new ChatOrderMiddleLocalMsgBody(source);
        }

        @Override
        public ChatOrderMiddleLocalMsgBody[] newArray(int size) {
            return new ChatOrderMiddleLocalMsgBody[size];
        }
    };
}
