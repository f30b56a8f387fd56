/*
 * Holds the parsed detail reply for an AI assistant and turns parts of it into JSON strings for
 * the chat layer. The reply nests as content, then result, then a greeting, a list of action items
 * and an optional audio call card. Each kw method walks that chain itself, and any failure along
 * it, including a null link, is caught and turned into an empty string. The greeting and action
 * methods wrap their data in a ContentMessage whose message is itself JSON text, so their output
 * is encoded twice. The call method emits one flat object instead.
 */
package com.quarinex.kidim.bi.ai.module;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.router.util.TextUtils;

import message.ContentMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every nested type is a plain bean with public fields and matching accessors, which fastjson uses
 * when these objects are written out below.
 */
public class KWAIActionDetailResponse extends ChatBaseResponse {

    public ActionContent content;

    public static class ActionContent {
        public ActionResult result;

        public ActionResult getResult() {
            return result;
        }

        public void setResult(ActionResult result) {
            this.result = result;
        }
    }

    public static class ActionResult {
        public String greetingMsg;
        /**
         * Written out whole, every field of every item, by kwGetAiActionMsgJson.
         */
        public List<AiActionItem> aiActionList;
        public SomeCall somecall;

        public String getGreetingMsg() {
            return greetingMsg;
        }

        public void setGreetingMsg(String greetingMsg) {
            this.greetingMsg = greetingMsg;
        }

        public void setAiActionList(List<AiActionItem> aiActionList) {
            this.aiActionList = aiActionList;
        }

        public List<AiActionItem> getAiActionList() {
            return aiActionList;
        }

        public SomeCall getSomecall() {
            return somecall;
        }

        public void setSomecall(SomeCall somecall) {
            this.somecall = somecall;
        }
    }

    public static class SomeCall {
        public AudioInfo audio;
        public String iconImg;
        public String message;
        public String morelink;
        public String title;

        public AudioInfo getAudio() {
            return audio;
        }

        public void setAudio(AudioInfo audio) {
            this.audio = audio;
        }

        public String getIconImg() {
            return iconImg;
        }

        public void setIconImg(String iconImg) {
            this.iconImg = iconImg;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMorelink() {
            return morelink;
        }

        public void setMorelink(String morelink) {
            this.morelink = morelink;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The setters keep the underscore, so the bean property and its JSON key both stay audio_url.
     */
    public static class AudioInfo {
        public String audio_url;
        public String icon;
        public String length;

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getIcon() {
            return icon;
        }

        public String getLength() {
            return length;
        }

    }

    public static class AiActionItem {
        public int aiActionType;
        /**
         * Overwritten to 200103 by the action menu holder when an item is tapped.
         */
        public int aisource;
        public int ignoreReply;
        public String title;
        public String cmslink;
        public String clicklink;
        public String image;

        public void setAiActionType(int aiActionType) {
            this.aiActionType = aiActionType;
        }

        public void setAisource(int aisource) {
            this.aisource = aisource;
        }

        public void setIgnoreReply(int ignoreReply) {
            this.ignoreReply = ignoreReply;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCmslink(String cmslink) {
            this.cmslink = cmslink;
        }

        public void setClicklink(String clicklink) {
            this.clicklink = clicklink;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getAiActionType() {
            return aiActionType;
        }

        public int getAisource() {
            return aisource;
        }

        public int getIgnoreReply() {
            return ignoreReply;
        }

        public String getTitle() {
            return title;
        }

        public String getCmslink() {
            return cmslink;
        }

        public String getClicklink() {
            return clicklink;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * The greeting goes into a one-key map, the map is serialized into the ContentMessage's
     * message, and the ContentMessage is then serialized itself, so the message part is JSON text
     * nested inside the outer JSON.
     */
    public String kwGetCreetingMsgJson() {
        try {
            ContentMessage contentMessage = new ContentMessage();
            Map<String, Object> map = new HashMap<>();
            // Throws when content or result is null; the catch below turns that into the empty
            // return.
            map.put("greetingMsg", getContent().getResult().getGreetingMsg());
            contentMessage.setContentType("local_robot_greetingmsg");
            contentMessage.setMessage(JSON.toJSONString(map));
            return JSON.toJSONString(contentMessage);
        } catch (Throwable throwable) {

        }
        // Reached only after a failure; callers get an empty string rather than null.
        return "";

    }

    /**
     * Same double wrapping as the greeting, under contentType local_robot_actionmenu, with the
     * list read from the field directly rather than through its getter.
     */
    public String kwGetAiActionMsgJson() {
        try {

            ContentMessage contentMessage = new ContentMessage();
            Map<String, Object> map = new HashMap<>();
            map.put("aiActionList", getContent().getResult().aiActionList);
            contentMessage.setContentType("local_robot_actionmenu");
            contentMessage.setMessage(JSON.toJSONString(map));
            return JSON.toJSONString(contentMessage);
        } catch (Throwable throwable) {

        }
        return "";
    }

    /**
     * Returns a result only when the call card has audio with a non-empty URL; otherwise, or on
     * any failure, it returns an empty string.
     */
    public String kwGetAiSomeCallMsgJson() {
        try {
            AudioInfo audioInfo = getContent().getResult().getSomecall().getAudio();
            if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getAudio_url())) {
                // fastjson writes every SomeCall property, including the nested audio object; the
                // text is then reparsed with org.json so keys can be added.
                String call = JSON.toJSONString(getContent().getResult().getSomecall());
                JSONObject object = new JSONObject(call);
                // Lifts audio_url and icon to the top level beside title, iconImg, message and
                // morelink, the keys KWAIChatAudioMsgBody.parseJson reads itself. A null icon
                // leaves no icon key, since org.json drops a key put with null.
                object.put("audio_url", audioInfo.getAudio_url());
                object.put("icon", audioInfo.getIcon());
                return object.toString();
            }

        } catch (Throwable throwable) {

        }
        return "";
    }

    public ActionContent getContent() {
        return content;
    }

    public void setContent(ActionContent content) {
        this.content = content;
    }
}
