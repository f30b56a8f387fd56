/*
 * JSON-parcelled bean of four strings. Text and three media references are stored and returned as
 * given, with no check that any are present. It crosses a Parcel as one Gson string through
 * JsonParcelable.
 */
package com.quarinex.decoration.marketing.model;

/**
 * The shop manager's recommendation of a promotion: text and the recommending staff.
 */
public class RecommendData extends JsonParcelable {
    private String text;
    private String avatar;
    private String video;
    private String img;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Required on this concrete class for Parcel reads, because the static CREATOR is not
     * inherited from JsonParcelable.
     */
    public static final Creator<RecommendData> CREATOR = creator(RecommendData.class);
}
