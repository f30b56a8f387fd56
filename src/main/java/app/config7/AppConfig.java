/*
 * Plain data holder for app configuration: a minimum and a maximum app version plus four optional
 * blocks for message-box promotions, group activity links, pop-up ads and an assistant entry. Each
 * block is a static nested class whose public fields are mirrored by getters and setters, so
 * values can be filled either way. Nothing here parses, validates or defaults a value; the blocks
 * and strings stay null until set.
 */
package app.config7;

public class AppConfig {

    /**
     * 最小app版本
     */
    public String minV;
    /**
     * 最大app版本
     */
    public String maxV;
    /**
     * 消息盒子活动信息
     */
    public MsgboxActivityInfo msgboxActivityInfo;
    /**
     * 群活动中心的信息
     */
    public GroupchatActivityInfo groupchatActivityInfo;
    /**
     * 弹窗广告
     */
    public PopViewInfo popViewInfo;
    /**
     * AI小助手信息
     */
    public AiInfo aiInfo;

    public AiInfo getAiInfo() {
        return aiInfo;
    }

    public GroupchatActivityInfo getGroupchatActivityInfo() {
        return groupchatActivityInfo;
    }

    /**
     * Versions are kept as text, and no ordering between minV and maxV is enforced here.
     */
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
     * Groups the display window, frequency, link, image and icon flag for one promotion. The
     * window bounds and rate are strings, so whoever uses them must parse them and handle null or
     * malformed text.
     */
    public static class MsgboxActivityInfo {
        /**
         * 显示开始时间
         */
        public String kwbegintime;
        /**
         * 显示结束时间
         */
        public String kwendtime;
        /**
         * 显示频次
         */
        public String rate;
        /**
         * 推广跳转链接
         */
        public String link;
        /**
         * 推广图片地址
         */
        public String image;
        /**
         * 是否显示热门icon
         */
        public boolean hotIconEnable;

        public String getImage() {
            return image;
        }

        /**
         * Begin and end times are raw strings with no format fixed here; an unset bound is null,
         * not an open range.
         */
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

        /**
         * This is a primitive, so when unset it reads false, unlike the string fields, which stay
         * null.
         */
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
     * Holds a time window, tag, two links and cid for the group activity block. Every value is a
     * string set from outside, with no check that the end time follows the begin time.
     */
    public static class GroupchatActivityInfo {
        /**
         * kw-begin-Time
         */
        public String kwbegintime;
        /**
         * kw-end-Time
         */
        public String kwendtime;
        /**
         * kw-tag
         */
        public String tag;
        /**
         * 群活动中心详情
         */
        public String activityInfoLink;
        /**
         * 抽奖结果页详情
         */
        public String lotteryDrawLink;

        /**
         * Held as text; no format is checked here.
         */
        public String cid;

        public String getActivityInfoLink() {
            return activityInfoLink;
        }

        public String getCid() {
            return cid;
        }

        public String getKwbegintime() {
            return kwbegintime;
        }

        public String getKwendtime() {
            return kwendtime;
        }

        /**
         * This getter and setLotteryDrawlinlk read and write the field lotteryDrawLink even though
         * their names differ, so bean-style property lookups see the accessor spelling.
         */
        public String getLotteryDrawlinlk() {
            return lotteryDrawLink;
        }

        public String getTag() {
            return tag;
        }

        public void setActivityInfoLink(String activityInfoLink) {
            this.activityInfoLink = activityInfoLink;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setKwbegintime(String kwbegintime) {
            this.kwbegintime = kwbegintime;
        }

        public void setKwendtime(String kwendtime) {
            this.kwendtime = kwendtime;
        }

        public void setLotteryDrawlinlk(String lotteryDrawlinlk) {
            this.lotteryDrawLink = lotteryDrawlinlk;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }


    /**
     * Holds a time window, image, link and minimum interval for one pop-up. The interval is a
     * string, and no unit or default is given here.
     */
    public static class PopViewInfo {
        /**
         * 显示开始时间
         */
        public String kwbegintime;
        /**
         * 显示结束时间
         */
        public String kwendtime;
        /**
         * 图片地址
         */
        public String image;
        /**
         * 链接
         */
        public String link;
        /**
         * 最小时间间隔
         */
        public String mintime;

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

        /**
         * Must be parsed by whoever uses it; null when unset.
         */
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
     * Holds an icon, title, link, display window, interval and delay for the assistant entry, all
     * as strings. Numeric-looking values such as time and afterDelay need parsing by the user of
     * this class.
     */
    public static class AiInfo {
        /**
         * icon地址
         */
        public String icon;
        /**
         * 时间间隔
         */
        public String time;
        /**
         * 标题
         */
        public String title;
        /**
         * 在多久之后显示
         */
        public String afterDelay;
        /**
         * 开始时间
         */
        public String kwbegintime;
        /**
         * 结束时间
         */
        public String kwendtime;

        /**
         * Kept as text with no allowed values checked here.
         */
        public String contentType;
        /**
         * 链接
         */
        public String link;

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
