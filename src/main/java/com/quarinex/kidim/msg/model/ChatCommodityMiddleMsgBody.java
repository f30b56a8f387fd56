/*
 * Commodity body subtype with the same fields and the same JSON and parcel layout as
 * ChatCommodityMsgBody; it differs only in its concrete type.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatCommodityMiddleMsgBody extends ChatCommodityMsgBody {

    /**
     * Own CREATOR so that unparceling yields this subclass rather than the parent type.
     */
    public static final Parcelable.Creator<ChatCommodityMiddleMsgBody> CREATOR = new Parcelable.Creator<ChatCommodityMiddleMsgBody>() {
        @Override
        public ChatCommodityMiddleMsgBody createFromParcel(Parcel source) {
            return new ChatCommodityMiddleMsgBody(source);
        }

        @Override
        public ChatCommodityMiddleMsgBody[] newArray(int size) {
            return new ChatCommodityMiddleMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing, so the parcel format matches the parent's exactly.
        super.writeToParcel(dest, flags);
    }

    public ChatCommodityMiddleMsgBody() {
        super();
    }

    public ChatCommodityMiddleMsgBody(Parcel in) {
        super(in);
    }
}
