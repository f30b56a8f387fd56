/*
 * Serializable pair of strings, the spec ids and the target category id, with plain accessors and
 * no checks.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Spec products to import as goods into a category.
 */
public class ImportGoodsRequest implements Serializable {
    /**
     * One String rather than a list, so when several ids are sent, the caller must join them into
     * this single value.
     */
    private String skuids;
    private String categoryId;

    public String getSkuids() {
        return skuids;
    }

    public void setSkuids(String skuids) {
        this.skuids = skuids;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
