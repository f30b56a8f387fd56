/*
 * Models a system notice message body that carries a notice type and the text to show. getPayload
 * adds both fields to the parent's JSON, and setText reads them back or keeps non-JSON input as
 * the text. The parcel form also carries the extras map, which the JSON form omits. Subclasses
 * reuse these fields and add their own after the parent's parcel data.
 */
package com.quarinex.bbkf.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatSysMsgBody extends ChatMsgBody {
    public String noticeType;
    /** 提示语 */
    public String showContent;
    public Map<String, String> extras;

    @Override
    public Object getPayload() {
        // Builds on the parent's JSON object, so the parent's keys go out next to noticeType and
        // showContent.
        JSONObject jsonObject = (JSONObject) super.getPayload();
        try {
            jsonObject.put("noticeType", noticeType);
            jsonObject.put("showContent", showContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void setText(String jsonData) {
        try {
            // optString gives "" for a missing key, so after a successful parse neither field is
            // null.
            JSONObject jsonObject = new JSONObject(jsonData);
            noticeType = jsonObject.optString("noticeType");
            showContent = jsonObject.optString("showContent");
        } catch (Exception e) {
            // Input that is not JSON is kept whole as the text to show. For example, "Welcome"
            // becomes showContent "Welcome" and noticeType is left unchanged.
            showContent = jsonData;
            e.printStackTrace();
        }
    }

    @Override
    public String getShowContent() {
        // Objects built with the no-argument constructor have a null showContent until setText
        // runs, so the empty string is returned instead.
        return showContent != null ? showContent : "";
    }

    public static final Parcelable.Creator<ChatSysMsgBody> CREATOR = new Parcelable.Creator<ChatSysMsgBody>() {
        public ChatSysMsgBody createFromParcel(Parcel source) {
            return new ChatSysMsgBody(source);
        }

        public ChatSysMsgBody[] newArray(int size) {
            return new ChatSysMsgBody[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: the parent's data, then
        // noticeType, showContent and extras.
        super.writeToParcel(dest, flags);
        dest.writeString(noticeType);
        dest.writeString(showContent);
        dest.writeMap(extras);
    }

    public ChatSysMsgBody(Parcel in) {
        super(in);
        noticeType = in.readString();
        showContent = in.readString();
        // A new map is always created here, so extras is non-null after unparceling but null after
        // the no-argument constructor.
        extras = new HashMap<String, String>();
        in.readMap(extras, Map.class.getClassLoader());
    }

    public ChatSysMsgBody() {
        super();
    }
}
