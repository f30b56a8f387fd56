/*
 * Declares a system action body that adds no fields of its own and relies on ChatSysMsgBody for
 * parsing, JSON and Parcel handling. Its own creator makes unparceling return this type.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatSysActionMsgBody extends ChatSysMsgBody {

    public ChatSysActionMsgBody() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ChatSysActionMsgBody(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChatSysActionMsgBody> CREATOR = new Parcelable.Creator<ChatSysActionMsgBody>() {
        @Override
        public ChatSysActionMsgBody createFromParcel(Parcel source) {
            return new ChatSysActionMsgBody(source);
        }

        @Override
        public ChatSysActionMsgBody[] newArray(int size) {
            return new ChatSysActionMsgBody[size];
        }
    };
}
