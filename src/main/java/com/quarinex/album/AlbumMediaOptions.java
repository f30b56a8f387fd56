/*
 * The builder writes straight into a single instance, and the options then travel as a Parcelable.
 * writeToParcel and the Parcel constructor go through the fields in the same fixed order, with
 * booleans written as 1 or 0, so a field added to one must go in the same place in the other. The
 * previewer and adapter are not written field by field. They are put in a static map under a
 * ticket number, only that number goes in the parcel, and the reading constructor takes them back
 * out. The accessors return the fields as they are; two of them combine a pair of flags.
 */
package com.quarinex.album;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.quarinex.album.external.IAlbumAdapter;
import com.quarinex.album.external.IAlbumVideoPreview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the album lets the user pick: pictures and/or videos, one or several of each, how many at
 * most, whether the camera entry shows, whether a picked picture is cropped (and to which aspect),
 * and which media are already picked. It travels to the album screen as the
 * "extra_media_options" extra; the video previewer and album adapter set by the launcher travel
 * with it inside the app.
 */
public class AlbumMediaOptions implements Parcelable {

    public static final int DEFAULT_MAX_COUNT = 9;

    public boolean photoEnabled = true;
    public boolean videoEnabled;
    public boolean multiplePhoto;
    public boolean multipleVideo;
    public boolean showCamera = true;
    public boolean showGif = true;
    public boolean cropEnabled;
    public boolean compress;
    /**
     * Zero until setAspect is called; setAspect does not switch cropEnabled on.
     */
    public int aspectX;
    public int aspectY;
    /**
     * No builder method sets these, so they stay 0 unless assigned directly.
     */
    public int outputX;
    public int outputY;
    /**
     * Starts at 1; setMaxCount and its aliases change it.
     */
    public int maxCount = 1;
    /**
     * Longest video, in seconds; 0 for no limit. A longer video is cut to this length.
     */
    public int maxVideoDuration;
    public boolean cropVideoBackground;
    /**
     * How many of maxCount are kept for videos when pictures are picked.
     */
    public int extraVideoExceptPhoto;
    public String targetCmd;
    /**
     * May be null; the builder stores the caller's list as it is.
     */
    public ArrayList<Uri> mediaListSelected;
    public IAlbumVideoPreview videoPreview;
    public IAlbumAdapter albumAdapter;

    /**
     * Previewers and adapters handed over in a parcel, by ticket, until the album reads them.
     */
    private static final Map<Integer, Object[]> handOver = new HashMap<>();
    /**
     * Tickets start at 1, so a 0 in the parcel means nothing was handed over, and
     * handOver.remove(0) finds no entry.
     */
    private static int nextTicket = 1;
    /**
     * The ticket these options hand over under; each later write reuses it.
     */
    private int handOverTicket;

    public AlbumMediaOptions() {
    }

    /**
     * One picture, with the camera entry.
     */
    public static AlbumMediaOptions createDefault() {
        return new AlbumMediaOptions();
    }

