/*
 * Body for a message type the app cannot show. setText is inherited and does nothing, so
 * fromMsgType is set only through setFromMsgType or read from a parcel after the base visible
 * flag.
 */
package com.quarinex.bbkf.msg.model;

import app.settings.ErrorMessageConfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 不支持消息
 */
public class ChatNotSupportMsgBody extends ChatMsgBody {

    public static final Parcelable.Creator<ChatNotSupportMsgBody> CREATOR = new Parcelable.Creator<ChatNotSupportMsgBody>() {
        public ChatNotSupportMsgBody createFromParcel(Parcel in) {
            return new ChatNotSupportMsgBody(in);
        }

        public ChatNotSupportMsgBody[] newArray(int size) {
            return new ChatNotSupportMsgBody[size];
        }
    };

    /**
     * This is written to the parcel, so it is kept after unparceling.
     */
    public String fromMsgType;

    public String getFromMsgType() {
        return fromMsgType;
    }

    /**
     * Passes a fixed fallback text and fromMsgType to ErrorMessageConfig.applyMessageUpgrade and
     * shows whatever that returns.
     */
    @Override
    public String getShowContent() {
        return ErrorMessageConfig.applyMessageUpgrade("[当前版本较低，无法展示此消息！]", fromMsgType);
    }

    public void setFromMsgType(String fromMsgType) {
        this.fromMsgType = fromMsgType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fromMsgType);
    }

    /**
     * visible starts true through the implicit super() call.
     */
    public ChatNotSupportMsgBody() {

    }

    public ChatNotSupportMsgBody(Parcel source) {
        super(source);
        fromMsgType = source.readString();
    }

}
