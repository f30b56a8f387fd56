/*
 * Models a plain chat text message together with its style and control fields. getPayload and
 * setText map the fields to JSON keys, and the nested msgCmd object goes through fastjson. The
 * parcel form carries the same fields in a fixed order, with msgCmd held as a JSON string. Input
 * that is not JSON is treated as the message text itself.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import chat.message.UserTypeInfo;

import org.json.JSONObject;

public class ChatTextMsgBody extends ChatMsgBody {
    public String font;
    public String color;
    public String message;
    public String sendRobot;
    public String cityCode;
    public int aiActionType;
    public int ignoreReply;
    public String msgStyle;
    public UserTypeInfo msgCmd;

    public ChatTextMsgBody() {
        super();
    }

    @Override
    public Object getPayload() {
        JSONObject ret = (JSONObject) super.getPayload();
        try {
            ret.put("message", message);
            ret.put("font", font);
            ret.put("color", color);
            ret.put("sendRobot", sendRobot);
            // The JSON key is "citycode" in lower case, and setText reads the same key.
            ret.put("citycode", cityCode);
            ret.put("ignoreReply", ignoreReply);
            ret.put("aiActionType", aiActionType);
            ret.put("msgStyle", msgStyle);
            if (msgCmd != null) {
                // fastjson turns msgCmd into a string, which is then parsed into an org.json
                // object so it nests as an object rather than as a quoted string.
                JSONObject cmdJson = new JSONObject(JSON.toJSONString(msgCmd));
                ret.put("msgCmd", cmdJson);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void setText(String jsonData) {
        try {
            JSONObject ret = new JSONObject(jsonData);
            this.message = ret.optString("message");
            this.font = ret.optString("font");
            this.color = ret.optString("color");
            this.sendRobot = ret.optString("sendRobot");
            this.cityCode = ret.optString("citycode");
            this.ignoreReply = ret.optInt("ignoreReply");
            this.aiActionType = ret.optInt("aiActionType");
            this.msgStyle = ret.optString("msgStyle");

            try {
                // optString on a nested object returns its JSON text, which fastjson then parses
                // into UserTypeInfo. An absent key gives "" and leaves msgCmd unchanged.
                String optString = ret.optString("msgCmd");
                if (!TextUtils.isEmpty(optString)) {
                    this.msgCmd = JSON.parseObject(optString, UserTypeInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // When parsing fails, the other fields keep their earlier values. For example, input
            // "hello" sets message to "hello" and leaves font, color and the others untouched.
            this.message = jsonData;// 如果不是json格式的，直接作为纯消息处理
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return message != null ? message : "";
    }

    public static final Parcelable.Creator<ChatTextMsgBody> CREATOR = new Parcelable.Creator<ChatTextMsgBody>() {
        public ChatTextMsgBody createFromParcel(Parcel source) {
            return new ChatTextMsgBody(source);
        }

        public ChatTextMsgBody[] newArray(int size) {
            return new ChatTextMsgBody[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(font);
        dest.writeString(color);
        dest.writeString(message);
        dest.writeString(sendRobot);
        dest.writeString(cityCode);
        dest.writeInt(ignoreReply);
        dest.writeInt(aiActionType);
        dest.writeString(msgStyle);
        // A null is written when msgCmd is absent, so the reader always finds one string slot for
        // it.
        if (this.msgCmd != null) {
            dest.writeString(JSON.toJSONString(msgCmd));
        } else {
            dest.writeString(null);
        }
    }

    public ChatTextMsgBody(Parcel in) {
        // Fields are read in the exact order writeToParcel wrote them. Any change to one method
        // must be made to the other.
        super(in);
        font = in.readString();
        color = in.readString();
        message = in.readString();
        sendRobot = in.readString();
        cityCode = in.readString();
        ignoreReply = in.readInt();
        aiActionType = in.readInt();
        msgStyle = in.readString();
        try {
            // When a null was written for msgCmd, readString returns null and the toString call
            // throws inside the try, so msgCmd stays null.
            String optString = in.readString().toString();
            this.msgCmd = JSON.parseObject(optString, UserTypeInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
