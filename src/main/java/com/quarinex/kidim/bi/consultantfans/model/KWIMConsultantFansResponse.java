/*
 * Reply model for a fans page, read as content.result, where count is the total fan number and
 * rows are the members of this page.
 */
package com.quarinex.kidim.bi.consultantfans.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

import chat.model.GroupMember;

public class KWIMConsultantFansResponse extends ChatBaseResponse {

    /**
     * Null until set; the fragment checks content and content.result before reading them.
     */
    public Content2 content;

    public Content2 getContent() {
        return content;
    }

    public void setContent(Content2 content) {
        this.content = content;
    }

    public static class Content2 {
        public FansResult result;

        public FansResult getResult() {
            return result;
        }

        public void setResult(FansResult result) {
            this.result = result;
        }
    }

    public static class FansResult {

        /**
         * Total over all pages: the fragment divides it by the page size for totalPage and reports
         * it in KWIMFansNumberEvent.
         */
        public int count;
        /**
         * Only the members returned for the requested offset and limit.
         */
        public List<GroupMember> rows;

        public int getCount() {
            return count;
        }

        public List<GroupMember> getRows() {
            return rows;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRows(List<GroupMember> rows) {
            this.rows = rows;
        }
    }
}
