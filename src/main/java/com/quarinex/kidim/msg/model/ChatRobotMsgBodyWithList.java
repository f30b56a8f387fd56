package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Robot answer of content type 4001, given as a list of questions: read and
 * written like any robot message.
 */
public class ChatRobotMsgBodyWithList extends ChatRobotMsgBody {

    public ChatRobotMsgBodyWithList() {
    }

    public ChatRobotMsgBodyWithList(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChatRobotMsgBodyWithList> CREATOR = new Parcelable.Creator<ChatRobotMsgBodyWithList>() {
        @Override
        public ChatRobotMsgBodyWithList createFromParcel(Parcel source) {
            return new ChatRobotMsgBodyWithList(source);
        }

        @Override
        public ChatRobotMsgBodyWithList[] newArray(int size) {
            return new ChatRobotMsgBodyWithList[size];
        }
    };
}
