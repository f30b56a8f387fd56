/*
 * Outbound notice model that toJson serialises through fastjson: a bus type wrapping a NoticeBody,
 * which wraps a NoticeInfo string. Public fields plus getter/setter pairs let fastjson read and
 * fill the same nested shape.
 */
package app.im.message;

import com.alibaba.fastjson.JSON;

import common.JsonConvertible;

public class ImNoticeMessage implements JsonConvertible {
    public String busType;

    public NoticeBody content;

    @Override
    public String toJson() {
        // fastjson leaves out null properties by default, so unset parts of the nesting are absent
        // from the JSON rather than written as null.
        return JSON.toJSONString(this);
    }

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
     * NoticeMessage also uses this class as its content type, so inbound and outbound notices
     * share one body shape.
     */
    public static class NoticeBody {

        public String noticeType;

        public NoticeInfo content;

        public NoticeInfo getContent() {
            return content;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setContent(NoticeInfo content) {
            this.content = content;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }
    }

    public static class NoticeInfo {

        public String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
