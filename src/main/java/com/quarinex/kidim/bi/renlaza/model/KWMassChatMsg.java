/*
 * Turns a ChatMsg into a mass message by adding the recipient count, ids, names, group send id and
 * name, and its own app code. The group send id stands in as the packet id, and the received and
 * attachment statuses are fixed. The Parcel layout extends the parent's by appending these fields
 * after super's.
 */
package com.quarinex.kidim.bi.renlaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.kidim.msg.model.ChatMsg;

/**
 * 群发消息
 */
public class KWMassChatMsg extends ChatMsg {

    public int contactNum;// 群发的人数
    public String toUserIds;
    public String toUserNames;
    public String groupSendId;
    public String groupSendName;
    public String appCode2;

    public KWMassChatMsg() {

    }

    @Override
    public String getMsgPacketId() {
        // Messages with the same groupSendId therefore share one packet id.
        return this.groupSendId;
    }

    @Override
    public int getMsgReceivedStatus() {
        // Constant for every mass message.
        return 2;
    }

    @Override
    public int getAttachmentStatus() {
        // Constant for every mass message.
        return 3;
    }

    public int getContactNum() {
        return contactNum;
    }

    public void setContactNum(int contactNum) {
        this.contactNum = contactNum;
    }

    public String getToUserIds() {
        return toUserIds;
    }

    public void setToUserIds(String toUserIds) {
        this.toUserIds = toUserIds;
    }

    public String getToUserNames() {
        return toUserNames;
    }

    public void setToUserNames(String toUserNames) {
        this.toUserNames = toUserNames;
    }

    public String getGroupSendId() {
        return groupSendId;
    }

    public void setGroupSendId(String groupSendId) {
        this.groupSendId = groupSendId;
    }

    public String getGroupSendName() {
        return groupSendName;
    }

    public void setGroupSendName(String groupSendName) {
        this.groupSendName = groupSendName;
    }

    @Override
    public String getAppCode() {
        // The app code lives in appCode2; the getter and setter both point there instead of the
        // parent's storage.
        return appCode2;
    }

    @Override
    public void setAppCode(String appCode) {
        this.appCode2 = appCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor exactly: parent data, then
        // contactNum, toUserIds, toUserNames, groupSendName, groupSendId, appCode2. Changing one
        // side alone shifts every later field.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.contactNum);
        dest.writeString(this.toUserIds);
        dest.writeString(this.toUserNames);
        dest.writeString(this.groupSendName);
        dest.writeString(this.groupSendId);
        dest.writeString(this.appCode2);
    }

    public KWMassChatMsg(Parcel in) {
        // Reads the parent's part first, then the subclass fields in the order writeToParcel wrote
        // them.
        super(in);
        this.contactNum = in.readInt();
        this.toUserIds = in.readString();
        this.toUserNames = in.readString();
        this.groupSendName = in.readString();
        this.groupSendId = in.readString();
        this.appCode2 = in.readString();
    }

    /**
     * Rebuilds the object as KWMassChatMsg rather than the parent type when it is unparcelled.
     */
    public static final Parcelable.Creator<KWMassChatMsg> CREATOR = new Parcelable.Creator<KWMassChatMsg>() {
        @Override
        public KWMassChatMsg createFromParcel(Parcel source) {
            return new KWMassChatMsg(source);
        }

        @Override
        public KWMassChatMsg[] newArray(int size) {
            return new KWMassChatMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
