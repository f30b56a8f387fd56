/*
 * Holds search-related data: a hotkey list and a map from string keys to message content and type,
 * nested under data.
 */
package message;

import java.util.List;
import java.util.Map;

public class ChatData {

    /**
     * Stays null until set, so callers of getData must check it.
     */
    public SearchData data;

    public SearchData getData() {
        return data;
    }

    public void setData(SearchData data) {
        this.data = data;
    }

    /**
     * Either collection may be null when not set.
     */
    public static class SearchData{
        public List<HotkeyItem> hotkey;
        /**
         * Each string key maps to one MsgContent, so a repeated key keeps only the last value put.
         */
        public Map<String,MsgContent> searchlist;

        public List<HotkeyItem> getHotkey() {
            return hotkey;
        }

        public Map<String, MsgContent> getSearchlist() {
            return searchlist;
        }

        public void setHotkey(List<HotkeyItem> hotkey) {
            this.hotkey = hotkey;
        }

        public void setSearchlist(Map<String, MsgContent> searchlist) {
            this.searchlist = searchlist;
        }
    }

    /**
     * Pairs a text body with an integer type code.
     */
    public static class MsgContent{
        public String msgContent;
        public int msgType;

        public String getMsgContent() {
            return msgContent;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
    }

    /**
     * Holds a title plus three integer fields whose values are not interpreted here.
     */
    public static class HotkeyItem{
        public int aiActionType ;
        public int aiSource;
        public int ignoreReply;
        public String title;

        public int getAiActionType() {
            return aiActionType;
        }

        public int getAiSource() {
            return aiSource;
        }

        public int getIgnoreReply() {
            return ignoreReply;
        }

        public String getTitle() {
            return title;
        }

        public void setAiActionType(int aiActionType) {
            this.aiActionType = aiActionType;
        }

        public void setAiSource(int aiSource) {
            this.aiSource = aiSource;
        }

        public void setIgnoreReply(int ignoreReply) {
            this.ignoreReply = ignoreReply;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
