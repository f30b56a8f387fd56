/*
 * Groups two styling blocks: an alert block with a background and a submit image URL, and a
 * message block with left and right backgrounds in normal and disabled states, an icon, titles and
 * a status-to-title map. MessageConfig holds one of each through alert and message, both null
 * until set. Every value is a public field mirrored by a getter and setter with no checks.
 */
package app.config5;

import java.util.Map;

public class MessageConfig {

    public static class AlertConfig {
        public String background;
        public String submitImageUrl;

        public String getBackground() {
            return background;
        }

        public String getSubmitImageUrl() {
            return submitImageUrl;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setSubmitImageUrl(String submitImageUrl) {
            this.submitImageUrl = submitImageUrl;
        }
    }

    public static class MessageStyle {

        /**
         * The four backgrounds cover each side in each state, so picking one means choosing side
         * and state together; for example, left plus disabled gives backgroundLeftDisabled. No
         * fallback between them is built in.
         */
        public String backgroundLeftNormal;
        public String backgroundLeftDisabled;
        public String backgroundRightNormal;
        public String backgroundRightDisabled;
        public String icon;
        public String title;
        /**
         * Keyed by a status string; a key with no mapping gives null from get, so a caller needs
         * its own default title.
         */
        public Map<String, String> statustitle;
        public String typetitle;

        public String getBackgroundLeftDisabled() {
            return backgroundLeftDisabled;
        }

        public String getBackgroundLeftNormal() {
            return backgroundLeftNormal;
        }

        public String getBackgroundRightDisabled() {
            return backgroundRightDisabled;
        }

        public String getBackgroundRightNormal() {
            return backgroundRightNormal;
        }

        public String getIcon() {
            return icon;
        }

        public Map<String, String> getStatustitle() {
            return statustitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTypetitle() {
            return typetitle;
        }

        public void setBackgroundLeftDisabled(String backgroundLeftDisabled) {
            this.backgroundLeftDisabled = backgroundLeftDisabled;
        }

        public void setBackgroundLeftNormal(String backgroundLeftNormal) {
            this.backgroundLeftNormal = backgroundLeftNormal;
        }

        public void setBackgroundRightDisabled(String backgroundRightDisabled) {
            this.backgroundRightDisabled = backgroundRightDisabled;
        }

        public void setBackgroundRightNormal(String backgroundRightNormal) {
            this.backgroundRightNormal = backgroundRightNormal;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setStatustitle(Map<String, String> statustitle) {
            this.statustitle = statustitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypetitle(String typetitle) {
            this.typetitle = typetitle;
        }
    }

    /**
     * The nested types are static, so alert and message objects can be built without a
     * MessageConfig instance.
     */
    public AlertConfig alert;

    public MessageStyle message;

    public AlertConfig getAlert() {
        return alert;
    }

    public MessageStyle getMessage() {
        return message;
    }

    public void setAlert(AlertConfig alert) {
        this.alert = alert;
    }

    public void setMessage(MessageStyle message) {
        this.message = message;
    }
}
