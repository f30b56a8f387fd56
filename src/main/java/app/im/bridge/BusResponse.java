/*
 * SocketMessageConverter.buildChannel parses socket JSON into this fallback type when the JSON has
 * a busType that no class is mapped to. Its content holds display data: a title, body text, a jump
 * link and an icon.
 */
package app.im.bridge;

import common.BridgeMessage;

public class BusResponse implements BridgeMessage {
    public String busType;
    public ResponseContent content;

    public String getBusType() {
        return busType;
    }

    public ResponseContent getContent() {
        return content;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setContent(ResponseContent content) {
        this.content = content;
    }

    /**
     * The nesting repeats the key "content". The expected JSON is
     * {"busType":..,"content":{"title":..,"content":..,"jumpUrl":..,"ico":..}}, where the inner
     * content is plain text.
     */
    public static class ResponseContent {
        public String title;
        public String content;
        public String jumpUrl;
        public String ico;

        public String getContent() {
            return content;
        }

        public String getIco() {
            return ico;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
