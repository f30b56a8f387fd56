/*
 * Three-string product bean that inherits JsonParcelable, so it crosses a Parcel as a single JSON
 * string of these fields.
 */
package com.quarinex.decoration.marketing.model;

/**
 * The product a promotion is imported for.
 */
public class ImportProductModel extends JsonParcelable {
    private String skuId;
    private String skuPicUrl;
    private String skuName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public void setSkuPicUrl(String skuPicUrl) {
        this.skuPicUrl = skuPicUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Android looks up a public static field named CREATOR on the concrete class to rebuild it
     * from a Parcel. The creator call ties Gson to this class, so parsing yields an
     * ImportProductModel.
     */
    public static final Creator<ImportProductModel> CREATOR = creator(ImportProductModel.class);
}
