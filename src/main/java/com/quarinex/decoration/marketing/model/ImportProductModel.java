package com.quarinex.decoration.marketing.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.io.Serializable;

/**
 * The product a promotion is imported for.
 */
public class ImportProductModel implements Parcelable, Serializable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ImportProductModel> CREATOR = new Creator<ImportProductModel>() {
        @Override
        public ImportProductModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ImportProductModel.class);
        }

        @Override
        public ImportProductModel[] newArray(int size) {
            return new ImportProductModel[size];
        }
    };
}
