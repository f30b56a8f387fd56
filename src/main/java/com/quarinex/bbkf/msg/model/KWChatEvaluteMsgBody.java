/*
 * Models an invitation-to-rate message whose JSON form carries only the event and message strings.
 * The three reserved fields travel only through the parcel. The text shown for this message is a
 * fixed label.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class KWChatEvaluteMsgBody extends ChatMsgBody {

	public String message;
	public String event;
	
	/**
	 * The reserved fields are never set or read by the JSON methods, so they survive only a parcel
	 * round trip.
	 */
	public String reserved1;
	public String reserved2;
	public String reserved3;
	
	@Override
	public Object getPayload() {
		JSONObject jsonObject = (JSONObject)super.getPayload();
		try {
			// Only event and message are added to the parent's payload, and the reserved fields
			// are left out.
			jsonObject.put("event", event);
			 jsonObject.put("message", message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public void setText(String jsonData) {
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			event = jsonObject.optString("event");
			message = jsonObject.optString("message");
		} catch (Exception e) {
			// Non-JSON input leaves both fields unchanged, unlike the text bodies that fall back
			// to using the raw input.
			e.printStackTrace();
		}
	}

	public static final Parcelable.Creator<KWChatEvaluteMsgBody> CREATOR = new Parcelable.Creator<KWChatEvaluteMsgBody>() {
		public KWChatEvaluteMsgBody createFromParcel(Parcel source) {
			return new KWChatEvaluteMsgBody(source);
		}

		public KWChatEvaluteMsgBody[] newArray(int size) {
			return new KWChatEvaluteMsgBody[size];
		}
	};

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The order is message, event, then the three reserved strings. The Parcel constructor
		// must read them in exactly this order.
		dest.writeString(message);
		dest.writeString(event);
		dest.writeString(reserved1);
		dest.writeString(reserved2);
		dest.writeString(reserved3);
	}

	public KWChatEvaluteMsgBody(Parcel in) {
		super(in);
		message = in.readString();
		event = in.readString();
		
		reserved1 = in.readString();
		reserved2 = in.readString();
		reserved3 = in.readString();
	}
	
	public KWChatEvaluteMsgBody() {
		super();
	}

	@Override
	public String getShowContent() {
		// The label is fixed and ignores message and event.
		return "[邀请您评价]";
	}
}
