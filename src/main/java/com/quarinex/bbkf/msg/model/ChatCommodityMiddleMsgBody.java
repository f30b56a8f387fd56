/*
 * Product message variant that adds no fields of its own. It reuses the JSON and parcel handling
 * of ChatCommodityMsgBody, and its own CREATOR makes unparcelling rebuild this subclass instead of
 * the parent.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品(中)
 */

public class ChatCommodityMiddleMsgBody extends ChatCommodityMsgBody  {

    public static final Parcelable.Creator<ChatCommodityMiddleMsgBody> CREATOR = new Parcelable.Creator<ChatCommodityMiddleMsgBody>() {
        public ChatCommodityMiddleMsgBody createFromParcel(Parcel source) {
            return new ChatCommodityMiddleMsgBody(source);
        }

        public ChatCommodityMiddleMsgBody[] newArray(int size) {
            return new ChatCommodityMiddleMsgBody[size];
        }
    };

    public ChatCommodityMiddleMsgBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ChatCommodityMiddleMsgBody(Parcel in) {
        super(in);
    }
}
