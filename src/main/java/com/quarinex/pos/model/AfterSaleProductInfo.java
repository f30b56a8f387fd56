/*
 * Holds one returnable goods line and, in SubItemInfo, the lines nested under it. Each has traded,
 * refunded and return counts and two batch lists: itemBatchInfo of BatchInfo and addBatchInfoList
 * of AddBatchInfo. Both types implement Serializable, so a whole line with its lists and sub-items
 * can be serialized together, as the return event's list of them is. Every member is a plain field
 * with a getter and setter; no count is derived or checked here.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One goods line of an original sale offered for return: traded and already refunded counts, the
 * batches it was sold from, and its sub-items (the goods of a set).
 */
public class AfterSaleProductInfo implements Serializable {
    /**
     * tradeId is a long here, while SubItemInfo keeps its own tradeId as a String, so a value
     * moving between them needs converting.
     */
    private long tradeId;

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    private String skuId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    private String productCode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    private String itemTitle;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * itemSoldPrice and tradeTotalPayment are long, unlike the int counts, so they are not bound
     * by the int limit of 2147483647.
     */
    private long itemSoldPrice;

    public long getItemSoldPrice() {
        return itemSoldPrice;
    }

    public void setItemSoldPrice(long itemSoldPrice) {
        this.itemSoldPrice = itemSoldPrice;
    }

    private long tradeTotalPayment;

    public long getTradeTotalPayment() {
        return tradeTotalPayment;
    }

    public void setTradeTotalPayment(long tradeTotalPayment) {
        this.tradeTotalPayment = tradeTotalPayment;
    }

    /**
     * depositTradeNum is kept apart from tradeNum, refundNum and returnNum; all four start at 0
     * until set.
     */
    private int depositTradeNum;

    public int getDepositTradeNum() {
        return depositTradeNum;
    }

    public void setDepositTradeNum(int depositTradeNum) {
        this.depositTradeNum = depositTradeNum;
    }

    private int returnNum;

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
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

    private String shopAssistantName;

    public String getShopAssistantName() {
        return shopAssistantName;
    }

    public void setShopAssistantName(String shopAssistantName) {
        this.shopAssistantName = shopAssistantName;
    }

    /**
     * show and select start false, as Java defaults boolean fields, so neither flag is on for a
     * new line until set.
     */
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * subItemListBatch is a flag separate from the lists themselves, and it is not updated when
     * subItemList or a batch list changes.
     */
    private boolean subItemListBatch;

    public boolean isSubItemListBatch() {
        return subItemListBatch;
    }

    public void setSubItemListBatch(boolean subItemListBatch) {
        this.subItemListBatch = subItemListBatch;
    }

    /**
     * Null until set, because no empty list is created, so a line without chosen batches may
     * return null here.
     */
    private ArrayList<AddBatchInfo> addBatchInfoList;

    public ArrayList<AddBatchInfo> getAddBatchInfoList() {
        return addBatchInfoList;
    }

    public void setAddBatchInfoList(ArrayList<AddBatchInfo> addBatchInfoList) {
        this.addBatchInfoList = addBatchInfoList;
    }

    private int tradeNum;
    private int refundNum;
    /**
     * itemBatchInfo and subItemList are likewise null until set. The setters store the given list
     * itself, so later changes to that list show through these getters.
     */
    private ArrayList<BatchInfo> itemBatchInfo;
    private ArrayList<SubItemInfo> subItemList;
    private boolean select;

    public int getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(int tradeNum) {
        this.tradeNum = tradeNum;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public ArrayList<BatchInfo> getItemBatchInfo() {
        return itemBatchInfo;
    }

    public void setItemBatchInfo(ArrayList<BatchInfo> itemBatchInfo) {
        this.itemBatchInfo = itemBatchInfo;
    }

    public ArrayList<SubItemInfo> getSubItemList() {
        return subItemList;
    }

    public void setSubItemList(ArrayList<SubItemInfo> subItemList) {
        this.subItemList = subItemList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Static, so a sub-item can be built or deserialized without an outer line; Serializable, so
     * it can travel inside the outer line's subItemList.
     */
    public static class SubItemInfo implements Serializable {
        private long tradeTotalPayment;

        public long getTradeTotalPayment() {
            return tradeTotalPayment;
        }

        public void setTradeTotalPayment(long tradeTotalPayment) {
            this.tradeTotalPayment = tradeTotalPayment;
        }

        private int depositTradeNum;

        public int getDepositTradeNum() {
            return depositTradeNum;
        }

        public void setDepositTradeNum(int depositTradeNum) {
            this.depositTradeNum = depositTradeNum;
        }

        /**
         * Each sub-item carries the same counts and batch lists as the outer line, but its tradeId
         * is a String, not a long.
         */
        private String tradeId;
        private int tradeNum;
        private int refundNum;
        private int returnNum;
        private String itemTitle;
        private ArrayList<BatchInfo> itemBatchInfo;
        private ArrayList<AddBatchInfo> addBatchInfoList;

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public int getTradeNum() {
            return tradeNum;
        }

        public void setTradeNum(int tradeNum) {
            this.tradeNum = tradeNum;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(int refundNum) {
            this.refundNum = refundNum;
        }

        public int getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(int returnNum) {
            this.returnNum = returnNum;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public ArrayList<BatchInfo> getItemBatchInfo() {
            return itemBatchInfo;
        }

        public void setItemBatchInfo(ArrayList<BatchInfo> itemBatchInfo) {
            this.itemBatchInfo = itemBatchInfo;
        }

        /**
         * Null until set, as on the outer line.
         */
        public ArrayList<AddBatchInfo> getAddBatchInfoList() {
            return addBatchInfoList;
        }

        public void setAddBatchInfoList(ArrayList<AddBatchInfo> addBatchInfoList) {
            this.addBatchInfoList = addBatchInfoList;
        }
    }
}
