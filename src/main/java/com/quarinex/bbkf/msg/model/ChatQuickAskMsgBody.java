/*
 * Quick-ask body holding a message text with display hints (font, color, style) and an optional
 * msgCmd object. getPayload and setText convert it to and from a flat JSON object, in which msgCmd
 * is nested as an object. fastjson turns msgCmd into and out of JSON text both there and in the
 * parcel code.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import chat.message.UserTypeInfo;

import org.json.JSONObject;

/**
 * 开口秒答消息
 */
public class ChatQuickAskMsgBody extends ChatMsgBody {


    public static final Parcelable.Creator<ChatQuickAskMsgBody> CREATOR = new Parcelable.Creator<ChatQuickAskMsgBody>() {
        public ChatQuickAskMsgBody createFromParcel(Parcel in) {
            return new ChatQuickAskMsgBody(in);
        }

        public ChatQuickAskMsgBody[] newArray(int size) {
            return new ChatQuickAskMsgBody[size];
        }
    };

    public String font;
    public String color;
    public String message;
    public String sendRobot;
    public String citycode;
    public int ignoreReply;
    /**
     * Optional; parsed by fastjson from the msgCmd key, and left untouched by setText when that
     * key is absent or empty.
     */
    public UserTypeInfo msgCmd;
    public int aiActionType;
    public  String msgStyle;

    public ChatQuickAskMsgBody() {}

    /**
     * Starts from the base empty object. org.json put with a null value drops the key, so null
     * strings are left out and setText later reads them as "". msgCmd goes through fastjson text
     * and back into an org.json object, so it nests as an object rather than a quoted string. A
     * failure part way through is logged and the keys put so far are returned.
     */
    @Override
    public Object getPayload() {
        JSONObject bodyText = (JSONObject) super.getPayload();
        try {
            bodyText.put("message", this.message);
            bodyText.put("font", this.font);
            bodyText.put("color", this.color);
            bodyText.put("sendRobot", this.sendRobot);
            bodyText.put("citycode", citycode);
            bodyText.put("ignoreReply", ignoreReply);
            bodyText.put("aiActionType", aiActionType);
            bodyText.put("msgStyle", msgStyle);
            if(msgCmd != null ){
                String msgCmdStr = JSON.toJSONString(msgCmd);
                bodyText.put("msgCmd",  new JSONObject(msgCmdStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bodyText;
    }

    @Override
    public String getShowContent() {
        // Null maps to "" so callers always get a string.
        return (message == null) ? "" : message;
    }

    /**
     * setText("hello") is not JSON, so message becomes "hello" and the other fields keep their
     * values. For a nested msgCmd object, optString returns its JSON text, which fastjson parses
     * into UserTypeInfo. A bad msgCmd is logged without losing the fields already read.
     */
    @Override
    public void setText(String string) {
        try {
            JSONObject bodyText = new JSONObject(string);
            message = bodyText.optString("message");
            this.font = bodyText.optString("font");
            this.color = bodyText.optString("color");
            this.sendRobot = bodyText.optString("sendRobot");
            this.citycode = bodyText.optString("citycode");
            this.ignoreReply = bodyText.optInt("ignoreReply");
            this.aiActionType = bodyText.optInt("aiActionType");
            this.msgStyle = bodyText.optString("msgStyle");
            try {
                String msgCmdStr=bodyText.optString("msgCmd");
                if(!TextUtils.isEmpty(msgCmdStr)) {
                    this.msgCmd = JSON.parseObject(msgCmdStr, UserTypeInfo.class);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            this.message = string;
            e.printStackTrace();
        }
    }

    /**
     * The write order must match ChatQuickAskMsgBody(Parcel). msgCmd is written last, as a null
     * string when it is null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.font);
        dest.writeString(this.color);
        dest.writeString(this.message);
        dest.writeString(this.sendRobot);
        dest.writeString(this.citycode);
        dest.writeInt(this.ignoreReply);
        dest.writeInt(this.aiActionType);
        dest.writeString(this.msgStyle);
        if(msgCmd!= null){
            String msgCmdStr = JSON.toJSONString(msgCmd);
            dest.writeString(msgCmdStr);
        } else {
            dest.writeString(null);
        }
    }

    public ChatQuickAskMsgBody(Parcel source) {
        super(source);
        this.font = source.readString();
        this.color = source.readString();
        this.message = source.readString();
        this.sendRobot = source.readString();
        this.citycode = source.readString();
        this.ignoreReply = source.readInt();
        this.aiActionType = source.readInt();
        this.msgStyle = source.readString();
        // Failures here are logged and leave msgCmd null.
        try {
            msgCmd = JSON.parseObject(source.readString().toString(),UserTypeInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
