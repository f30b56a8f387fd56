/*
 * Holds a bus message made of a busType code and a notice, which carries a noticeType and a single
 * info string. toJson serialises the whole object with fastjson.
 */
package app.im.bridge;

import com.alibaba.fastjson.JSON;

import common.JsonConvertible;

public class BusEnvelope implements JsonConvertible {
    public String busType;
    public EnvelopeNotice content;

    @Override
    public String toJson() {
        // The property names become the JSON keys, so renaming a field or getter changes what the
        // other side receives. The result has the shape
        // {"busType":..,"content":{"noticeType":..,"content":{"info":..}}}.
        return JSON.toJSONString(this);
    }

    public String getBusType() {
        return busType;
    }

    public EnvelopeNotice getContent() {
        return content;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setContent(EnvelopeNotice content) {
        this.content = content;
    }

    /**
     * The middle layer of the message: noticeType names the kind of notice, and content carries
     * the info payload.
     */
    public static class EnvelopeNotice {
        public String noticeType;
        public EnvelopeInfo content;

        public EnvelopeInfo getContent() {
            return content;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setContent(EnvelopeInfo content) {
            this.content = content;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }
    }

    public static class EnvelopeInfo {
        public String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
