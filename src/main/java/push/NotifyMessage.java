/*
 * Models a bridge message whose busType tags a PushPayload. The payload holds a notice type, a
 * target id, a string map, a display priority and an OriginalMessage with the raw business
 * content. DelayedMessage and TimedMessage are separate Notifiable records that turn an icon,
 * title, message, link and a time in seconds into a Notification through Notification.Builder.
 * Every type here is a mutable bean with public fields plus getters and setters, so fields can be
 * filled in any order and nothing is validated.
 */
package push;

import android.text.TextUtils;

import java.util.Map;

import common.BridgeMessage;
import app.notify.Notifiable;
import app.notify.Notification;

/**
 * Only busType and content are carried; both start null until set.
 */
public class NotifyMessage implements BridgeMessage{

    public String busType;
    public PushPayload content;

    public String getBusType() {
        return busType;
    }

    public PushPayload getContent() {
        return content;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setContent(PushPayload content) {
        this.content = content;
    }

    /**
     * Priority levels are strings, so comparisons against them need equals rather than ==.
     */
    public interface MessagePriority{
        String ZERO="0";
        String ONE="1";
        String TWO="2";
    }

    public static class PushPayload {

        public String noticeType;
        public String targetId;
        /**
         * getContent and setContent hand over this same map reference without copying, so changes
         * made through either side are visible in the payload.
         */
        public Map<String,String> content;
        public String appShowPriority;
        /**
         * OriginalMessage is the same nested type that PushMessage.PushContent reuses for its
         * originalMsg field.
         */
        public OriginalMessage originalMsg;

        public String getAppShowPriority() {
            return appShowPriority;
        }

        public Map<String, String> getContent() {
            return content;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public OriginalMessage getOriginalMsg() {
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

        public void setOriginalMsg(OriginalMessage originalMsg) {
            this.originalMsg = originalMsg;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }
    }

    /**
     * Holds the raw content as a single string beside its business and content type labels;
     * nothing here parses it.
     */
    public static class OriginalMessage {

        public String businessType;
        public String content;
        public String contentType;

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
     * Fields are set through setters; the object itself has no delay logic, only the time value
     * passed to the builder.
     */
    public static class DelayedMessage implements Notifiable {
        public String icon;
        public String title;
        public String message;
        /**
         * Seconds; toNotification widens it to milliseconds, and setTime accepts any int including
         * zero or negative.
         */
        public int time;
        public String link;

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

        /**
         * Sound and vibration are always switched on; TextUtils.isEmpty treats null and the empty
         * string alike, so toNotification(null) with link L sets data to L, while
         * toNotification("x") keeps x.
         */
        @Override
        public Notification toNotification(String data) {
            // time * 1000 is long arithmetic; for example, 90 becomes 90000 ms.
            return new Notification.Builder()
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setLink(link)
                    .setTimeMillis(time * 1000L)
                    .setSound(true)
                    .setVibrate(true)
                    .setData(TextUtils.isEmpty(data) ? link : data)
                    .build();
        }
    }

    /**
     * Same fields and builder chain as DelayedMessage, with setTimeMillis called before setLink
     * instead of after.
     */
    public static class TimedMessage implements Notifiable {
        public String icon;
        public String title;
        public String message;
        /**
         * Seconds, scaled to milliseconds in toNotification; getTime returns the unscaled value.
         */
        public int time;
        public String link;

        /**
         * Same long scaling of time and the same fallback from data to link as
         * DelayedMessage.toNotification.
         */
        @Override
        public Notification toNotification(String data) {
            return new Notification.Builder()
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setTimeMillis(time * 1000L)
                    .setLink(link)
                    .setSound(true)
                    .setVibrate(true)
                    .setData(TextUtils.isEmpty(data) ? link : data)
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

        /**
         * No range check: a negative value reaches the builder as negative milliseconds, e.g. -5
         * becomes -5000.
         */
        public void setTime(int time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
