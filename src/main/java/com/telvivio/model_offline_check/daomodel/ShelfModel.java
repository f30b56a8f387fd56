/*
 * Holds one shelf row and is parcelled as Parcelable: writeToParcel writes the whole bean as a
 * Gson JSON string, and CREATOR reads it back into a new instance.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A shelf of the department (table shelf) and the category it holds.
 */
public class ShelfModel implements android.os.Parcelable {

    /**
     * Boxed, so it may be null. Gson leaves a null id out of the JSON, and it reads back null.
     */
    private Long id;
    private String shelf_code;
    private String shelf_desc;
    private String category_code;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShelf_code() {
        return shelf_code;
    }

    public void setShelf_code(String shelf_code) {
        this.shelf_code = shelf_code;
    }

    public String getShelf_desc() {
        return shelf_desc;
    }

    public void setShelf_desc(String shelf_desc) {
        this.shelf_desc = shelf_desc;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }

    /** Passed between screens as its JSON text. */
    public static final Creator<ShelfModel> CREATOR = new Creator<ShelfModel>() {
        @Override
        public ShelfModel createFromParcel(android.os.Parcel in) {
            // Reads the one string that writeToParcel wrote, so the two must keep that layout in
            // step.
            return new com.google.gson.Gson().fromJson(in.readString(), ShelfModel.class);
        }

        @Override
        public ShelfModel[] newArray(int size) {
            return new ShelfModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // All four fields go out. Null ones are left out of the JSON and read back null.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }
}
