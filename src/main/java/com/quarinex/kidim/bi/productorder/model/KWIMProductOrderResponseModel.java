/*
 * Response shape for a product order list. content holds a Result with a count and the ItemInfo
 * rows, reached as getContent().getResult().getRows().
 */
package com.quarinex.kidim.bi.productorder.model;

import app.chat.item.ItemInfo;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

public class KWIMProductOrderResponseModel extends ChatBaseResponse {
    /**
     * Content2 and Result fields stay null unless set, so each level needs a null check before the
     * next getter.
     */
    public Content2 content;

    public Content2 getContent() {
        return content;
    }

    public void setContent(Content2 content) {
        this.content = content;
    }

    public static class Content2{
        public Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }


    public static class Result{
        /**
         * Stored independently of rows and never computed from them.
         */
        public  int count;
        public List<ItemInfo> rows;

        public int getCount() {
            return count;
        }

        public List<ItemInfo> getRows() {
            return rows;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRows(List<ItemInfo> rows) {
            this.rows = rows;
        }
    }


}
