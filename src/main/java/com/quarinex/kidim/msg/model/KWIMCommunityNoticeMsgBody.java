/*
 * Carries a community notice: message text, a link, and the sending user's id and name. All four
 * go through JSON under their own names and through the Parcel after the base fields. The preview
 * joins the sender's name and the message unless the message already contains the name.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class KWIMCommunityNoticeMsgBody extends ChatMsgBody {

    public String message;
    public String link;
    public String fromUserId;
    public String fromUserName;

    @Override
    public int describeContents() {
        return 0;
    }

    public KWIMCommunityNoticeMsgBody(){}

    @Override
    public Object toJsonObject() {
        JSONObject jsonObject = (JSONObject) super.toJsonObject();
        try {
            jsonObject.put("link", link);
            jsonObject.put("message", message);
            jsonObject.put("fromUserId", fromUserId);
            jsonObject.put("fromUserName", fromUserName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJsonString(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            link = jsonObject.optString("link");
            message = jsonObject.optString("message");
            fromUserId = jsonObject.optString("fromUserId");
            fromUserName = jsonObject.optString("fromUserName");
            fromJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // A non-empty message that contains fromUserName is shown as it is. Otherwise the name is
        // put in front: with fromUserName "Ann", message "Ann joined" shows "Ann joined" and
        // message " joined" shows "Ann joined". After fromJsonString an absent name is an empty
        // string, which every message contains, so a non-empty message is shown unchanged.
        return !TextUtils.isEmpty(message)&&message.contains(fromUserName)?message:fromUserName + message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is message, link, fromUserId, fromUserName. The Parcel constructor below must read
        // in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.message);
        dest.writeString(this.link);
        dest.writeString(this.fromUserId);
        dest.writeString(this.fromUserName);
    }

    public KWIMCommunityNoticeMsgBody(Parcel in) {
        super(in);
        this.message = in.readString();
        this.link = in.readString();
        this.fromUserId = in.readString();
        this.fromUserName = in.readString();
    }

    public static final Parcelable.Creator<KWIMCommunityNoticeMsgBody> CREATOR = new Parcelable.Creator<KWIMCommunityNoticeMsgBody>() {
        @Override
        public KWIMCommunityNoticeMsgBody createFromParcel(Parcel source) {
            return new KWIMCommunityNoticeMsgBody(source);
        }

        @Override
        public KWIMCommunityNoticeMsgBody[] newArray(int size) {
            return new KWIMCommunityNoticeMsgBody[size];
        }
    };
}
