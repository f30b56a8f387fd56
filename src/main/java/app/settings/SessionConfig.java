/*
 * Session entry settings: title, subtitle, icon, link and avatar strings, a message box flag, and
 * minV, maxV and groupcount strings, each with a plain getter and setter.
 */
package app.settings;

public class SessionConfig {

    public String title;
    public String subtitle;
    public String titleIcon;
    public String link;
    public String avatar;
    public boolean enableMsgbox;
    /**
     * minV, maxV and groupcount are Strings, so comparing or counting with them needs parsing by
     * the caller, and null or non-numeric text is not rejected.
     */
    public String minV;
    public String maxV;
    public String groupcount;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Named with get rather than is, unlike the boolean getters in PollConfig and RateConfig; it
     * returns false until set.
     */
    public boolean getEnableMsgbox() {
        return enableMsgbox;
    }

    public String getGroupcount() {
        return groupcount;
    }

    public String getLink() {
        return link;
    }

    public String getMaxV() {
        return maxV;
    }

    public String getMinV() {
        return minV;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEnableMsgbox(boolean enableMsgbox) {
        this.enableMsgbox = enableMsgbox;
    }

    public void setGroupcount(String groupcount) {
        this.groupcount = groupcount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMaxV(String maxV) {
        this.maxV = maxV;
    }

    public void setMinV(String minV) {
        this.minV = minV;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }
}
