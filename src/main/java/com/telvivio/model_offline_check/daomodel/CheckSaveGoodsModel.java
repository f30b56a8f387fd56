/*
 * Carries one counted goods line, with its location, prices, unit data and the list of counted
 * batches, as String fields plus a list. It is Serializable and also Parcelable, but the
 * Parcelable side does not write fields one by one. writeToParcel turns the whole object into a
 * single Gson JSON string, and CREATOR parses that string back, so the batch list travels inside
 * the same text. Adding a field needs no parcel change, because Gson picks up each non-static,
 * non-transient field by reflection.
 */
package com.telvivio.model_offline_check.daomodel;

import java.util.List;

/**
 * One counted goods at one location; prices as yuan text, batchGoods the validity batches counted.
 */
public class CheckSaveGoodsModel implements java.io.Serializable, android.os.Parcelable {

    /**
     * A boxed Long left null for a line that is not yet stored; Gson writes it only when it is
     * set.
     */
    private Long id;
    /**
     * Counts and prices in this class are all text, so any arithmetic needs parsing by the caller.
     */
    private String amount;
    private String commodityStocks;
    private String barCode;
    private String basicUnit;
    private String brandCode;
    private String brandName;
    private String categoryCode;
    private String categoryName;
    private String goodsCode;
    private String goodsName;
    private String goodsNo;
    private String goodsSpec;
    /**
     * A flag kept as text; the values it accepts are fixed outside this class.
     */
    private String isDecimalControl;
    private String locationCode;
    private String locationName;
    private String purchPrice;
    private String saleMod;
    private String skuId;
    private String taxRate;
    private String salePrice;
    private String unitRate;
    /**
     * Null until set. Java serialization needs the list implementation and each element to be
     * Serializable, which CheckSaveGoodsBatchModel is.
     */
    private List<CheckSaveGoodsBatchModel> batchGoods;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCommodityStocks() {
        return commodityStocks;
    }

    public void setCommodityStocks(String commodityStocks) {
        this.commodityStocks = commodityStocks;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBasicUnit() {
        return basicUnit;
    }

    public void setBasicUnit(String basicUnit) {
        this.basicUnit = basicUnit;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getIsDecimalControl() {
        return isDecimalControl;
    }

    public void setIsDecimalControl(String isDecimalControl) {
        this.isDecimalControl = isDecimalControl;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getPurchPrice() {
        return purchPrice;
    }

    public void setPurchPrice(String purchPrice) {
        this.purchPrice = purchPrice;
    }

    public String getSaleMod() {
        return saleMod;
    }

    public void setSaleMod(String saleMod) {
        this.saleMod = saleMod;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getUnitRate() {
        return unitRate;
    }

    public void setUnitRate(String unitRate) {
        this.unitRate = unitRate;
    }

    public List<CheckSaveGoodsBatchModel> getBatchGoods() {
        return batchGoods;
    }

    public void setBatchGoods(List<CheckSaveGoodsBatchModel> batchGoods) {
        this.batchGoods = batchGoods;
    }


    /** Passed between screens as its JSON text. */
    public static final Creator<CheckSaveGoodsModel> CREATOR = new Creator<CheckSaveGoodsModel>() {
        @Override
        public CheckSaveGoodsModel createFromParcel(android.os.Parcel in) {
            // Reads exactly the one string that writeToParcel wrote and lets Gson rebuild the
            // object, so the result is a new object with a new batch list rather than the sender's
            // instances. Fields missing from the JSON, such as ones that were null, stay null.
            return new com.google.gson.Gson().fromJson(in.readString(), CheckSaveGoodsModel.class);
        }

        @Override
        public CheckSaveGoodsModel[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new CheckSaveGoodsModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Example: an object with amount "3" and two batches is written as one string such as
        // {"amount":"3","batchGoods":[{...},{...}]}, and id is included when it is set. Each call
        // builds a new Gson instance.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }
}
