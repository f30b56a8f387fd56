/*
 * Push payload models implementing BridgeMessage. The outer message pairs a busType with a
 * NoticeBody, which carries a priority, a string map, a notice type, a target id and an optional
 * BusinessContent describing the original message. Priority lists priority values as strings.
 * TimedLinkNotice and TimedNotice implement Notifiable and turn their icon, title, message, link
 * and time into a Notification that cancels on tap, shows its time and uses a caller-supplied URL
 * as summary when one is given.
 */
package app.push.model;

import android.text.TextUtils;

import app.notify.Notifiable;
import app.notify.Notification;
import common.BridgeMessage;

import java.util.Map;

public class PushMessage implements BridgeMessage {

    /**
     * Plain holder for the original business message. Its content is a single string, described by
     * contentType and businessType, and the class is shared with
     * CustomNoticeMessage.NoticeContent.
     */
    public static class BusinessContent {

        /**
         * contentType and businessType are free strings; this class checks no values.
         */
        public String contentType;
        public String content;
        public String businessType;

        public String getBusinessType() {
            return businessType;
        }

        public String getContent() {
            return content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * Priority values are strings rather than ints, matching the String type of appShowPriority in
     * NoticeBody and CustomNoticeMessage.NoticeContent. They run from "0" for low to "2" for high.
     */
    public interface Priority {
        String PRIORITY_LOW = "0";
        String PRIORITY_NORMAL = "1";
        String PRIORITY_HIGH = "2";
    }

    /**
     * Same fields as CustomNoticeMessage.NoticeContent except sceneType, and it has no toString
     * override.
     */
    public static class NoticeBody {

        public String appShowPriority;
        public Map<String, String> content;
        public String noticeType;
        public String targetId;
        public BusinessContent originalMsg;

        public String getAppShowPriority() {
            return appShowPriority;
        }

        public Map<String, String> getContent() {
            return content;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public BusinessContent getOriginalMsg() {
            return originalMsg;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setAppShowPriority(String appShowPriority) {
            this.appShowPriority = appShowPriority;
        }

        public void setContent(Map<String, String> content) {
            this.content = content;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public void setOriginalMsg(BusinessContent originalMsg) {
            this.originalMsg = originalMsg;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }
    }


    /**
     * Holds the notice body. The field is named content although its type is NoticeBody, whose own
     * content field is the string map.
     */
    public NoticeBody content;
    public String busType;

    public String getBusType() {
        return busType;
    }

    public NoticeBody getContent() {
        return content;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setContent(NoticeBody content) {
        this.content = content;
    }

    /**
     * Identical in fields to TimedNotice. The two toNotification methods differ only in the order
     * of the setLink and setTime builder calls.
     */
    public static class TimedLinkNotice implements Notifiable {

        public String icon;
        /**
         * Link also serves as the notification summary when shieldUrl is null or empty, since
         * TextUtils.isEmpty treats both as empty.
         */
        public String link;
        public String message;
        /**
         * Stored unscaled as an int. The scaling by 1000 happens only in toNotification, so
         * getTime returns the unscaled value.
         */
        public int time;
        public String title;

        @Override
        public Notification toNotification(String shieldUrl) {
            // time is multiplied by 1000 in long arithmetic, so 30 becomes 30000. The summary is
            // shieldUrl when it is non-empty, otherwise link. The
            // notification cancels itself on tap and shows its time.
            return new Notification.Builder()
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setLink(link)
                    .setTime(time * 1000L)
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setSummary(TextUtils.isEmpty(shieldUrl) ? link : shieldUrl)
                    .build();
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getMessage() {
            return message;
        }

        public int getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Because both classes are Notifiable, either one can be handed to code that only needs
     * toNotification(shieldUrl).
     */
    public static class TimedNotice implements Notifiable {
        public String icon;
        public String link;
        public String message;
        /**
         * Same unscaled int as in TimedLinkNotice; a time of 0 yields a Notification time of 0.
         */
        public int time;
        public String title;

        @Override
        public Notification toNotification(String shieldUrl) {
            // Same scaling as TimedLinkNotice: time is multiplied by 1000 as a long. The summary
            // falls back to link when shieldUrl is empty.
            return new Notification.Builder()
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setTime(time * 1000L)
                    .setLink(link)
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setSummary(TextUtils.isEmpty(shieldUrl) ? link : shieldUrl)
                    .build();
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getMessage() {
            return message;
        }

        public int getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
