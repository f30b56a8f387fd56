/*
 * A plain value with public fields and getters, filled by the nested Builder. Booleans default to
 * false and timeMillis to 0 unless set, so for example isSound reports false when setSound was
 * never called.
 */
package app.notify;

/**
 * A notification to show: icon, title, text, the link a tap opens, when (ms), and how it behaves.
 * Built with {@link Builder}.
 */
public class Notification {

    public String icon;
    public String title;
    public String message;
    public String link;
    public String summary;
    /**
     * The string a Notifiable passes into toNotification, kept apart from link.
     */
    public String data;
    public long timeMillis;
    public boolean autoCancel;
    public boolean showWhen;
    public boolean sound;
    public boolean vibrate;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getSummary() {
        return summary;
    }

    public String getData() {
        return data;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public boolean isShowWhen() {
        return showWhen;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public static class Builder {
        /**
         * The builder writes straight into this one Notification, so build returns the same object
         * every time. Setters called after build still change it.
         */
        private final Notification n = new Notification();

        public Builder setIcon(String icon) {
            n.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            n.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            n.message = message;
            return this;
        }

        public Builder setLink(String link) {
            n.link = link;
            return this;
        }

        public Builder setSummary(String summary) {
            n.summary = summary;
            return this;
        }

        public Builder setData(String data) {
            n.data = data;
            return this;
        }

        /**
         * setTime and setTimeMillis both write timeMillis; whichever runs last wins.
         */
        public Builder setTime(long timeMillis) {
            n.timeMillis = timeMillis;
            return this;
        }

        public Builder setTimeMillis(long timeMillis) {
            n.timeMillis = timeMillis;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            n.autoCancel = autoCancel;
            return this;
        }

        public Builder setShowWhen(boolean showWhen) {
            n.showWhen = showWhen;
            return this;
        }

        public Builder setSound(boolean sound) {
            n.sound = sound;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            n.vibrate = vibrate;
            return this;
        }

        /**
         * No field is required or checked. A builder with nothing set yields nulls, false and 0.
         */
        public Notification build() {
            return n;
        }
    }
}
