/*
 * Carries one message-box row, read by LSMessageFragment's adapter, and can be passed through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order, because values
 * are read back by position.
 */
package com.quarinex.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import monitor.MonitorResponse;

public class LSMessage implements Parcelable,MonitorResponse {
    public String iconName;
    public String iconUrl;
    public String id;
    public String jumpUrl;
    public String lastMessage;
    public long msgTime;
    public int unread;
    public int msgType;

    public LSMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.id);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.lastMessage);
        dest.writeLong(this.msgTime);
        // msgType is written before unread, the reverse of their declaration order; the Parcel
        // constructor reads them in this same order, so both must change together.
        dest.writeInt(this.msgType);
        dest.writeInt(this.unread);
    }

    public LSMessage(Parcel in) {
        this.iconName = in.readString();
        this.iconUrl = in.readString();
        this.id = in.readString();
        this.jumpUrl = in.readString();
        this.lastMessage = in.readString();
        this.msgTime = in.readLong();
        this.msgType = in.readInt();
        this.unread = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<LSMessage> CREATOR = new Creator<LSMessage>() {
        @Override
        public LSMessage createFromParcel(Parcel source) {
            return new LSMessage(source);
        }

        @Override
        public LSMessage[] newArray(int size) {
            return new LSMessage[size];
        }
    };
}
