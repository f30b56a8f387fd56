package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One goods line of an original sale offered for return: traded and already refunded counts, the
 * batches it was sold from, and its sub-items (the goods of a set).
 */
public class AfterSaleProductInfo implements Serializable {
    private int tradeNum;
    private int refundNum;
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

    public static class SubItemInfo implements Serializable {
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

        public ArrayList<AddBatchInfo> getAddBatchInfoList() {
            return addBatchInfoList;
        }

        public void setAddBatchInfoList(ArrayList<AddBatchInfo> addBatchInfoList) {
            this.addBatchInfoList = addBatchInfoList;
        }
    }
}
