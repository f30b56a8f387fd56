/*
 * Wraps a whole ChatMessage as the body of a notice message and uses fastjson for both its JSON
 * form and its parcel form. Display text and content text are taken from the wrapped message and
 * its own body. The wrapped message's cachedBody is cleared after each parse from JSON.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import chatlist.CcsConfigApi;

import chatbean.ChatMessage;

public class KWChatNoticeMsgBody extends ChatMsgBody implements CcsConfigApi {
	public ChatMessage notice;

	@Override
	public String getContentText() {
		// The content text comes from the wrapped message's body when that body implements
		// CcsConfigApi. Otherwise the result is null.
		if (notice != null) {
			ChatMsgBody msg = notice.getChatMsgBody();
			if (msg != null && msg instanceof CcsConfigApi) {
				CcsConfigApi api = (CcsConfigApi) msg;
				if (api != null) {
					return api.getContentText();
				}
			}
		}
		return null;
	}

	@Override
	public Object getPayload() {
		Object json;
		try {
			// fastjson's JSON.toJSON returns its own JSON type, not an org.json object. A null
			// notice yields null, which falls through to the parent's payload.
			json = JSON.toJSON(notice);
			if (json != null) {
				return json;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.getPayload();
	}

	@Override
    public void setText(String jsonData) {
        try {
            notice = JSON.parseObject(jsonData, ChatMessage.class);
            // The parsed message's cachedBody is reset here, and again after unparceling. If
            // parsing fails, the exception is caught and notice keeps its earlier value.
            notice.cachedBody = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	@Override
	public String getShowContent() {
		// A fixed notice label is shown while notice is null.
		return notice == null ? "通知类消息" : notice.getShowContent();
	}

	public static final Parcelable.Creator<KWChatNoticeMsgBody> CREATOR = new Parcelable.Creator<KWChatNoticeMsgBody>() {
		public KWChatNoticeMsgBody createFromParcel(Parcel source) {
			return new KWChatNoticeMsgBody(source);
		}

		public KWChatNoticeMsgBody[] newArray(int size) {
			return new KWChatNoticeMsgBody[size];
		}
	};

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A null is written when there is no notice, so the reader always finds one string slot
		// for it.
		dest.writeString(notice != null ? JSON.toJSONString(notice) : null);
	}

	public KWChatNoticeMsgBody(Parcel in) {
		super(in);
		try {
			// A null string makes the toString call throw inside the try, so notice stays null.
			notice = JSON.parseObject((in.readString()).toString(),
					ChatMessage.class);
			notice.cachedBody = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public KWChatNoticeMsgBody() {
		super();
	}

}
