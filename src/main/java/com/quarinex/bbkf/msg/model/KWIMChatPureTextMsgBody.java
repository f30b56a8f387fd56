/*
 * Models a pure text message whose single text field travels only through the parcel. It has no
 * JSON handling of its own and shows an empty string.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KWIMChatPureTextMsgBody extends ChatMsgBody {

	public String text;

	public static final Parcelable.Creator<KWIMChatPureTextMsgBody> CREATOR = new Parcelable.Creator<KWIMChatPureTextMsgBody>() {

		@Override
		public KWIMChatPureTextMsgBody createFromParcel(Parcel source) {
			return new KWIMChatPureTextMsgBody(source);
		}

		@Override
		public KWIMChatPureTextMsgBody[] newArray(int size) {
			return new KWIMChatPureTextMsgBody[size];
		}
	};

	@Override
	public String getShowContent() {
		// The display text is always "", even when text is set.
		return "";
	}

	@Override
	public int describeContents() {
		// Returns 0 because this parcel content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// text is written after the parent's data and read back in the same position by the Parcel
		// constructor.
		dest.writeString(text);
	}

	public KWIMChatPureTextMsgBody(Parcel in) {
		super(in);
		text = in.readString();
	}

	public KWIMChatPureTextMsgBody() {
		super();
	}

}
