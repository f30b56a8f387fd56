package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Robot answer of content type 4002, given as plain text: read and
 * written like any robot message.
 */
public class ChatRobotMsgBodyWithNormal extends ChatRobotMsgBody {

    public ChatRobotMsgBodyWithNormal() {
    }

    public ChatRobotMsgBodyWithNormal(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChatRobotMsgBodyWithNormal> CREATOR = new Parcelable.Creator<ChatRobotMsgBodyWithNormal>() {
        @Override
        public ChatRobotMsgBodyWithNormal createFromParcel(Parcel source) {
            return new ChatRobotMsgBodyWithNormal(source);
        }

        @Override
        public ChatRobotMsgBodyWithNormal[] newArray(int size) {
            return new ChatRobotMsgBodyWithNormal[size];
        }
    };
}
