/*
 * Link-card chat body with icon, link, title, content and the sender's name and icon. toJson and
 * parseJson both pass the title through normalizeTitle, so a blank or URL-like title is replaced
 * by a default on the way out and on the way in. The parcel methods write and read the six strings
 * after the base data in the same order, without normalizing.
 */
package com.quarinex.kidim.msg.model;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONObject;

public class ChatLinkMsgBody extends ChatMsgBody {

    @Override
    public Object toJson() {
        JSONObject object = (JSONObject) super.toJson();
        try {
            // Sender name and icon are stored under the short keys fName and fIcon; parseJson uses
            // the same keys.
            object.put("icon", icon);
            object.put("link", link);
            object.put("title",normalizeTitle(title));
            object.put("content", content);
            object.put("fName", senderName);
            object.put("fIcon", senderIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseJson(String body) {
        try {
            JSONObject object = new JSONObject(body);
            this.icon = object.optString("icon");
            this.link = object.optString("link");
            // Normalized at read time too, so a parsed body never keeps a title that
            // normalizeTitle would replace.
            this.title = normalizeTitle(object.optString("title"));
            this.content = object.optString("content");
            this.senderName = object.optString("fName");
            this.senderIcon = object.optString("fIcon");
            fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 标题为空、为"null"或为链接时使用默认标题
    private String normalizeTitle(String title) {
        if (TextUtils.isEmpty(title)||TextUtils.equals(title,"null")||title.startsWith("http")){
            return "IM消息";
        }
        return title;
    }

    public String icon;
    public String link;
    public String title;
    public String content;
    public String senderName;
    public String senderIcon;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public static final Creator<ChatLinkMsgBody> CREATOR = new Creator<ChatLinkMsgBody>() {
        @Override
        public ChatLinkMsgBody createFromParcel(Parcel source) {
            return new ChatLinkMsgBody(source);
        }

        @Override
        public ChatLinkMsgBody[] newArray(int size) {
            return new ChatLinkMsgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.icon);
        dest.writeString(this.link);
        // Written as stored; a title assigned directly to the field is only normalized later by
        // toJson.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.senderName);
        dest.writeString(this.senderIcon);
    }

    public ChatLinkMsgBody() {
        super();
    }

    public ChatLinkMsgBody(Parcel in) {
        super(in);
        this.icon = in.readString();
        this.link = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.senderName = in.readString();
        this.senderIcon = in.readString();
    }

    @Override
    public String getShowContent() {
        // Fixed preview label; the link's title and content are not shown.
        return "[链接]";
    }
}
