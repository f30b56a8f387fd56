/*
 * Holds one picked image or video for a share post, with its editing state, its upload state and
 * an optional linked entry (extEntry) that the ext* methods report on. Both Uri constructors start
 * an entry as unedited and saved, and the raw Uri is also the upload Uri and filter 0. For
 * uploadStatus, 0 means not started, yet 0, 1 and 2 all count as uploading. A non-empty picWebUrl
 * or status 3 counts as success, and status 4 without a picWebUrl counts as failure. Entries pass
 * between screens as Parcels and sort by position.
 */
package com.quarinex.comment.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import monitor.MonitorResponse;

public class BBSSharePicEntry implements MonitorResponse, Parcelable, Comparable<BBSSharePicEntry> {

    public int type=0; // 0 1
    public Uri rawUri;  //原图
    public Uri uploadUri;
    public String picWebUrl;  //图片Url
    public long duration;  // 时长
    public int uploadStatus; // 上传状态
    public int progress; // 上传进度

    public boolean deleted;
    public boolean isEditing;
    public boolean hasClipped;  //裁剪过
    public boolean hasSaved;  //是否保存
    public int position; // 排序id
    public String id; // 本地upload标识
    public long timeStamp; // 时间戳
    public int width;
    public int height;

    public int filterPosition;
    /**
     * Filtered versions of the image, keyed by filter position. Key 0 holds the Uri given to the
     * Uri constructor, and clearFilters keeps only that key.
     */
    public SparseArray<Uri> filterUris;

    /**
     * Linked entry that getProgress, resetUploadStatus and the ext* methods defer to; null means
     * there is none.
     */
    public BBSSharePicEntry extEntry;

    public BBSSharePicEntry(){
        filterUris = new SparseArray<>();
    }

    public BBSSharePicEntry(Uri uri){
        this(0, uri);
    }

    /**
     * rawUri and uploadUri start equal, so hasEdited() stays false until uploadUri is replaced;
     * timeStamp is taken here and, with uploadUri, decides equals.
     */
    public BBSSharePicEntry(int type, Uri uri) {
        this.type = type;
        rawUri = uri;
        uploadUri = uri;
        filterUris = new SparseArray<>();
        filterUris.put(0, uri);
        hasSaved = true;
        timeStamp = System.currentTimeMillis();
    }

    /**
     * An entry with a null rawUri never counts as edited.
     */
    public boolean hasEdited() {
        return rawUri != null && !rawUri.equals(uploadUri);
    }

    public boolean isVideo(){
        return type==1;
    }

    public boolean startUploaded() {
        return uploadStatus != 0;
    }

    /**
     * picWebUrl is checked first, so an entry with a web URL succeeds whatever its status, and
     * uploadFail() is never true for it.
     */
    public boolean uploadSuccess() {
        return !TextUtils.isEmpty(picWebUrl) || uploadStatus == 3;
    }

    public boolean uploadFail() {
        return TextUtils.isEmpty(picWebUrl) && uploadStatus == 4;
    }

    /**
     * Status 0 is included, so a new entry reads as uploading before startUploaded() becomes true.
     */
    public boolean uploading() {
        return uploadStatus == 1
                || uploadStatus == 2
                || uploadStatus == 0;
    }

    public void setProgress(int p) {
        progress = p;
    }

    /**
     * Follows the extEntry chain to its last entry and returns that entry's progress, so this
     * entry's own progress is hidden while a link exists.
     */
    public int getProgress() {
        if (extEntry != null) {
            return extEntry.getProgress();
        }
        return progress;
    }

    public void setUploadStatus(int status) {
        uploadStatus = status;
    }

    /**
     * Acts only when there are two or more filters. The Uri at key 0 is kept, and if key 0 was
     * absent it becomes null.
     */
    public void clearFilters() {
        if(filterUris.size()>1) {
            Uri uri = filterUris.get(0);
            filterUris.clear();
            filterUris.put(0, uri);
        }
    }

    /**
     * Once this entry has succeeded, only the linked entry is reset, so the finished upload is not
     * repeated. Otherwise this entry's status and progress go back to 0 and extEntry is left as it
     * is.
     */
    public void resetUploadStatus() {
        if(uploadSuccess() && extEntry!=null) {
            extEntry.resetUploadStatus();
        }else {
            uploadStatus = 0;
            progress = 0;
        }
    }

    public boolean uploadExtSuccess(){
        return extEntry==null || extEntry.uploadSuccess();
    }
    public boolean uploadExtFail(){
        return extEntry!=null && extEntry.uploadFail();
    }
    public boolean startExtUploaded(){
        return extEntry==null || extEntry.startUploaded();
    }
    public boolean extUploading(){
        return extEntry!=null && extEntry.uploading();
    }

    /**
     * Uses only uploadUri and timeStamp, matching hashCode. Changing either one while the entry is
     * in a hash-based collection leaves it filed under the old hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (BBSSharePicEntry.class != o.getClass()) {
            return false;
        }
        BBSSharePicEntry other = (BBSSharePicEntry) o;
        if (uploadUri == null) {
            if (other.uploadUri != null) {
                return false;
            }
        } else if (!uploadUri.equals(other.uploadUri)) {
            return false;
        }
        return timeStamp == other.timeStamp;
    }

    @Override
    public int hashCode() {
        int result = uploadUri != null ? uploadUri.hashCode() : 0;
        return 31 * result + (int) (timeStamp ^ (timeStamp >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in exactly this order, so both must change
     * together. filterUris and id are not written, so a restored entry has an empty filter map and
     * a null id.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(rawUri, flags);
        out.writeParcelable(uploadUri, flags);
        out.writeString(picWebUrl);
        out.writeLong(duration);
        out.writeInt(uploadStatus);
        out.writeInt(progress);
        out.writeInt(deleted ? 1 : 0);
        out.writeInt(isEditing ? 1 : 0);
        out.writeInt(hasClipped ? 1 : 0);
        out.writeInt(hasSaved ? 1 : 0);
        out.writeInt(position);
        out.writeInt(filterPosition);
        out.writeLong(timeStamp);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(type);
        out.writeParcelable(extEntry, flags);
    }

    public static final Parcelable.Creator<BBSSharePicEntry> CREATOR = new Parcelable.Creator<BBSSharePicEntry>() {

        @Override
        public BBSSharePicEntry createFromParcel(Parcel source) {
            return new BBSSharePicEntry(source);
        }

        @Override
        public BBSSharePicEntry[] newArray(int size) {
            return new BBSSharePicEntry[size];
        }
    };

    public BBSSharePicEntry(Parcel in) {
        filterUris = new SparseArray<>();
        rawUri = in.readParcelable(Uri.class.getClassLoader());
        uploadUri = in.readParcelable(Uri.class.getClassLoader());
        picWebUrl = in.readString();
        duration = in.readLong();
        uploadStatus = in.readInt();
        progress = in.readInt();
        deleted = in.readInt() == 1;
        isEditing = in.readInt() == 1;
        hasClipped = in.readInt() == 1;
        hasSaved = in.readInt() == 1;
        position = in.readInt();
        filterPosition = in.readInt();
        timeStamp = in.readLong();
        width = in.readInt();
        height = in.readInt();
        type = in.readInt();
        extEntry = in.readParcelable(BBSSharePicEntry.class.getClassLoader());
    }

    /**
     * Orders by position alone; for example, positions 2 and 5 give -1. Equal positions compare as
     * 0 even when equals is false.
     */
    @Override
    public int compareTo(BBSSharePicEntry o) {
        return position > o.position ? 1 : (position == o.position ? 0 : -1);
    }
}
