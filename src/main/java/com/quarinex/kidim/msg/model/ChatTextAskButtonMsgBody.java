/*
 * Models a text message body with styling, highlight links and a list of buttons. parseBody reads
 * server JSON into the fields and falls back to the raw text as message when the JSON is
 * malformed. toJson writes the fields back onto the base JSON, and getShowContent returns the
 * message text. The Parcel path carries only font, color and message after the base fields, in an
 * order that the writer and the Parcel constructor share.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import chat.msg.body.ButtonMsg;
import chat.msg.body.HighlightLinkMsg;

public class ChatTextAskButtonMsgBody extends ChatMsgBody {

    public String message;
    public String font;
    public String color;
    public List<HighlightLinkMsg> attrs;
    public List<ButtonMsg> buttons;

    public ChatTextAskButtonMsgBody() {}

    @Override
    public Object toJson() {

        // The cast requires the base toJson to return an org.json JSONObject. A failure partway
        // through leaves in place the keys already put.
        JSONObject body = (JSONObject) super.toJson();
        try {
            body.put("message", message);
            body.put("font", font);
            body.put("color", color);

            if (attrs != null) {
                // Each list becomes fastjson text and is re-read as a JSONArray, so it nests as an
                // array rather than as a quoted string.
                body.put("attrs", new JSONArray(JSON.toJSONString(attrs)));
            }
            if (buttons != null) {
                body.put("buttons", new JSONArray(JSON.toJSONString(buttons)));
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

            message = jsonObject.optString("message");
            font = jsonObject.optString("font");
            color = jsonObject.optString("color");

            // Each list has its own try, so a malformed attrs or buttons value is logged without
            // losing message or the other list.
            try {
                // A missing key gives an empty string, which is skipped and leaves attrs
                // unchanged.
                String attrsStr = jsonObject.optString("attrs");
                if (!TextUtils.isEmpty(attrsStr)) {
                    attrs = JSON.parseArray(attrsStr, HighlightLinkMsg.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                String buttonsStr = jsonObject.optString("buttons");
                if (!TextUtils.isEmpty(buttonsStr)) {
                    buttons = JSON.parseArray(buttonsStr, ButtonMsg.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Base fields are read last, after this body's own keys.
            fromJson(jsonObject);
        } catch (Exception e) {
            message = msgBody;
            e.printStackTrace();
        }

    }

    @Override
    public String getShowContent() {
        return message == null ? "" : message;
    }

    //------------------------------ 序列化 ---------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these in the same order: font, color, message.
        super.writeToParcel(dest, flags);
        dest.writeString(this.font);
        dest.writeString(this.color);
        dest.writeString(this.message);
    }

    public ChatTextAskButtonMsgBody(Parcel in) {
        super(in);
        font = in.readString();
        color = in.readString();
        message = in.readString();
    }

    public static final Parcelable.Creator<ChatTextAskButtonMsgBody> CREATOR = new Parcelable.Creator<ChatTextAskButtonMsgBody>() {
        @Override
        public ChatTextAskButtonMsgBody createFromParcel(Parcel source) {
            return new ChatTextAskButtonMsgBody(source);
        }

        @Override
        public ChatTextAskButtonMsgBody[] newArray(int size) {
            return new ChatTextAskButtonMsgBody[size];
        }
    };
}