    public boolean isPhotoEnabled() {
        return photoEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isVideoDisabled() {
        return !videoEnabled;
    }

    public boolean isMultiplePhoto() {
        return multiplePhoto;
    }

    public boolean isMultipleVideo() {
        return multipleVideo;
    }

    /**
     * Pictures get a check box when several may be picked.
     */
    public boolean isPhotoCheckable() {
        return photoEnabled && multiplePhoto;
    }

    /**
     * Videos get a check box when several may be picked.
     */
    public boolean isVideoCheckable() {
        return videoEnabled && multipleVideo;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean isCompress() {
        return compress;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    /**
     * The length, in seconds, a picked video is cut to.
     */
    public int getCropVideoDuration() {
        return maxVideoDuration;
    }

    public boolean isCropVideoBackground() {
        return cropVideoBackground;
    }

    public int getExtraVideoExceptPhoto() {
        return extraVideoExceptPhoto;
    }

    public String getTargetCmd() {
        return targetCmd;
    }

    public List<Uri> getMediaListSelected() {
        return mediaListSelected;
    }

    public boolean hasSelectedMedia() {
        // A null list and an empty list both give false, so callers need not check for null first.
        return mediaListSelected != null && !mediaListSelected.isEmpty();
    }

    public IAlbumVideoPreview getVideoPreview() {
        return videoPreview;
    }

    /**
     * A previewer set after the options were parcelled does not reach that parcel, because the map
     * holds what was set at write time.
     */
    public void setVideoPreview(IAlbumVideoPreview videoPreview) {
        this.videoPreview = videoPreview;
    }

    public IAlbumAdapter getAlbumAdapter() {
        return albumAdapter;
    }

    public void setAlbumAdapter(IAlbumAdapter albumAdapter) {
        this.albumAdapter = albumAdapter;
    }

    protected AlbumMediaOptions(Parcel in) {
        // Reads back in exactly the order writeToParcel writes; a boolean is true only for 1.
        photoEnabled = in.readInt() == 1;
        videoEnabled = in.readInt() == 1;
        multiplePhoto = in.readInt() == 1;
        multipleVideo = in.readInt() == 1;
        showCamera = in.readInt() == 1;
        showGif = in.readInt() == 1;
        cropEnabled = in.readInt() == 1;
        compress = in.readInt() == 1;
        aspectX = in.readInt();
        aspectY = in.readInt();
        outputX = in.readInt();
        outputY = in.readInt();
        maxCount = in.readInt();
        maxVideoDuration = in.readInt();
        cropVideoBackground = in.readInt() == 1;
        extraVideoExceptPhoto = in.readInt();
        targetCmd = in.readString();
        // A null list written by writeTypedList comes back as null, and an empty list comes back
        // empty.
        mediaListSelected = in.createTypedArrayList(Uri.CREATOR);
        int ticket = in.readInt();
        Object[] handed;
        synchronized (handOver) {
            // Each entry is removed as it is read, under the same lock writeToParcel uses; ticket
            // 0 finds nothing and both fields stay null.
            handed = handOver.remove(ticket);
        }
        if (handed != null) {
            // Slot 0 holds the previewer and slot 1 the adapter, the order writeToParcel stores
            // them in; either may be null.
            videoPreview = (IAlbumVideoPreview) handed[0];
            albumAdapter = (IAlbumAdapter) handed[1];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(photoEnabled ? 1 : 0);
        dest.writeInt(videoEnabled ? 1 : 0);
        dest.writeInt(multiplePhoto ? 1 : 0);
        dest.writeInt(multipleVideo ? 1 : 0);
        dest.writeInt(showCamera ? 1 : 0);
        dest.writeInt(showGif ? 1 : 0);
        dest.writeInt(cropEnabled ? 1 : 0);
        dest.writeInt(compress ? 1 : 0);
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeInt(outputX);
        dest.writeInt(outputY);
        dest.writeInt(maxCount);
        dest.writeInt(maxVideoDuration);
        dest.writeInt(cropVideoBackground ? 1 : 0);
        dest.writeInt(extraVideoExceptPhoto);
        dest.writeString(targetCmd);
        dest.writeTypedList(mediaListSelected);
        int ticket = 0;
        // A ticket is taken only when at least one of the two is set; otherwise 0 is written.
        if (videoPreview != null || albumAdapter != null) {
            synchronized (handOver) {
                // The first such write takes the next ticket. Later writes of the same options
                // reuse it and overwrite the entry with the current pair, so writing twice leaves
                // one entry, not two.
                if (handOverTicket == 0) {
                    handOverTicket = nextTicket++;
                }
                ticket = handOverTicket;
                handOver.put(ticket, new Object[]{videoPreview, albumAdapter});
            }
        }
        // Written last, to match the final readInt in the reading constructor.
        dest.writeInt(ticket);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Intents and Bundles rebuild the options through the Parcel constructor.
     */
    public static final Creator<AlbumMediaOptions> CREATOR = new Creator<AlbumMediaOptions>() {
        @Override
        public AlbumMediaOptions createFromParcel(Parcel in) {
            return new AlbumMediaOptions(in);
        }

        @Override
        public AlbumMediaOptions[] newArray(int size) {
            return new AlbumMediaOptions[size];
        }
    };

    /**
     * Builds the options. Several names stand for each setting, as the screens call them.
     */
    public static class AlbumMediaOptionsBuilder {
        /**
         * Every setter writes into this one instance, and build returns it rather than a copy, so
         * calls on the builder after build still change the built options.
         */
        protected final AlbumMediaOptions options = new AlbumMediaOptions();

        // pictures and videos

        public AlbumMediaOptionsBuilder selectImage() {
            // Only switches pictures on and leaves videoEnabled as it was, unlike imageOnly.
            options.photoEnabled = true;
            return this;
        }

        public AlbumMediaOptionsBuilder setImage() {
            return selectImage();
        }

        /**
         * Pictures only: videos are not offered.
         */
        public AlbumMediaOptionsBuilder imageOnly() {
            options.photoEnabled = true;
            options.videoEnabled = false;
            return this;
        }

        public AlbumMediaOptionsBuilder setImageOnly() {
            return imageOnly();
        }

        public AlbumMediaOptionsBuilder selectPhotoOnly() {
            return imageOnly();
        }

        public AlbumMediaOptionsBuilder videoOnly() {
            // Switches pictures off as well, so only videos are offered.
            options.photoEnabled = false;
            options.videoEnabled = true;
            return this;
        }

        public AlbumMediaOptionsBuilder includeVideo() {
            // Leaves photoEnabled as it is; with its default of true, both pictures and videos are
            // offered.
            options.videoEnabled = true;
            return this;
        }

        public AlbumMediaOptionsBuilder enableVideo() {
            return includeVideo();
        }

        public AlbumMediaOptionsBuilder withVideo() {
            return includeVideo();
        }

        // how many

        public AlbumMediaOptionsBuilder setMultiplePhoto(boolean multiple) {
            options.multiplePhoto = multiple;
            return this;
        }

        public AlbumMediaOptionsBuilder setMultipleVideo(boolean multiple) {
            options.multipleVideo = multiple;
            return this;
        }

        /**
         * This and each multi-select alias below set only the picture flag; several videos need
         * setMultipleVideo.
         */
        public AlbumMediaOptionsBuilder multiSelect() {
            return setMultiplePhoto(true);
        }

        public AlbumMediaOptionsBuilder setMultiSelect() {
            return setMultiplePhoto(true);
        }

        public AlbumMediaOptionsBuilder setMultiSelect(boolean multiple) {
            return setMultiplePhoto(multiple);
        }

        public AlbumMediaOptionsBuilder setMultiple() {
            return setMultiplePhoto(true);
        }

        public AlbumMediaOptionsBuilder setMultiple(boolean multiple) {
            return setMultiplePhoto(multiple);
        }

        public AlbumMediaOptionsBuilder singleSelect() {
            // Clears both flags, where the aliases above touch only the picture flag.
            options.multiplePhoto = false;
            options.multipleVideo = false;
            return this;
        }

        public AlbumMediaOptionsBuilder setMaxCount(int maxCount) {
            // Stored as given, with no range check, so 0 or a negative count is kept.
            options.maxCount = maxCount;
            return this;
        }

        public AlbumMediaOptionsBuilder maxCount(int maxCount) {
            return setMaxCount(maxCount);
        }

        public AlbumMediaOptionsBuilder maxSelectCount(int maxCount) {
            return setMaxCount(maxCount);
        }

        public AlbumMediaOptionsBuilder setMaxChooseCount(int maxCount) {
            return setMaxCount(maxCount);
        }

        public AlbumMediaOptionsBuilder setMaxVideoDuration(int seconds) {
            // In seconds; 0 keeps the default of no limit.
            options.maxVideoDuration = seconds;
            return this;
        }

        public AlbumMediaOptionsBuilder maxVideoDuration(int seconds) {
            return setMaxVideoDuration(seconds);
        }

        public AlbumMediaOptionsBuilder setMediaListSelected(ArrayList<Uri> selected) {
            options.mediaListSelected = selected;
            return this;
        }

        // camera, gif, crop, compress

        public AlbumMediaOptionsBuilder setShowCamera(boolean show) {
            options.showCamera = show;
            return this;
        }

        public AlbumMediaOptionsBuilder showCamera(boolean show) {
            return setShowCamera(show);
        }

        public AlbumMediaOptionsBuilder setCameraEnabled(boolean show) {
            return setShowCamera(show);
        }

        public AlbumMediaOptionsBuilder withCamera() {
            return setShowCamera(true);
        }

        public AlbumMediaOptionsBuilder setCamera() {
            return setShowCamera(true);
        }

        public AlbumMediaOptionsBuilder setShowGif(boolean show) {
            options.showGif = show;
            return this;
        }

        public AlbumMediaOptionsBuilder showGif(boolean show) {
            return setShowGif(show);
        }

        public AlbumMediaOptionsBuilder setCrop(boolean crop) {
            // Sets only the flag; the aspect comes from setAspect.
            options.cropEnabled = crop;
            return this;
        }

        public AlbumMediaOptionsBuilder setCropEnabled(boolean crop) {
            return setCrop(crop);
        }

        public AlbumMediaOptionsBuilder enableCrop() {
            return setCrop(true);
        }

        public AlbumMediaOptionsBuilder setAspect(int aspectX, int aspectY) {
            options.aspectX = aspectX;
            options.aspectY = aspectY;
            return this;
        }

        public AlbumMediaOptionsBuilder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public AlbumMediaOptions build() {
            // Calling build twice returns the same object.
            return options;
        }
    }

    /**
     * The same builder under its short name.
     */
    public static class Builder extends AlbumMediaOptionsBuilder {
    }
}
