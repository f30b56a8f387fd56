/*
 * Carries one plain text string that travels only through Parcels after the base fields. The JSON
 * methods are not overridden here, so text is neither added to JSON nor read from it, and the
 * preview is empty.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KWIMChatPureTextMsgBody extends ChatMsgBody {

    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getShowContent() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then text. The Parcel constructor reads them back in that order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    public KWIMChatPureTextMsgBody() {
    }

    public KWIMChatPureTextMsgBody(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    public static final Parcelable.Creator<KWIMChatPureTextMsgBody> CREATOR = new Parcelable.Creator<KWIMChatPureTextMsgBody>() {
        @Override
        public KWIMChatPureTextMsgBody createFromParcel(Parcel source) {
            return new KWIMChatPureTextMsgBody(source);
        }

        @Override
        public KWIMChatPureTextMsgBody[] newArray(int size) {
            return new KWIMChatPureTextMsgBody[size];
        }
    };
}
