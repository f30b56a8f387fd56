/*
 * Holds the release configuration: a minV/maxV version pair plus four optional blocks, one each
 * for a pop-up view, the message box, a group-chat activity and the AI entry. Every field is
 * public and also has a getter and setter, and every value is a plain String apart from one
 * boolean. Nothing here parses, compares or validates values, so version strings and time windows
 * are interpreted by the callers.
 */
package app.home.config;

/**
 * app版本发布配置
 */
public class VersionConfig {

    /**
     * Version bounds are kept as raw strings; comparing them is left to callers.
     */
    public String minV;
    public String maxV;
    /**
     * Each nested block is null when the configuration does not include it.
     */
    public PopViewInfo popViewInfo;
    public MsgboxActivityInfo msgboxActivityInfo;
    public GroupchatActivityInfo groupchatActivityInfo;
    public AiInfo aiInfo;

    public AiInfo getAiInfo() {
        return aiInfo;
    }

    public GroupchatActivityInfo getGroupchatActivityInfo() {
        return groupchatActivityInfo;
    }

    public String getMaxV() {
        return maxV;
    }

    public String getMinV() {
        return minV;
    }

    public MsgboxActivityInfo getMsgboxActivityInfo() {
        return msgboxActivityInfo;
    }

    public PopViewInfo getPopViewInfo() {
        return popViewInfo;
    }

    public void setAiInfo(AiInfo aiInfo) {
        this.aiInfo = aiInfo;
    }

    public void setGroupchatActivityInfo(GroupchatActivityInfo groupchatActivityInfo) {
        this.groupchatActivityInfo = groupchatActivityInfo;
    }

    public void setMaxV(String maxV) {
        this.maxV = maxV;
    }

    public void setMinV(String minV) {
        this.minV = minV;
    }

    public void setMsgboxActivityInfo(MsgboxActivityInfo msgboxActivityInfo) {
        this.msgboxActivityInfo = msgboxActivityInfo;
    }

    public void setPopViewInfo(PopViewInfo popViewInfo) {
        this.popViewInfo = popViewInfo;
    }

    /**
     * Pop-up view settings: an image, a link, a mintime value and a kwbegintime/kwendtime window,
     * all as unparsed strings.
     */
    public static class PopViewInfo {
        public String mintime;
        public String image;
        public String link;
        public String kwbegintime;
        public String kwendtime;

        public String getImage() {
            return image;
        }

        public String getKwbegintime() {
            return kwbegintime;
        }

        public String getKwendtime() {
            return kwendtime;
        }

        public String getLink() {
            return link;
        }

        public String getMintime() {
            return mintime;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setKwbegintime(String kwbegintime) {
            this.kwbegintime = kwbegintime;
        }

        public void setKwendtime(String kwendtime) {
            this.kwendtime = kwendtime;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMintime(String mintime) {
            this.mintime = mintime;
        }
    }

    /**
     * Message box activity settings, including a rate kept as a string with no numeric conversion.
     */
    public static class MsgboxActivityInfo {
        public String link;
        public String image;
        public String rate;
        public String kwbegintime;
        public String kwendtime;
        /**
         * Defaults to false when it is never set.
         */
        public boolean hotIconEnable;

        public String getImage() {
            return image;
        }

        public String getKwbegintime() {
            return kwbegintime;
        }

        public String getKwendtime() {
            return kwendtime;
        }

        public String getLink() {
            return link;
        }

        public String getRate() {
            return rate;
        }

        public boolean isHotIconEnable() {
            return hotIconEnable;
        }

        public void setHotIconEnable(boolean hotIconEnable) {
            this.hotIconEnable = hotIconEnable;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setKwbegintime(String kwbegintime) {
            this.kwbegintime = kwbegintime;
        }

        public void setKwendtime(String kwendtime) {
            this.kwendtime = kwendtime;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * Group-chat activity settings, with two links, a tag, a cid and a time window.
     */
    public static class GroupchatActivityInfo {
        public String kwbegintime;
        public String kwendtime;
        public String lotteryDrawlink;
        public String activityInfoLink;
        public String tag;
        public String cid;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getActivityInfoLink() {
            return activityInfoLink;
        }

        public String getKwbegintime() {
            return kwbegintime;
        }

        public String getKwendtime() {
            return kwendtime;
        }

        /**
         * The bean property is spelled lotteryDrawlinlk while the field is lotteryDrawlink, so the
         * accessors and the public field expose different names.
         */
        public String getLotteryDrawlinlk() {
            return lotteryDrawlink;
        }

        public String getTag() {
            return tag;
        }

        public void setActivityInfoLink(String activityInfoLink) {
            this.activityInfoLink = activityInfoLink;
        }

        public void setKwbegintime(String kwbegintime) {
            this.kwbegintime = kwbegintime;
        }

        public void setKwendtime(String kwendtime) {
            this.kwendtime = kwendtime;
        }

        public void setLotteryDrawlinlk(String lotteryDrawlinlk) {
            this.lotteryDrawlink = lotteryDrawlinlk;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

    }


    /**
     * AI entry settings: content type, title, icon, link, afterDelay and time values, plus a
     * kwbegintime/kwendtime window, all unparsed strings.
     */
    public static class AiInfo {
        public String contentType;
        public String title;
        public String icon;
        public String link;
        public String afterDelay;
        public String kwbegintime;
        public String kwendtime;
        public String time;

        public String getAfterDelay() {
            return afterDelay;
        }

        public String getContentType() {
            return contentType;
        }

        public String getIcon() {
            return icon;
        }

        public String getKwbegintime() {
            return kwbegintime;
        }

        public String getKwendtime() {
            return kwendtime;
        }

        public String getLink() {
            return link;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setAfterDelay(String afterDelay) {
            this.afterDelay = afterDelay;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setKwbegintime(String kwbegintime) {
            this.kwbegintime = kwbegintime;
        }

        public void setKwendtime(String kwendtime) {
            this.kwendtime = kwendtime;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
