/*
 * Serializable detail bean holding an item's identity, a member price, picture and detail text,
 * and a nested list of the stores it applies to, each a code and a name. All scalar values are
 * strings, so any arithmetic on the price needs parsing by the caller.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.List;

/**
 * A salable item's details: the stores it is sold in.
 */
public class SalableMarketingDetail implements Serializable {
    /**
     * Null until set, so callers must check before iterating; an empty list and null are different
     * states.
     */
    private List<UseStoreListBean> useStoreList;
    private String stkId;
    private String stkName;
    /**
     * Kept as text, so a value such as "12.50", or an empty string, is stored as given, and
     * parsing is left to callers.
     */
    private String memPrice;
    private String skuPic;
    private String skuDetail;

    public List<UseStoreListBean> getUseStoreList() {
        return useStoreList;
    }

    public void setUseStoreList(List<UseStoreListBean> useStoreList) {
        this.useStoreList = useStoreList;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getMemPrice() {
        return memPrice;
    }

    public void setMemPrice(String memPrice) {
        this.memPrice = memPrice;
    }

    public String getSkuPic() {
        return skuPic;
    }

    public void setSkuPic(String skuPic) {
        this.skuPic = skuPic;
    }

    public String getSkuDetail() {
        return skuDetail;
    }

    public void setSkuDetail(String skuDetail) {
        this.skuDetail = skuDetail;
    }

    /**
     * A static nested class, so store entries can be built and deserialised on their own without
     * an outer instance.
     */
    public static class UseStoreListBean implements Serializable {
        private String useStoreCode;
        private String useStoreName;

        public String getUseStoreCode() {
            return useStoreCode;
        }

        public void setUseStoreCode(String useStoreCode) {
            this.useStoreCode = useStoreCode;
        }

        public String getUseStoreName() {
            return useStoreName;
        }

        public void setUseStoreName(String useStoreName) {
            this.useStoreName = useStoreName;
        }
    }
}
