package com.quarinex.album.model;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * A picture or video picked from the album, the camera or an editor. It is found either by its
 * media-store id or by its file path; mediaType is 0 for a picture and 1 for a video.
 */
public class Photo implements Parcelable {

    public static final int MEDIA_TYPE_PICTURE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    public String id;
    public String path;
    public int mediaType;
    public int type;
    public String mimeType;
    /**
     * When it was added, in seconds.
     */
    public long dateAdded;
    /**
     * Video length, and the kept part of an edited video, in milliseconds.
     */
    public long duration;
    public long startTime;
    public long endTime;
    /**
     * The file a cropped picture was made from.
     */
    public String originalPath;
    public Uri mediaUri;

    public Photo() {
    }

    public Photo(String id, String path, int mediaType) {
        this.id = id;
        this.path = path;
        this.mediaType = mediaType;
    }

    public Photo(Photo other) {
        this.id = other.id;
        this.path = other.path;
        this.mediaType = other.mediaType;
        this.type = other.type;
        this.mimeType = other.mimeType;
        this.dateAdded = other.dateAdded;
        this.duration = other.duration;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.originalPath = other.originalPath;
        this.mediaUri = other.mediaUri;
    }

    protected Photo(Parcel in) {
        id = in.readString();
        path = in.readString();
        mediaType = in.readInt();
        type = in.readInt();
        mimeType = in.readString();
        dateAdded = in.readLong();
        duration = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        originalPath = in.readString();
        mediaUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public boolean isVideo() {
        return mediaType == MEDIA_TYPE_VIDEO;
    }

    /**
     * The media-store uri of the item, or null when it has no id.
     */
    public Uri getMediaUriOfId() {
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return null;
        }
        Uri base = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, Long.parseLong(id));
    }

    /**
     * The file uri of the item, or null when it has no path.
     */
    public Uri getMediaUriOfPath() {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    /**
     * The uri set on the item, else its media-store uri, else its file uri.
     */
    public Uri getMediaUri() {
        if (mediaUri != null) {
            return mediaUri;
        }
        Uri uri = getMediaUriOfId();
        return uri != null ? uri : getMediaUriOfPath();
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeInt(mediaType);
        dest.writeInt(type);
        dest.writeString(mimeType);
        dest.writeLong(dateAdded);
        dest.writeLong(duration);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(originalPath);
        dest.writeParcelable(mediaUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
