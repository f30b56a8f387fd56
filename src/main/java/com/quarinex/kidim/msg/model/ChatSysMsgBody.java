/*
 * Models a system notice body made of a notice type, a display text, a string map of extras and a
 * list of highlight links. parseBody reads these from server JSON and falls back to showing the
 * raw text when the JSON is malformed. toJson writes the type, text and links onto the base JSON,
 * while the Parcel path carries the type, text and extras. Hint bodies extend this class and reach
 * these steps through super.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import chat.msg.body.HighlightLinkMsg;

public class ChatSysMsgBody extends ChatMsgBody {
    public String noticeType;
    public String showContent;
    public Map<String,String> extras;
    public List<HighlightLinkMsg> attrs;

    public ChatSysMsgBody() {}

    @Override
    public Object toJson() {
        // The cast requires the base toJson to return an org.json JSONObject. If noticeType or
        // showContent cannot be put, the body is returned without attrs.
        JSONObject body = (JSONObject) super.toJson();
        try {
            body.put("noticeType", noticeType);
            body.put("showContent", showContent);
        } catch (Exception e){
                e.printStackTrace();
                return body;
        }
        try {
            if (attrs != null) {
                // attrs passes through fastjson text into a JSONArray so that it nests as an array
                // rather than a quoted string. Failures here are dropped silently.
                body.put("attrs", new JSONArray(JSON.toJSONString(attrs)));
            }
        } catch (Throwable e) {
            //ignore
        }
        return body;
    }

    @Override
    public void parseBody(String msgBody) {
        try {
            JSONObject jsonObject = new JSONObject(msgBody);
            noticeType = jsonObject.optString("noticeType");
            showContent = jsonObject.optString("showContent");

            fromJson(jsonObject);
            // A bad attrs value is only logged, which keeps the notice fields already parsed.
            try {
                String attrsStr = jsonObject.optString("attrs");
                if (!TextUtils.isEmpty(attrsStr)) {
                    attrs = JSON.parseArray(attrsStr, HighlightLinkMsg.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            // Malformed JSON shows the raw body as the notice text.
            showContent = msgBody;
            e.printStackTrace();
        }

    }

    @Override
    public String getShowContent() {
        return showContent == null ? "" : showContent;
    }

    //------------------------------ 序列化 ---------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(noticeType);
        dest.writeString(showContent);
        dest.writeMap(extras);
    }

    public ChatSysMsgBody(Parcel in) {
        super(in);
        noticeType = in.readString();
        showContent = in.readString();
        // A fresh map is filled in, so extras is non-null after unparceling; a null map written by
        // writeMap comes back empty.
        extras = new HashMap<>();
        in.readMap(extras, Map.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChatSysMsgBody> CREATOR = new Parcelable.Creator<ChatSysMsgBody>() {
        @Override
        public ChatSysMsgBody createFromParcel(Parcel source) {
            return new ChatSysMsgBody(source);
        }

        @Override
        public ChatSysMsgBody[] newArray(int size) {
            return new ChatSysMsgBody[size];
        }
    };
}
