/*
 * The result of checking products against the shop's goods. exists pairs each matched B2B sku id
 * with the shop's own sku id, and noexists lists the ids that had no match.
 */
package com.quarinex.decoration.editer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop goods that match a spec product query.
 */
public class QueryGoodsResponse implements Serializable {
    private QueryGoodsResult result;

    public QueryGoodsResult getResult() {
        return result;
    }

    public void setResult(QueryGoodsResult result) {
        this.result = result;
    }

    /**
     * One match: b2bSkuId is the queried id and skuId is the shop's sku it corresponds to.
     */
    public static class Exists implements Serializable {
        private String b2bSkuId;
        private String skuId;

        public String getB2bSkuId() {
            return b2bSkuId;
        }

        public void setB2bSkuId(String b2bSkuId) {
            this.b2bSkuId = b2bSkuId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }

    public static class QueryGoodsResult implements Serializable {
        /**
         * Plain id strings with no shop sku; any of the three lists may be null when the server
         * omits it.
         */
        private ArrayList<String> noexists;
        private ArrayList<Exists> exists;

        public ArrayList<String> getNoexists() {
            return noexists;
        }

        public void setNoexists(ArrayList<String> noexists) {
            this.noexists = noexists;
        }

        public ArrayList<Exists> getExists() {
            return exists;
        }

        public void setExists(ArrayList<Exists> exists) {
            this.exists = exists;
        }
    }
}
