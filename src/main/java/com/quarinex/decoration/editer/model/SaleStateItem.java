/*
 * One sku/store pair with its catalog flag, sent as part of a sale-state update.
 */
package com.quarinex.decoration.editer.model;

/**
 * One sku's sale state in one store, as sent to store/api/productpool/salestatus.
 */
public class SaleStateItem {

    private String skuId;
    private String storeId;
    /**
     * An int flag whose values this class neither checks nor names; 0 when unset.
     */
    private int inCatalog;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getInCatalog() {
        return inCatalog;
    }

    public void setInCatalog(int inCatalog) {
        this.inCatalog = inCatalog;
    }
}
