/*
 * Makes subclasses Parcelable by writing their Gson JSON as one string and reading it back with a
 * per-type Creator built by creator(Class). Android finds the Creator on the concrete class, so
 * each subclass must declare its own public static CREATOR from this factory.
 */
package com.quarinex.decoration.marketing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * A model parcelled as its JSON form.
 */
public abstract class JsonParcelable implements Parcelable, Serializable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses a new Gson on each call and ignores flags. The runtime subclass's fields are
        // written, so a field added to a subclass is parcelled with no extra code.
        dest.writeString(new Gson().toJson(this));
    }

    /** The CREATOR of a model of that type. */
    static <T extends JsonParcelable> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // Reads back exactly the one string writeToParcel wrote, so the write and the read
                // must stay paired one to one.
                return new Gson().fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance builds an array of the real class, which a generic new T[size]
                // cannot do because T is erased.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
