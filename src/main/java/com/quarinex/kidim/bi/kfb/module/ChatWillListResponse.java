package com.quarinex.kidim.bi.kfb.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

/**
 * Same shape as ChatListResponse: rows of ChatKfSessionMsg under content.result, with any level
 * possibly null.
 */
public class ChatWillListResponse extends ChatBaseResponse {

    public WillListContent content;

    public WillListContent getContent() {
        return content;
    }

    public void setContent(WillListContent content) {
        this.content = content;
    }

    public static class WillListContent {

        public WillListResult result;

        public WillListResult getResult() {
            return result;
        }

        public void setResult(WillListResult result) {
            this.result = result;
        }
    }

    public static class WillListResult {

        public List<ChatKfSessionMsg> rows;

        public List<ChatKfSessionMsg> getRows() {
            return rows;
        }

        public void setRows(List<ChatKfSessionMsg> rows) {
            this.rows = rows;
        }
    }

}
