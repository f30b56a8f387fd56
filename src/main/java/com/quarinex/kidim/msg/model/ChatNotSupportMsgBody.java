/*
 * Placeholder body for messages whose type this client cannot show: it keeps the original type
 * name and displays an upgrade prompt in place of the content. It adds no JSON handling, so
 * fromMsgType travels only through a Parcel.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.config5.ErrorMessageConfig;

public class ChatNotSupportMsgBody extends ChatMsgBody {
    /**
     * Set through setFromMsgType and passed to the upgrade prompt; it is not in this body's JSON.
     */
    public String fromMsgType;

    public String getFromMsgType() {
        return fromMsgType;
    }

    public void setFromMsgType(String fromMsgType) {
        this.fromMsgType = fromMsgType;
    }

    @Override
    public String getShowContent() {
        // ErrorMessageConfig.upgradeMessage builds the displayed text from the fixed prompt and
        // fromMsgType.
        return ErrorMessageConfig.upgradeMessage("[当前版本较低，无法展示此消息！]",fromMsgType);
    }

    public ChatNotSupportMsgBody() {
    }

    /**
     * Writes the base fields, then fromMsgType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fromMsgType);
    }

    public ChatNotSupportMsgBody(Parcel in) {
        // Reads in the same order as writeToParcel: enabled first, then fromMsgType.
        super(in);
        fromMsgType = in.readString();
    }

    public static final Parcelable.Creator<ChatNotSupportMsgBody> CREATOR = new Parcelable.Creator<ChatNotSupportMsgBody>() {
        @Override
        public ChatNotSupportMsgBody createFromParcel(Parcel source) {
            return new ChatNotSupportMsgBody(source);
        }

        @Override
        public ChatNotSupportMsgBody[] newArray(int size) {
            return new ChatNotSupportMsgBody[size];
        }
    };
}
