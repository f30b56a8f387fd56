/*
 * Wraps one block of share details, AiShareInfo, with title, subtitle, icon and link strings;
 * aiShareInfo is null until set, and every field inside it can be null too.
 */
package app.config5;

public class ShareConfig {
    public AiShareInfo aiShareInfo;

    public AiShareInfo getAiShareInfo() {
        return aiShareInfo;
    }

    public void setAiShareInfo(AiShareInfo aiShareInfo) {
        this.aiShareInfo = aiShareInfo;
    }


    /**
     * This is a static nested type, so it can be built and filled on its own before being passed
     * to setAiShareInfo.
     */
    public static class AiShareInfo {

        public String title;
        public String subtitle;
        public String icon;
        public String link;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getSubtitle() {
            return subtitle;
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

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
