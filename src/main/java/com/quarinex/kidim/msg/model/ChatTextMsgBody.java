/*
 * Models a plain text chat message with styling, robot and city fields, two integer flags, a style
 * string, an optional command object and highlight links. parseBody reads these from server JSON,
 * and fastjson decodes the command and the links from their nested JSON. toJson writes the fields
 * back onto the base JSON. The Parcel path carries the strings, both integers and the command as
 * JSON text, in an order that the writer and the Parcel constructor share; attrs stays out of the
 * Parcel.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import chat.msg.body.HighlightLinkMsg;
import chat.msg.body.UserTypeMsg;

public class ChatTextMsgBody extends ChatMsgBody {
    public String font;
    public String color;
    public String message;
    public String sendRobot;
    public String citycode;
    public String msgStyle;
    public UserTypeMsg msgCmd;
    /**
     * ignoreReply and aiActionType default to 0 when absent, because optInt returns 0 for a
     * missing or non-numeric key.
     */
    public int ignoreReply;
    public int aiActionType;
    public List<HighlightLinkMsg> attrs;

    public ChatTextMsgBody() {}

    public String getMessage() {
        return message;
    }

    @Override
    public Object toJson() {
        // The cast requires the base toJson to return an org.json JSONObject. A failure partway
        // through leaves in place the keys already put.
        JSONObject body = (JSONObject) super.toJson();
        try {
            body.put("message", this.message);
            body.put("font", this.font);
            body.put("color", this.color);
            body.put("sendRobot", this.sendRobot);
            body.put("citycode", this.citycode);
            // Integers are always written, so a zero flag appears in the JSON, while put leaves
            // out null strings.
            body.put("ignoreReply",this.ignoreReply);
            body.put("aiActionType", this.aiActionType);
            body.put("msgStyle",msgStyle);
            
            if(msgCmd != null){
                // msgCmd passes through fastjson text into a JSONObject so that it nests as an
                // object rather than as a string.
                body.put("msgCmd",new JSONObject(JSON.toJSONString(msgCmd)));
            }
            if (attrs != null) {
                body.put("attrs", new JSONArray(JSON.toJSONString(attrs)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void parseBody(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            this.message = jsonObject.optString("message");
            this.font = jsonObject.optString("font");
            this.color = jsonObject.optString("color");
            this.sendRobot = jsonObject.optString("sendRobot");
            this.citycode = jsonObject.optString("citycode");
            this.ignoreReply = jsonObject.optInt("ignoreReply");
            this.aiActionType = jsonObject.optInt("aiActionType");
            this.msgStyle = jsonObject.optString("msgStyle");

            fromJson(jsonObject);
            // Each nested value has its own try, so a bad msgCmd or attrs value is logged without
            // losing the text fields already read.
            try {
                // optString returns a nested object as its JSON text, which fastjson maps to
                // UserTypeMsg. A missing key gives "" and is skipped.
                String msgCmdStr = jsonObject.optString("msgCmd");
                if (!TextUtils.isEmpty(msgCmdStr)) {
                    msgCmd = JSON.parseObject(msgCmdStr, UserTypeMsg.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                String attrsStr = jsonObject.optString("attrs");
                if (!TextUtils.isEmpty(attrsStr)) {
                    attrs = JSON.parseArray(attrsStr, HighlightLinkMsg.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            // Malformed JSON shows the raw body as the message text.
            message = msgBody;
            e.printStackTrace();
        }

    }

    @Override
    public String getShowContent() {
        return message == null ? "" : message;
    }

    //--------------------序列化--------------------------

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
        dest.writeString(msgStyle);
        // A null string is written when msgCmd is absent, so the reader still finds an entry in
        // this slot and the stream stays aligned.
        if(msgCmd!=null){
            dest.writeString(JSON.toJSONString(msgCmd));
        } else {
            dest.writeString(null);
        }
    }

    public ChatTextMsgBody(Parcel in) {
        super(in);
        this.font = in.readString();
        this.color = in.readString();
        this.message = in.readString();
        this.sendRobot = in.readString();
        this.citycode = in.readString();
        this.ignoreReply = in.readInt();
        this.aiActionType = in.readInt();
        msgStyle = in.readString();
        try {
            // In the absent case readString returns null and toString then throws, so the catch
            // leaves msgCmd null.
            msgCmd = JSON.parseObject(in.readString().toString(), UserTypeMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<ChatTextMsgBody> CREATOR = new Parcelable.Creator<ChatTextMsgBody>() {
        @Override
        public ChatTextMsgBody createFromParcel(Parcel source) {
            return new ChatTextMsgBody(source);
        }

        @Override
        public ChatTextMsgBody[] newArray(int size) {
            return new ChatTextMsgBody[size];
        }
    };

}
