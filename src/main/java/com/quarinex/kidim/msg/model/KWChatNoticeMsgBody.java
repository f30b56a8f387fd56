/*
 * Wraps a NoticeMessage and moves it as a whole with fastjson, so the JSON form is the notice
 * itself rather than base fields plus extra keys. The chat id and the preview text both come from
 * the notice. The JSON reader and the Parcel reader both clear the notice's msgBody after parsing,
 * and both catch and print parse failures.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import app.chat4.ChatIdProvider;

import app.chat.notice.NoticeMessage;

public class KWChatNoticeMsgBody  extends ChatMsgBody  implements ChatIdProvider {

    public NoticeMessage notice;

    public KWChatNoticeMsgBody() {
    }

    @Override
    public String getChatId() {
        // Returns the chat id of the notice's inner body only when that body implements
        // ChatIdProvider. With no notice, or any other body, the result is null.
        if(notice!=null){
            ChatMsgBody chatMsgBody=notice.getChatMsgBody();
            if(null!=chatMsgBody&&(chatMsgBody instanceof ChatIdProvider)){
                ChatIdProvider chatIdProvider= (ChatIdProvider) chatMsgBody;
                if(null!=chatIdProvider){
                    return chatIdProvider.getChatId();
                }
            }
        }
        return null;
    }

    @Override
    public Object toJsonObject() {
        try {
            // fastjson turns the notice into its own JSON structure. The base object is returned
            // only when this gives null or throws.
            Object obj = JSON.toJSON(notice);
            if (obj != null) {
                return obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toJsonObject();
    }

    @Override
    public void fromJsonString(String json) {
        try {
            // The base class's fromJson is not called here, so base fields are not filled from
            // this JSON.
            notice = JSON.parseObject(json, NoticeMessage.class);
            // Cleared after every parse, as in the Parcel constructor.
            notice.msgBody = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        return notice == null ? "通知类消息" : notice.getShowContent();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The notice is written as one JSON string after the base fields, or a null string when
        // there is no notice.
        super.writeToParcel(dest, flags);
        dest.writeString(notice != null ? JSON.toJSONString(notice) : null);
    }

    public static final Parcelable.Creator<KWChatNoticeMsgBody> CREATOR =
            new Parcelable.Creator<KWChatNoticeMsgBody>() {

                @Override
                public KWChatNoticeMsgBody createFromParcel(
                        Parcel source) {
                    return new KWChatNoticeMsgBody(source);
                }

                @Override
                public KWChatNoticeMsgBody[] newArray(int size) {
                    return new KWChatNoticeMsgBody[size];
                }
            };

    public KWChatNoticeMsgBody(Parcel in) {
        super(in);
        try {
            // A null string from the Parcel throws at toString and is caught, which leaves notice
            // null.
            String jsonstr = in.readString().toString();
            notice = JSON.parseObject(jsonstr, NoticeMessage.class);
            notice.msgBody = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
