/*
 * A Photo subclass carrying a URL, pixel size and duration for sharing a video in chat. It is
 * parcelled by writing its four extra fields after the parent's data and reading them back in the
 * same order.
 */
package com.quarinex.bbkf.ui.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.album.model.Photo;

public class ShareIMVideo extends Photo {

    public String url;
    public int width;
    public int height;
    public int duration;

    public ShareIMVideo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.duration);
    }

    /**
     * Copies only the Photo part, so url stays null and width, height and duration stay 0.
     */
    public ShareIMVideo(Photo video) {
        super(video);
    }

    /**
     * The reads must follow writeToParcel's order of url, width, height, duration, after super has
     * read the parent's data.
     */
    public ShareIMVideo(Parcel in) {
        super(in);
        this.url = in.readString();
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
