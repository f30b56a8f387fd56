/*
 * A Photo subclass carrying a URL and pixel size for sharing a picture in chat. It is parcelled by
 * writing its three extra fields after the parent's data and reading them back in the same order.
 */
package com.quarinex.bbkf.ui.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.album.model.Photo;

public class ShareIMPicture extends Photo {
    public String url;
    public int width;
    public int height;

    public ShareIMPicture() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Copies only the Photo part, so url stays null and width and height stay 0.
     */
    public ShareIMPicture(Photo video) {
        super(video);
    }

    /**
     * The reads must follow writeToParcel's order exactly, after super has read the parent's data,
     * or every value shifts.
     */
    public ShareIMPicture(Parcel in) {
        super(in);
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<ShareIMPicture> CREATOR = new Parcelable.Creator<ShareIMPicture>() {
        @Override
        public ShareIMPicture createFromParcel(Parcel source) {
            return new ShareIMPicture(source);
        }

        @Override
        public ShareIMPicture[] newArray(int size) {
            return new ShareIMPicture[size];
        }
    };
}
