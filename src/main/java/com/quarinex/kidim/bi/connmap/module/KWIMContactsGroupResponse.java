/*
 * Response model for an organisation group query: content wraps result, which carries a count and
 * a list of GroupInfo rows, each level using public fields with plain getters and setters.
 */
package com.quarinex.kidim.bi.connmap.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import app.model.GroupInfo;

import java.util.List;

/**
 * @功能描述 查询组织群组信息
 */
public class KWIMContactsGroupResponse extends ChatBaseResponse {


    public ContactsGroupContent content;

    public ContactsGroupContent getContent() {
        return content;
    }

    public void setContent(ContactsGroupContent content) {
        this.content = content;
    }

    public static class ContactsGroupContent{

        public ContactsGroupResult result;

        public ContactsGroupResult getResult() {
            return result;
        }

        public void setResult(ContactsGroupResult result) {
            this.result = result;
        }
    }

    public static class ContactsGroupResult{
        /**
         * count is stored separately from rows; nothing here keeps it equal to rows.size().
         */
        public int count;
        public List<GroupInfo> rows;

        public int getCount() {
            return count;
        }

        public List<GroupInfo>  getRows() {
            return rows;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRows(List<GroupInfo> rows) {
            this.rows = rows;
        }
    }


}
