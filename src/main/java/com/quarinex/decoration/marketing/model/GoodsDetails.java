/*
 * Wraps one goods item's details under result: id, name, reference price as text, a picture list
 * and a hypertext description. The nested PicListBean holds one URL per picture. Nothing is
 * initialised or converted, so result, picList and each url may each be null and need checking
 * before use.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods item's details.
 */
public class GoodsDetails implements Serializable {
    /**
     * Null until set. Reading any detail goes through getResult() and needs a null check.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String skuId;
        private String skuName;
        /**
         * Kept as a String, unlike the long prices of the promotion beans. Moving it into a
         * request needs parsing, and the unit conversion is the caller's choice.
         */
        private String referPrice;
        /**
         * Null when the item has no pictures. A caller collecting URLs in list order must check
         * the list and skip entries whose url is null.
         */
        private List<PicListBean> picList;
        /**
         * Stored as received. Any markup inside is not parsed or checked here.
         */
        private String skuHyperTextDesc;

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

        public String getReferPrice() {
            return referPrice;
        }

        public void setReferPrice(String referPrice) {
            this.referPrice = referPrice;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public String getSkuHyperTextDesc() {
            return skuHyperTextDesc;
        }

        public void setSkuHyperTextDesc(String skuHyperTextDesc) {
            this.skuHyperTextDesc = skuHyperTextDesc;
        }
    
        /**
         * One picture of the goods.
         */
        public static class PicListBean implements Serializable {
            /**
             * The only field of a picture entry, so the list carries no size or order data beyond
             * its own order.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
