package com.quarinex.decoration.marketing.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.io.Serializable;

/**
 * The product a promotion is imported for.
 */
public class ImportProductModel implements Parcelable, Serializable {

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
