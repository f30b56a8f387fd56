package com.quarinex.kidim.bi.kfb.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

/**
 * Session list response; rows sit under content.result and each is parsed as a ChatKfSessionMsg.
 * content, result and rows may each be null.
 */
public class ChatListResponse  extends ChatBaseResponse {

    public ChatListContent content;

    public ChatListContent getContent() {
        return content;
    }

    public void setContent(ChatListContent content) {
        this.content = content;
    }

    public static class ChatListContent {

        public ChatListResult result;

        public ChatListResult getResult() {
            return result;
        }

        public void setResult(ChatListResult result) {
            this.result = result;
        }
    }

    public static class ChatListResult {

        public List<ChatKfSessionMsg> rows;

        public List<ChatKfSessionMsg> getRows() {
            return rows;
        }

        public void setRows(List<ChatKfSessionMsg> rows) {
            this.rows = rows;
        }
    }

}
