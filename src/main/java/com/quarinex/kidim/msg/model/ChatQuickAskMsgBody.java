/*
 * Quick-ask message body: display text with font, color and routing fields, plus an optional
 * msgCmd object. It is read from JSON text, written back through toJson, and parcelled field by
 * field. msgCmd is turned into JSON text with fastjson in both paths, while org.json handles the
 * rest. Text that is not JSON becomes the message itself.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import chat.msg.body.UserTypeMsg;

public class ChatQuickAskMsgBody extends ChatMsgBody {

    public int ignoreReply;
    public String msgStyle;
    public String font;
    public String color;
    public String message;
    public String citycode;
    public String sendRobot;
    /**
     * Optional nested command; toJson writes it as a nested object, and the Parcel holds it as
     * fastjson text.
     */
    public UserTypeMsg msgCmd;
    public int aiActionType;

    @Override
    public Object toJson() {
        JSONObject json = (JSONObject) super.toJson();
        try {
            json.put("message", message);
            json.put("font", font);
            json.put("color", color);
            json.put("sendRobot", sendRobot);
            json.put("citycode", citycode);
            // ignoreReply and aiActionType are ints, so a missing key reads back as 0 in
            // parseBody.
            json.put("ignoreReply", ignoreReply);
            json.put("aiActionType", aiActionType);
            json.put("msgStyle", msgStyle);
            if (msgCmd != null) {
                // The fastjson text is reparsed into an org.json object so msgCmd nests as an
                // object, not a quoted string. Omitting it when null keeps the key out of the
                // JSON.
                json.put("msgCmd",new JSONObject(JSON.toJSONString(msgCmd)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            message = json.optString("message");
            font = json.optString("font");
            color = json.optString("color");
            sendRobot = json.optString("sendRobot");
            citycode = json.optString("citycode");
            ignoreReply = json.optInt("ignoreReply");
            aiActionType = json.optInt("aiActionType");
            msgStyle = json.optString("msgStyle");
            fromJson(json);
            // msgCmd has its own catch, so a bad command leaves the fields already read in place.
            try {
                // optString returns a nested object as its JSON text, which fastjson then maps to
                // UserTypeMsg. A missing key gives "", which is skipped, leaving msgCmd unchanged.
                String msgCmdStr = json.optString("msgCmd");
                if (!TextUtils.isEmpty(msgCmdStr)) {
                    msgCmd = JSON.parseObject(msgCmdStr, UserTypeMsg.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            message = body;
            e.printStackTrace();
        }
    }


    @Override
    public String getShowContent() {
        return message == null ? "" : message;
    }

    public ChatQuickAskMsgBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(font);
        dest.writeString(color);
        dest.writeString(message);
        dest.writeString(sendRobot);
        dest.writeString(citycode);
        dest.writeInt(ignoreReply);
        dest.writeInt(aiActionType);
        dest.writeString(msgStyle);
        // A null is still written so the string slot exists for the reader either way.
        if (msgCmd != null) {
            dest.writeString(JSON.toJSONString(msgCmd));
        } else {
            dest.writeString(null);
        }
    }

    public ChatQuickAskMsgBody(Parcel in) {
        // Reads in the order writeToParcel writes: base, font, color, message, sendRobot,
        // citycode, ignoreReply, aiActionType, msgStyle, msgCmd.
        super(in);
        font = in.readString();
        color = in.readString();
        message = in.readString();
        sendRobot = in.readString();
        citycode = in.readString();
        ignoreReply = in.readInt();
        aiActionType = in.readInt();
        msgStyle = in.readString();
        // When the written slot was null, this step throws and the catch leaves msgCmd null. As
        // this is the last read, nothing after it depends on the parcel position.
        try {
            String msgCmdStr = in.readString().toString();
            msgCmd = JSON.parseObject(msgCmdStr, UserTypeMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Creator<ChatQuickAskMsgBody> CREATOR = new Creator<ChatQuickAskMsgBody>() {
        @Override
        public ChatQuickAskMsgBody createFromParcel(Parcel source) {
            return new ChatQuickAskMsgBody(source);
        }

        @Override
        public ChatQuickAskMsgBody[] newArray(int size) {
            return new ChatQuickAskMsgBody[size];
        }
    };
}
