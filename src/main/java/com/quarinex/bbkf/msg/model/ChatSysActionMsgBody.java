/*
 * Action variant of the system message body that adds no fields. Its own CREATOR lets a parcel
 * rebuild this subclass rather than its parent. The parcel layout stays the parent's, because
 * writeToParcel and the parcel constructor only delegate.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatSysActionMsgBody extends ChatSysMsgBody {

    public static final Parcelable.Creator<ChatSysActionMsgBody> CREATOR = new Parcelable.Creator<ChatSysActionMsgBody>() {
        public ChatSysActionMsgBody createFromParcel(Parcel in) {
            return new ChatSysActionMsgBody(in);
        }

        public ChatSysActionMsgBody[] newArray(int size) {
            return new ChatSysActionMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ChatSysActionMsgBody() {}

    public ChatSysActionMsgBody(Parcel source) {
        super(source);
    }
}
