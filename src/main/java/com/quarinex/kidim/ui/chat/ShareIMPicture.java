/*
 * Carries a picture to share as a Photo with a source path and size. It is made Parcelable by
 * writing the Photo fields first and its own three fields after them.
 */
package com.quarinex.kidim.ui.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.album.model.Photo;

public class ShareIMPicture extends Photo {
    public String sourcePath;
    public int width;
    public int height;

    public ShareIMPicture() {
    }

    /**
     * Copies the Photo part only; sourcePath stays null and width and height stay 0.
     */
    public ShareIMPicture(Photo photo) {
        super(photo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order must match the Parcel constructor: sourcePath, then width, then height.
        dest.writeString(this.sourcePath);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public ShareIMPicture(Parcel in) {
        super(in);
        this.sourcePath = in.readString();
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
