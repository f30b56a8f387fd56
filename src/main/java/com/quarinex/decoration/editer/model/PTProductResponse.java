/*
 * Holds one page of the platform's skus, which the server fills. rows holds this page and total
 * counts over every page, so a caller can tell whether more pages are left. PTProductInfo carries
 * each sku's display fields plus a select flag.
 */
package com.quarinex.decoration.editer.model;

import java.util.ArrayList;

/**
 * One page of the platform's (distribution) skus: rows and the total count over all pages.
 */
public class PTProductResponse {

    private int total;
    private ArrayList<PTProductInfo> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<PTProductInfo> getRows() {
        return rows;
    }

    public void setRows(ArrayList<PTProductInfo> rows) {
        this.rows = rows;
    }

    /**
     * One sku row. Prices and commission stay strings as received, and select is a list-selection
     * flag that starts false.
     */
    public static class PTProductInfo {

        private String skuId;
        private String skuName;
        private String picUrl;
        /**
         * Kept as text, so any number formatting is up to the screen.
         */
        private String referPrice;
        private String commission;
        /**
         * Not part of the sku itself; screens set it to mark rows the user picked.
         */
        private boolean select;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getReferPrice() {
            return referPrice;
        }

        public void setReferPrice(String referPrice) {
            this.referPrice = referPrice;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
