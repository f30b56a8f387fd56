/*
 * Holds a product's name, id, promotion price and cover, and implements Parcelable so Android can
 * pass it between components; the getters and setters give plain access to the four public fields.
 */
package com.quarinex.material.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The product (sku) a product material belongs to: name, id, promotion price and cover picture.
 */
public class MaterialGoodsModel implements Parcelable {

    public String skuName;
    public String skuId;
    public String promotionPrice;
    public String cover;

    public MaterialGoodsModel() {
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; changing or adding a
     * field means changing both, or values land in the wrong fields.
     */
    protected MaterialGoodsModel(Parcel in) {
        skuName = in.readString();
        skuId = in.readString();
        promotionPrice = in.readString();
        cover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuName);
        dest.writeString(skuId);
        dest.writeString(promotionPrice);
        dest.writeString(cover);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the object from a parcel through the protected constructor.
     */
    public static final Creator<MaterialGoodsModel> CREATOR = new Creator<MaterialGoodsModel>() {
        @Override
        public MaterialGoodsModel createFromParcel(Parcel in) {
            return new MaterialGoodsModel(in);
        }

        @Override
        public MaterialGoodsModel[] newArray(int size) {
            return new MaterialGoodsModel[size];
        }
    };
}
