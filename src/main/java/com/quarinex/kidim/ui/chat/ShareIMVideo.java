/*
 * Carries a video to share as a Photo plus a file path, size and duration. It packs these into a
 * Parcel after the Photo fields so that CREATOR can rebuild it.
 */
package com.quarinex.kidim.ui.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.album.model.Photo;

public class ShareIMVideo extends Photo {
    public String videoPath;
    public int width;
    public int height;
    public int duration;

    public ShareIMVideo() {
    }

    /**
     * Only the Photo part is copied; videoPath stays null and the three ints stay 0.
     */
    public ShareIMVideo(Photo photo) {
        super(photo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here must match the Parcel constructor: path, width, height, then duration.
        dest.writeString(this.videoPath);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.duration);
    }

    public ShareIMVideo(Parcel in) {
        super(in);
        this.videoPath = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<ShareIMVideo> CREATOR = new Parcelable.Creator<ShareIMVideo>() {
        @Override
        public ShareIMVideo createFromParcel(Parcel source) {
            return new ShareIMVideo(source);
        }

        @Override
        public ShareIMVideo[] newArray(int size) {
            return new ShareIMVideo[size];
        }
    };
}
