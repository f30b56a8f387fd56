/*
 * Models a text card with a title, content, a foot, styling, and one button with its text, font
 * color and jump target. parseBody copies each key from server JSON and falls back to the raw text
 * as content when the JSON is malformed. toJson writes each field back onto the base JSON, and
 * getShowContent shows content.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ChatTextHeadTailMsgBody extends ChatMsgBody {

    public String content;
    public String title;
    public String foot;
    public String font;
    public String color;
    public String buttonText;
    public String buttonFontColor;
    public String jumpUrl;

    public ChatTextHeadTailMsgBody() {}

    @Override
    public Object toJson() {

        // The cast requires the base toJson to return an org.json JSONObject. Calling put with a
        // null value removes the key, so unset fields are left out of the JSON.
        JSONObject body = (JSONObject) super.toJson();
        try {
            body.put("content", content);
            body.put("title", title);
            body.put("foot", foot);
            body.put("font", font);
            body.put("color", color);
            body.put("buttonText", buttonText);
            body.put("buttonFontColor", buttonFontColor);
            body.put("jumpUrl", jumpUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }

    @Override
    public void parseBody(String msgBody) {

        try {
            JSONObject jsonObject = new JSONObject(msgBody);

            // optString turns a missing key into an empty string. A field that toJson left out
            // because it was null therefore comes back as "" rather than null.
            content = jsonObject.optString("content");
            title = jsonObject.optString("title");
            foot = jsonObject.optString("foot");
            font = jsonObject.optString("font");
            color = jsonObject.optString("color");
            buttonText = jsonObject.optString("buttonText");
            buttonFontColor = jsonObject.optString("buttonFontColor");
            jumpUrl = jsonObject.optString("jumpUrl");

            // Base fields are read after this body's own keys.
            fromJson(jsonObject);
        } catch (Exception e) {
            // Only content is replaced on malformed JSON; the other fields keep whatever they
            // held.
            content = msgBody;
            e.printStackTrace();
        }

    }

    @Override
    public String getShowContent() {
        // Null content shows as an empty string.
        return content == null ? "" : content;
    }

    //------------------------------ 序列化 ---------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are parceled, in this order, matching the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.font);
        dest.writeString(this.color);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.foot);
        dest.writeString(this.buttonText);
        dest.writeString(this.buttonFontColor);
        dest.writeString(this.jumpUrl);
    }

    /**
     * Reads the eight strings in the writer's order; any change to one side must be made to the
     * other.
     */
    public ChatTextHeadTailMsgBody(Parcel in) {
        super(in);
        font = in.readString();
        color = in.readString();
        content = in.readString();
        title = in.readString();
        foot = in.readString();
        buttonText = in.readString();
        buttonFontColor = in.readString();
        jumpUrl = in.readString();
    }

    public static final Parcelable.Creator<ChatTextHeadTailMsgBody> CREATOR = new Parcelable.Creator<ChatTextHeadTailMsgBody>() {
        @Override
        public ChatTextHeadTailMsgBody createFromParcel(Parcel source) {
            return new ChatTextHeadTailMsgBody(source);
        }

        @Override
        public ChatTextHeadTailMsgBody[] newArray(int size) {
            return new ChatTextHeadTailMsgBody[size];
        }
    };
}
