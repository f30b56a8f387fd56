/*
 * Serializable result bean whose list pairs each b2bSkuId with a nested Sku object carrying its
 * own skuid. ImportGoodsInfo and Sku are static nested classes, so either can be built without an
 * outer instance.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of importing spec products as goods, one entry each.
 */
public class ImportGoodsResponse implements Serializable {
    /**
     * Declared as ArrayList rather than List and left null until set, so callers must check for
     * null before iterating.
     */
    private ArrayList<ImportGoodsInfo> result;

    public ArrayList<ImportGoodsInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<ImportGoodsInfo> result) {
        this.result = result;
    }

    public static class ImportGoodsInfo implements Serializable {
        private String b2bSkuId;
        /**
         * A separate object, so reading its id takes getSku().getSkuid(), and that chain throws
         * NullPointerException when sku is null.
         */
        private Sku sku;

        public String getB2bSkuId() {
            return b2bSkuId;
        }

        public void setB2bSkuId(String b2bSkuId) {
            this.b2bSkuId = b2bSkuId;
        }

        public Sku getSku() {
            return sku;
        }

        public void setSku(Sku sku) {
            this.sku = sku;
        }
    }

    public static class Sku implements Serializable {
        private String skuid;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }
    }
}
