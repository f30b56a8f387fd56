/*
 * Wraps the rule list in result, with one QueryBatchInfo per goods line, identified by insideId
 * and goodsCode. The three flags are strings, so they are compared as text. A value other than "1"
 * or "0", including null, fits neither rule stated above.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Batch rules of the goods of a sale: for each line, which of batch number, production date and
 * expiry date must be entered on return ("1"), may not be entered ("0").
 */
public class QueryBatchInfoResponse implements Serializable {
    /**
     * null until set, so check it before iterating.
     */
    private ArrayList<QueryBatchInfo> result;

    public ArrayList<QueryBatchInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<QueryBatchInfo> result) {
        this.result = result;
    }

    public static class QueryBatchInfo implements Serializable {
        private String insideId;
        private String goodsCode;
        /**
         * Compare with "1".equals(isBatchNum) rather than isBatchNum.equals("1"), because a
         * missing flag is null and the second form would throw.
         */
        private String isBatchNum;
        private String isProductDate;
        private String isExpirateDate;

        public String getInsideId() {
            return insideId;
        }

        public void setInsideId(String insideId) {
            this.insideId = insideId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getIsBatchNum() {
            return isBatchNum;
        }

        public void setIsBatchNum(String isBatchNum) {
            this.isBatchNum = isBatchNum;
        }

        public String getIsProductDate() {
            return isProductDate;
        }

        public void setIsProductDate(String isProductDate) {
            this.isProductDate = isProductDate;
        }

        public String getIsExpirateDate() {
            return isExpirateDate;
        }

        public void setIsExpirateDate(String isExpirateDate) {
            this.isExpirateDate = isExpirateDate;
        }
    }
}
