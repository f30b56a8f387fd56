/*
 * Describes one returned line with a count, a money total and batch records, plus subItemList for
 * the parts of a set, each part carrying its own tradeId, count, total and batches. The outer line
 * and each part are filled independently. Nothing here checks that the parts' refundNum or
 * totalPayment add up to the outer values, or whether tradeId and bindId are used together or
 * apart.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One goods line of a return against an original sale: the line (tradeId, or a set's bindId and
 * bindSeq with its parts), the count returned, the money refunded (fen) and the batches.
 */
public class CreatAfterSaleRequestList implements Serializable {
    /**
     * A primitive long, so an unset tradeId reads as 0. This differs from
     * RequestSubmitInfo.tradeId, which is a Long and reads as null.
     */
    private long tradeId;

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    private String bindId;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    private String bindSeq;

    public String getBindSeq() {
        return bindSeq;
    }

    public void setBindSeq(String bindSeq) {
        this.bindSeq = bindSeq;
    }

    private int refundNum;

    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    /**
     * An int holds at most 2147483647, so a total computed in int arithmetic above that wraps
     * around to a negative value.
     */
    private int totalPayment;

    public int getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(int totalPayment) {
        this.totalPayment = totalPayment;
    }

    private ArrayList<BatchInfo> itemBatchInfo;

    public ArrayList<BatchInfo> getItemBatchInfo() {
        return itemBatchInfo;
    }

    public void setItemBatchInfo(ArrayList<BatchInfo> itemBatchInfo) {
        this.itemBatchInfo = itemBatchInfo;
    }

    /**
     * Null until set, so readers must check it before iterating.
     */
    private ArrayList<RequestSubmitInfo> subItemList;

    public ArrayList<RequestSubmitInfo> getSubItemList() {
        return subItemList;
    }

    public void setSubItemList(ArrayList<RequestSubmitInfo> subItemList) {
        this.subItemList = subItemList;
    }


    /** A part of a returned set. */
    public static class RequestSubmitInfo implements Serializable {
        /**
         * A boxed Long: passing getTradeId() where a long is expected unboxes it and throws
         * NullPointerException if it was never set.
         */
        private Long tradeId;

        public Long getTradeId() {
            return tradeId;
        }

        public void setTradeId(Long tradeId) {
            this.tradeId = tradeId;
        }

        private int refundNum;

        public int getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(int refundNum) {
            this.refundNum = refundNum;
        }

        private int totalPayment;

        public int getTotalPayment() {
            return totalPayment;
        }

        public void setTotalPayment(int totalPayment) {
            this.totalPayment = totalPayment;
        }

        private ArrayList<BatchInfo> itemBatchInfo;

        public ArrayList<BatchInfo> getItemBatchInfo() {
            return itemBatchInfo;
        }

        public void setItemBatchInfo(ArrayList<BatchInfo> itemBatchInfo) {
            this.itemBatchInfo = itemBatchInfo;
        }

    }

}
