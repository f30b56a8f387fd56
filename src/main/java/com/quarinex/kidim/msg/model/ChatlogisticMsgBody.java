/*
 * Holds a styled card message: tip and title text, font and color, a button with its text, color
 * and jump URL, and an optional list of styled state lines. toJsonObject adds these to the base
 * object and turns stateList into an org.json array by serializing it with fastjson and reparsing
 * the text. fromJsonString reads the same keys and lets the base class read its fields. It then
 * parses stateList on its own, so a bad list does not lose the other fields. The Parcel pair
 * carries the string fields as they are and stateList as JSON text.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import chat.msg.body.StyledTextMsg;

public class ChatlogisticMsgBody extends ChatMsgBody {
    public String tip;
    public String title;
    public String font;
    public String color;
    public String buttonText;
    public String buttonFontColor;
    public String jumpUrl;
    public List<StyledTextMsg> stateList;

    public ChatlogisticMsgBody() {
    }

    @Override
    public Object toJsonObject() {
        JSONObject jsonObject = (JSONObject) super.toJsonObject();
        try {
            jsonObject.put("tip", tip);
            jsonObject.put("title", title);
            jsonObject.put("font", font);
            jsonObject.put("color", color);
            jsonObject.put("buttonText", buttonText);
            jsonObject.put("buttonFontColor", buttonFontColor);
            jsonObject.put("jumpUrl", jumpUrl);
            // A null list is left out of the object rather than written as an empty array.
            if (stateList != null) {
                jsonObject.put("stateList", new JSONArray(JSON.toJSONString(stateList)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJsonString(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            tip = jsonObject.optString("tip");
            title = jsonObject.optString("title");
            font = jsonObject.optString("font");
            color = jsonObject.optString("color");
            buttonText = jsonObject.optString("buttonText");
            buttonFontColor = jsonObject.optString("buttonFontColor");
            jumpUrl = jsonObject.optString("jumpUrl");
            fromJson(jsonObject);
            // This inner try keeps a stateList parse failure from reaching the outer catch, which
            // would overwrite tip with the raw input.
            try {
                // optString gives the array's text form. A missing key gives an empty string,
                // which leaves stateList as it was.
                String jsonStr = jsonObject.optString("stateList");
                if (!TextUtils.isEmpty(jsonStr)) {
                    stateList = JSON.parseArray(jsonStr, StyledTextMsg.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // When the input is not a JSON object, the raw text is kept as the tip so it can still
            // be shown. The other fields keep their previous values.
            tip = json;
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // A null title previews as an empty string.
        return title == null ? "" : title;
    }

    /**
     * All own fields follow the base fields, stateList as JSON text. The Parcel constructor must
     * read the same fields, in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(font);
        dest.writeString(color);
        dest.writeString(tip);
        dest.writeString(title);
        dest.writeString(buttonText);
        dest.writeString(buttonFontColor);
        dest.writeString(jumpUrl);
        dest.writeString(stateList == null ? null : JSON.toJSONString(stateList));
    }

    public static final Parcelable.Creator<ChatlogisticMsgBody> CREATOR =
            new Parcelable.Creator<ChatlogisticMsgBody>() {

                @Override
                public ChatlogisticMsgBody createFromParcel(
                        Parcel source) {
                    return new ChatlogisticMsgBody(source);
                }

                @Override
                public ChatlogisticMsgBody[] newArray(int size) {
                    return new ChatlogisticMsgBody[size];
                }
            };

    public ChatlogisticMsgBody(Parcel in) {
        super(in);
        font = in.readString();
        color = in.readString();
        tip = in.readString();
        title = in.readString();
        buttonText = in.readString();
        buttonFontColor = in.readString();
        jumpUrl = in.readString();
        String stateJson = in.readString();
        // A null string, written for a null list, reads back as a null list rather than an empty
        // one.
        stateList = stateJson == null ? null : JSON.parseArray(stateJson, StyledTextMsg.class);
    }

}
