/*
 * Holds a library material and carries it between screens as a Parcelable, with its content
 * written as a Serializable. getMaterialView picks the view class from the content's type and
 * falls back to a plain MaterialView for null or any other content.
 */
package com.quarinex.material.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.material.view.MaterialPosterView;
import com.quarinex.material.view.MaterialProductView;
import com.quarinex.material.view.MaterialView;

/**
 * A material of the material library: its id, its name, the product it belongs to and its
 * content.
 */
public class Material implements Parcelable {

    public String id;
    public String name;
    public String product_id;
    public MaterialContent materialContent;

    public Material() {
    }

    public MaterialContent getMaterialContent() {
        return materialContent;
    }

    public void setMaterialContent(MaterialContent materialContent) {
        this.materialContent = materialContent;
    }

    /**
     * The view that shows this material: a product view for product materials, a poster for a
     * single picture.
     */
    public MaterialView getMaterialView(Context context) {
        if (materialContent instanceof MaterialProductContent) {
            return new MaterialProductView(context, this);
        }
        if (materialContent instanceof MaterialPicContent) {
            return new MaterialPosterView(context, this);
        }
        return new MaterialView(context, this);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other swaps fields between id, name and product_id.
     */
    protected Material(Parcel in) {
        id = in.readString();
        name = in.readString();
        product_id = in.readString();
        // A null content written by writeToParcel reads back as null, and getMaterialView then
        // gives the plain view.
        materialContent = (MaterialContent) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(product_id);
        dest.writeSerializable(materialContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel in) {
            return new Material(in);
        }

        @Override
        public Material[] newArray(int size) {
            return new Material[size];
        }
    };
}
