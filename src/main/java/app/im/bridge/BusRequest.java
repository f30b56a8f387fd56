/*
 * SocketMessageConverter parses socket JSON into this class when busType is the chat code "10000".
 * Its content field uses BusEnvelope.EnvelopeNotice, so it has the same shape as the envelope.
 * RequestNotice and RequestInfo have the same fields as BusEnvelope's nested classes.
 */
package app.im.bridge;

import common.BridgeMessage;

public class BusRequest implements BridgeMessage {
    public String busType;
    /**
     * Because this field is typed as BusEnvelope.EnvelopeNotice, incoming JSON binds here through
     * noticeType and content.info.
     */
    public BusEnvelope.EnvelopeNotice content;

    public String getBusType() {
        return busType;
    }

    public BusEnvelope.EnvelopeNotice getContent() {
        return content;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setContent(BusEnvelope.EnvelopeNotice content) {
        this.content = content;
    }

    /**
     * It has the same field layout as BusEnvelope.EnvelopeNotice, with content typed as
     * BusEnvelope.EnvelopeInfo.
     */
    public static class RequestNotice {
        public String noticeType;
        public BusEnvelope.EnvelopeInfo content;

        public BusEnvelope.EnvelopeInfo getContent() {
            return content;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setContent(BusEnvelope.EnvelopeInfo content) {
            this.content = content;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }
    }

    public static class RequestInfo {
        public String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
