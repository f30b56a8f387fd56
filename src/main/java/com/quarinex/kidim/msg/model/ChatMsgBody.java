/*
 * Base body for chat messages: it holds a controlType and an enabled flag, turns the body into
 * JSON text and back through overridable steps, and serves the MsgBodyAccessor view. getBodyText,
 * getBodyData and setBodyText route into the start of those chains, so accessor callers reach
 * whichever step a subclass overrides. Only enabled crosses a Parcel; controlType travels only in
 * JSON.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import chat.msg.body.MsgBodyAccessor;

public class ChatMsgBody implements Parcelable, MsgBodyAccessor {

    /**
     * Defaults to true; it is the only field this base class parcels.
     */
    public boolean enabled = true;
    public String controlType;

    @Override
    public String getBodyText() {
        return toJsonString();
    }

    @Override
    public Object getBodyData() {
        return toJson();
    }

    @Override
    public void setBodyText(String bodyText) {
        parseBody(bodyText);
    }

    /**
     * Bodies name their steps differently: the text is toJsonString, the object toJson or
     * toJsonObject, and reading parseBody, fromJsonString or parseJson. Each base step hands on to
     * the next, so whichever one a body overrides is the one that runs.
     */
    public String toJsonString() {
        return toJson().toString();
    }

    public void parseBody(String body) {
        fromJsonString(body);
    }

    public void fromJsonString(String json) {
        parseJson(json);
    }

    /**
     * Does nothing in the base class, so a body that overrides none of the reading steps ignores
     * its text.
     */
    public void parseJson(String json) {
    }

    /**
     * Default display text is empty; subclasses supply their own.
     */
    public String getShowContent() {
        return "";
    }

    public Object toJson() {
        return toJsonObject();
    }

    public Object toJsonObject() {
        // Starts the JSON object that subclasses extend. org.json drops a key whose value is null,
        // so a null controlType is left out of the object.
        JSONObject json = new JSONObject();
        try {
            json.put("controlType", controlType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * optString yields "" for a missing key, so controlType becomes "" rather than null; a null
     * object leaves it unchanged.
     */
    public void fromJson(JSONObject json) {
        if (json != null) {
            controlType = json.optString("controlType");
        }
    }

    public ChatMsgBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.enabled ? 1 : 0);
    }

    public ChatMsgBody(Parcel in) {
        this.enabled = in.readInt() == 1;
    }

    public static final Creator<ChatMsgBody> CREATOR = new Creator<ChatMsgBody>() {
        @Override
        public ChatMsgBody createFromParcel(Parcel source) {
            return new ChatMsgBody(source);
        }

        @Override
        public ChatMsgBody[] newArray(int size) {
            return new ChatMsgBody[size];
        }
    };
}
