/*
 * Declares a plain hint notice body with no fields of its own; parsing, JSON and Parcel handling
 * all come from ChatSysMsgBody.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatTextHintMsgBody extends ChatSysMsgBody {

    public ChatTextHintMsgBody() {}

    //------------------------------ 序列化 ---------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ChatTextHintMsgBody(Parcel in) {
        super(in);
    }

    /**
     * Lets a Parcel be unpacked as this type rather than as the parent type.
     */
    public static final Parcelable.Creator<ChatTextHintMsgBody> CREATOR = new Parcelable.Creator<ChatTextHintMsgBody>() {
        @Override
        public ChatTextHintMsgBody createFromParcel(Parcel source) {
            return new ChatTextHintMsgBody(source);
        }

        @Override
        public ChatTextHintMsgBody[] newArray(int size) {
            return new ChatTextHintMsgBody[size];
        }
    };
}
