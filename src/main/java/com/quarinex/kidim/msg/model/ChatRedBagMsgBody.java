/*
 * Red packet message body: type, status, id, style and title, read from JSON text and written back
 * with controlType. It is shown as a bracketed title chosen by MemberNameHelper from title and
 * type, and parcelled in a fixed field order.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;

import org.json.JSONObject;

import app.chat.member.MemberNameHelper;

public class ChatRedBagMsgBody extends ChatMsgBody {
    /**
     * type feeds both the JSON and the display title; status and styleId travel only as data here.
     */
    public int type;
    public int status;
    public String id;//红包id
    public int styleId;
    public String title;//红包标题

    @Override
    public String getBodyText() {
        JSONObject json = (JSONObject) toJson();
        try {
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void parseBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            type = json.optInt("type");
            status = json.optInt("status");
            id = json.optString("id");
            styleId = json.optInt("styleId");
            title = json.optString("title");
            fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // Wraps the helper's title in brackets; if getMsgTitle returns X, the result is "[X]".
        return "[" + MemberNameHelper.getMsgTitle(title, type) + "]";
    }

    @Override
    public Object toJson() {
        // The base object already holds controlType, and this method adds the five red packet
        // fields to it.
        JSONObject json = (JSONObject) super.toJson();
        try {
            json.put("type", type);
            json.put("status", status);
            json.put("id", id);
            json.put("styleId", styleId);
            json.put("title", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public ChatRedBagMsgBody() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.id);
        dest.writeInt(this.styleId);
        dest.writeString(this.title);
    }

    public ChatRedBagMsgBody(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.status = in.readInt();
        this.id = in.readString();
        this.styleId = in.readInt();
        this.title = in.readString();
    }

    public static final Creator<ChatRedBagMsgBody> CREATOR = new Creator<ChatRedBagMsgBody>() {
        @Override
        public ChatRedBagMsgBody createFromParcel(Parcel source) {
            return new ChatRedBagMsgBody(source);
        }

        @Override
        public ChatRedBagMsgBody[] newArray(int size) {
            return new ChatRedBagMsgBody[size];
        }
    };
}
