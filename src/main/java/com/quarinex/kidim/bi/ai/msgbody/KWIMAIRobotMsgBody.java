/*
 * Wraps a reply from the AI robot: style and type fields plus an inner chat body built from them.
 * parseJson reads the fields, defaults the content type to text and asks MsgBodyFactory for a body
 * of that type, which then parses the message string. toJson writes the whole object with fastjson
 * and falls back to the parent's JSON. The Parcel path stores the inner body as a string and
 * rebuilds it from contentType.
 */
package com.quarinex.kidim.bi.ai.msgbody;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.router.util.TextUtils;

import org.json.JSONObject;

import msgfactory.MsgBodyFactory;

public class KWIMAIRobotMsgBody extends ChatMsgBody {
    public String robotMsgType;
    public String contentType;
    public String message;
    public String font;
    public int count;
    public String keyWord;
    public String color;

    /**
     * Built by parseJson or the Parcel constructor; stays null if neither has run or building
     * failed.
     */
    public ChatMsgBody msgBody;

    @Override
    public Object toJson() {
        try {
            // fastjson writes every readable property, including the nested msgBody; the two
            // getters below are kept out.
            Object robotObj = JSON.toJSON(this);
            if (robotObj != null) {
                return robotObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when fastjson throws or returns null.
        return super.toJson();
    }

    // bodyText and bodyData are this body's own JSON; serializing them would call toJson again.
    @Override
    @JSONField(serialize = false)
    public String getBodyText() {
        return super.getBodyText();
    }

    @Override
    @JSONField(serialize = false)
    public Object getBodyData() {
        return super.getBodyData();
    }

    @Override
    public void parseJson(String content) {
        try {
            JSONObject body = new JSONObject(content);
            font = body.optString("font");
            color = body.optString("color");
            robotMsgType = body.optString("robotMsgType");
            contentType = body.optString("contentType");
            message = body.optString("message");
            count = body.optInt("count");
            keyWord = body.optString("keyWord");
            // A missing or empty contentType falls back to a plain text body.
            if (TextUtils.isEmpty(contentType)) {
                contentType = "text";
            }
            msgBody = MsgBodyFactory.create(contentType);
            // An unknown type yields null from the factory; the message is then replaced by a
            // fixed text notice instead of being parsed.
            if (msgBody == null) {//防止传nil的type类型，不能创建msg
                msgBody = MsgBodyFactory.create("text");
                msgBody.parseBody("[当前版本较低，无法展示此消息！]");
            } else {
                msgBody.parseBody(message);
            }
        } catch (Exception e) {
            // Fields read before the failure keep their new values, and the rest keep their old
            // ones.
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return "";
    }

    public ChatMsgBody getMsgBody() {
        return msgBody;
    }

    /**
     * Takes the body as JSON: its fields are read and the nested body is built from them.
     */
    public void setContentJson(String contentJson) {
        parseJson(contentJson);
    }

    public KWIMAIRobotMsgBody() {
    }

    public static final Parcelable.Creator<KWIMAIRobotMsgBody> CREATOR = new Creator<KWIMAIRobotMsgBody>() {
        @Override
        public KWIMAIRobotMsgBody createFromParcel(Parcel source) {
            return new KWIMAIRobotMsgBody(source);
        }

        @Override
        public KWIMAIRobotMsgBody[] newArray(int size) {
            return new KWIMAIRobotMsgBody[size];
        }
    };

    /**
     * Read back in the same order by the Parcel constructor. The nested body goes in as its
     * fastjson string, or a null string when there is none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(contentType);
        dest.writeString(message);
        dest.writeString(font);
        dest.writeString(color);
        dest.writeInt(count);
        dest.writeString(keyWord);
        dest.writeString(robotMsgType);
        dest.writeString(msgBody != null ? JSON.toJSONString(msgBody) : null);
    }

    public KWIMAIRobotMsgBody(Parcel in) {
        super(in);
        // Reads in the write order of writeToParcel; a mismatch shifts every later field.
        contentType = in.readString();
        message = in.readString();
        font = in.readString();
        color = in.readString();
        count = in.readInt();
        keyWord = in.readString();
        robotMsgType = in.readString();
        // The nested body is rebuilt from contentType and the stored string; an exception here is
        // only logged, leaving msgBody as the factory made it, or null.
        try {
            String msg = in.readString();
            msgBody = MsgBodyFactory.create(contentType);
            msgBody.parseBody(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
