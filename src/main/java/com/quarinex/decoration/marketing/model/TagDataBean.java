/*
 * Carries a tag's name and description as strings, and through JsonParcelable and CREATOR can be
 * written to and rebuilt from an Android Parcel.
 */
package com.quarinex.decoration.marketing.model;

/**
 * A chosen tag as the promotion requests carry it.
 */
public class TagDataBean extends JsonParcelable {
    private String tag_name;
    private String tag_desc;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    /**
     * Android's Parcelable machinery reads a public static field named CREATOR to rebuild
     * instances, so it must keep this exact name; the inherited creator helper builds it for this
     * class.
     */
    public static final Creator<TagDataBean> CREATOR = creator(TagDataBean.class);
}
