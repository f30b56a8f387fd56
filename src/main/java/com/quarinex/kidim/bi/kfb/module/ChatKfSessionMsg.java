package com.quarinex.kidim.bi.kfb.module;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.DateFormatter;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

/**
 * A customer-service session row, made Parcelable so it can be handed between components. The
 * parcel carries these fields plus unread and nothing else from ChatSessionMsg.
 */
public class ChatKfSessionMsg extends ChatSessionMsg implements Parcelable {

    public static final String TYPE_KF = "4";

    public String chatId;
    public String loginName;
    public String customerId;
    public String customerName;
    public String customerAvatar;
    public String customerState;
    public String customerType;

    public String outTime;
    public String inTime;
    public String createTime;
    public String preServiceUrl;

    public ChatKfSessionMsg() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes, ending with unread. Reordering or adding a
     * field on one side only shifts every later field.
     */
    public ChatKfSessionMsg(Parcel in) {
        this.chatId = in.readString();
        this.loginName = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.customerAvatar = in.readString();
        this.customerState = in.readString();
        this.customerType = in.readString();
        this.outTime = in.readString();
        this.inTime = in.readString();
        this.createTime = in.readString();
        this.preServiceUrl = in.readString();
        this.unread = in.readInt();
    }

    public String getChatId() {
        return chatId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerState() {
        return customerState;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getInTime() {
        return inTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getPreServiceUrl() {
        return preServiceUrl;
    }

    @Override
    public int compareTo(ChatMsg msg) {

        if (msg == null) {
            return -1;
        }

        // Any Throwable from parsing is swallowed and ends at the -1 below.
        try {
            if (msg instanceof ChatKfSessionMsg) {

                ChatKfSessionMsg other = (ChatKfSessionMsg) msg;
                long time1 = DateFormatter.parseDateTime(this.inTime);
                long time2 = DateFormatter.parseDateTime(other.inTime);

                // fall back to the creation time when there is no entry time
                if (time1 == 0) {
                    time1 = DateFormatter.parseDateTime(this.createTime);
                }

                if (time2 == 0) {
                    time2 = DateFormatter.parseDateTime(other.createTime);
                }
                if (time1 > time2) {
                    return 1;
                } else if (time1 == time2) {
                    return 0;
                } else {
                    return -1;
                }
            }

        } catch (Throwable e) {
        }

        return -1;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerAvatar(String customerAvatar) {
        this.customerAvatar = customerAvatar;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setPreServiceUrl(String preServiceUrl) {
        this.preServiceUrl = preServiceUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatId);
        dest.writeString(this.loginName);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.customerAvatar);
        dest.writeString(this.customerState);
        dest.writeString(this.customerType);
        dest.writeString(this.outTime);
        dest.writeString(this.inTime);
        dest.writeString(this.createTime);
        dest.writeString(this.preServiceUrl);
        // Written last as an int; it must stay matched with readInt at the end of the Parcel
        // constructor.
        dest.writeInt(this.unread);
    }

    public static final Creator<ChatKfSessionMsg> CREATOR = new Creator<ChatKfSessionMsg>() {
        @Override
        public ChatKfSessionMsg createFromParcel(Parcel source) {
            return new ChatKfSessionMsg(source);
        }

        @Override
        public ChatKfSessionMsg[] newArray(int size) {
            return new ChatKfSessionMsg[size];
        }
    };
}
