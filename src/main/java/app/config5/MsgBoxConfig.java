/*
 * Holds message-box display values: avatar, title, subtitle, title icon and link, a version range
 * as maxV and minV, an enable flag and a group count. All but the flag are Strings, so version and
 * count text must be parsed by the caller; enableMsgbox reads false until set.
 */
package app.config5;

public class MsgBoxConfig {
    public String avatar;
    public String title;
    public String subtitle;
    public String titleIcon;
    /**
     * maxV and minV are independent strings; nothing checks that minV is below maxV or that either
     * one is present.
     */
    public String maxV;
    public String minV;
    public String link;
    public boolean enableMsgbox; //是否显示新系统消息
    public String groupcount;//最大分组数量


    public String getAvatar() {
        return avatar;
    }

    /**
     * The accessor uses a get prefix rather than is for this boolean, unlike the flags in the
     * other config classes.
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
