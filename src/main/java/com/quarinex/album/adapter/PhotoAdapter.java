/*
 * Feeds a RecyclerView grid from the `datas` list, drawing an optional camera entry plus photo and
 * video thumbnails, and tracks the user's picks in `checkList`. Data arrives through setData or
 * addData. Each calls ensureCameraItem to put a CameraPhoto at index 0 when the activity asks for
 * one, then notifies the view. Camera rows forward clicks to OnPhotoListener.onCameraClick, while
 * media rows load thumbnails with Glide, show a video badge and duration, and mirror checkList
 * membership. The check button goes through toggleCheck, which consults the activity's selection
 * limit and file existence before adding. setMediaOptions must be called before any media row is
 * bound, because binding reads mediaOptions without a null check.
 */
package com.quarinex.album.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albumutil.AlbumUtils;
import util.ToastUtils;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.R;
import com.quarinex.album.model.CameraPhoto;
import com.quarinex.album.model.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows shown by the grid, in display order. setData stores the caller's list itself, so later
     * changes the caller makes to that list show up here.
     */
    public ArrayList<Photo> datas = new ArrayList<>();
    /**
     * Selected items in the order they were picked. The add paths check contains first, so
     * equality follows Photo's equals; setCheckList copies its input as given.
     */
    public ArrayList<Photo> checkList = new ArrayList<>();

    public AlbumMediaOptions mediaOptions;
    public OnPhotoListener listener = null;

    public AlbumGalleryActivity activity;

    public LayoutInflater inflater;

    /**
     * View types returned by getItemViewType; the subclass adds 2 and 3, so these values must stay
     * distinct from those.
     */
    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_PHOTO = 1;

    public PhotoAdapter(AlbumGalleryActivity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sorts newest first by dateAdded, so dates 5, 9, 7 become 9, 7, 5. Equal dates compare as 0,
     * and Collections.sort is stable, so ties keep their order. A camera item carrying the largest
     * date stays at the front.
     */
    public static void sortPhotos(List<Photo> list) {
        Collections.sort(list, new Comparator<Photo>() {
            @Override
            public int compare(Photo p1, Photo p2) {
                if (p1.dateAdded == p2.dateAdded) {
                    return 0;
                } else {
                    return p1.dateAdded < p2.dateAdded ? 1 : -1;
                }
            }
        });
    }

    /**
     * Takes milliseconds and returns "MM:SS" with no hour part, so minutes can run past 59. For
     * example, 125,400 ms gives minute 2 and a remainder of 5,400 ms; that rounds to 5 seconds,
     * giving "02:05".
     */
    public static String formatDuration(long duration) {
        long minute = duration / (1000 * 60);
        long second = Math.round((duration % (1000 * 60)) / 1000F);

        StringBuilder text = new StringBuilder("");
        if (minute < 10) {
            text.append("").append("0");
        }
        text.append(minute + ":");
        if (second < 10) {
            text.append("0");
        }
        text.append(second);
        return text.toString();
    }

    /**
     * Empties only the rows and leaves checkList untouched; the camera entry is gone too until the
     * next setData or addData.
     */
    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    public ArrayList<Photo> getCheckList() {
        return checkList;
    }

    public int getDataSize() {
        return datas == null ? 0 : datas.size();
    }

    public ArrayList<Photo> getDatas() {
        return datas == null ? new ArrayList<Photo>() : datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any CameraPhoto gets the camera type wherever it sits, and every other item is treated
        // as media.
        return datas.get(position) instanceof CameraPhoto ? VIEW_TYPE_CAMERA : VIEW_TYPE_PHOTO;
    }

    /**
     * The index must be within 0..size of checkList, otherwise ArrayList.add throws.
     * Already-selected items are ignored, with no refresh.
     */
    public void insertChecked(int i, Photo photo) {
        if (!checkList.contains(photo)) {
            checkList.add(i, photo);
        }
    }

    public boolean isAnySelected() {
        return !checkList.isEmpty();
    }

    /**
     * Returns true once any selected item is not a video. Binding uses this to grey out videos
     * when they cannot be mixed with photos.
     */
    public boolean isPhotoSelected() {
        if (checkList != null) {
            for (Photo photo : checkList) {
                if (!photo.isVideo()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addChecked(Photo photo) {
        if (!checkList.contains(photo)) {
            checkList.add(photo);
        }
    }

    /**
     * An empty or null batch can still add the camera entry, which is why that case also
     * refreshes.
     */
    public void addData(ArrayList<Photo> list) {
        if (list == null || list.isEmpty()) {
            if (ensureCameraItem()) {
                notifyDataSetChanged();
            }
            return;
        }
        // The old size is captured before appending, so that the inserted range starts at the old
        // end. With 10 rows and 4 new items, this calls notifyItemRangeInserted(10, 4).
        int position = getDataSize();
        int n = list.size();
        if (datas != null) {
            datas.addAll(list);
        }
        // A camera entry inserted at index 0 shifts every position, so a range notice would be
        // wrong and the whole list is refreshed instead.
        if (ensureCameraItem()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, n);
        }
    }

    /**
     * Returns true only when it actually inserted the entry. It never notifies the view itself, so
     * every caller must refresh afterwards.
     */
    public boolean ensureCameraItem() {
        if (shouldShowCamera() && datas != null) {
            if (datas.isEmpty() || !(datas.get(0) instanceof CameraPhoto)) {
                Photo photo = new CameraPhoto();
                // largest possible time keeps the camera item first when sorted
                photo.dateAdded = TimeUnit.MILLISECONDS.toSeconds(Long.MAX_VALUE);
                datas.add(0, photo);
                return true;
            }
        }
        return false;
    }

    public boolean shouldShowCamera(){
        return activity.isShowCamera();
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeChecked(Photo photo) {
        checkList.remove(photo);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                }
            });
        } else if (holder instanceof PhotoViewHolder) {
            final Photo photo = datas.get(position);
            final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, since
                    // rows can move after binding. NO_POSITION means the row is being removed, so
                    // the click is dropped.
                    if (listener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                }
            });

            // The id-based Uri is preferred, and the path-based one is used only when it is null.
            Uri uri = photo.getMediaUriOfId() != null ? photo.getMediaUriOfId() : photo.getMediaUriOfPath();
            // Items whose type is 1 load with just a size override, without the placeholder, crop,
            // cache strategy or animation suppression used for the rest.
            if (photo.type == 1) {
                Glide.with(activity.getApplicationContext())
                        .load(uri)
                        .override(300, 300)
                        .into(viewHolder.imageView);
            } else {
                Glide.with(activity.getApplicationContext())
                        .load(uri)
                        .placeholder(R.drawable.album_default_pic)
                        .override(300, 300)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(viewHolder.imageView);
            }

            if (photo.isVideo()) {
                viewHolder.videoView.setVisibility(View.VISIBLE);
                viewHolder.durationView.setVisibility(View.VISIBLE);
                viewHolder.durationView.setText(formatDuration(photo.duration));

                // A video is greyed out only when videos are not checkable and either a non-video
                // is selected or the options disable video. With checkable videos the flag is
                // always false.
                boolean isDisabled = !mediaOptions.isVideoCheckable() && (isPhotoSelected() || mediaOptions.isVideoDisabled());

                viewHolder.checkedView.setVisibility(mediaOptions.isVideoCheckable() ? View.VISIBLE : View.GONE);
                viewHolder.disableView.setVisibility(isDisabled ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.videoView.setVisibility(View.GONE);
                viewHolder.durationView.setVisibility(View.GONE);
                viewHolder.disableView.setVisibility(View.GONE);

                viewHolder.checkedView.setVisibility(mediaOptions.isPhotoCheckable() ? View.VISIBLE : View.GONE);
            }
            // Recycled holders keep old state, so selection and every visibility above are reset
            // on each bind.
            updateSelection(viewHolder, checkList.contains(photo));
            viewHolder.checkedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheck(viewHolder, photo);
                    if (listener != null) {
                        listener.onCheckChanged();
                    }
                }
            });
            onBindExtra(viewHolder, photo);
        }
    }

    /**
     * Empty hook that subclasses can override. It runs last, after all media-row state is set.
     */
    public void onBindExtra(PhotoViewHolder holder, Photo photo){

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CAMERA) {
            return new CameraViewHolder(inflater.inflate(R.layout.album_gallery_item_camera,
                    parent, false));
        } else {
            return new PhotoViewHolder(inflater.inflate(R.layout.album_gallery_item, parent, false));
        }
    }

    /**
     * The check icon and the mask both follow the same selected state, which lets the layout style
     * the two together.
     */
    private void updateSelection(PhotoViewHolder viewHolder, boolean selected) {
        viewHolder.checkedView.setSelected(selected);
        viewHolder.maskView.setSelected(selected);
    }

    /**
     * 勾选
     *
     * @param Photo
     */
    public void toggleCheck(PhotoViewHolder viewHolder, Photo Photo) {
        // Removing an item never consults the limit. Adding stops early when checkSelectionLimit
        // returns true or the file is missing, and in those cases the holder is left unchanged.
        boolean isSelect = checkList.contains(Photo);
        if (isSelect) {
            checkList.remove(Photo);
        } else {
            if (activity.checkSelectionLimit()){
                return;
            }
            if (!AlbumUtils.isFileExists(activity, Photo,null)){
                // Shows a toast and leaves checkList unchanged.
                ToastUtils.showToast(activity, "该文件不存在");
                return;
            }
            checkList.add(Photo);
        }

        //局部刷新
        if (viewHolder != null) {
            updateSelection(viewHolder, !isSelect);
            // The tag holds the selection count after the change: a third pick stores 3, and a
            // removal stores the count that remains.
            int index = checkList.size();
            viewHolder.checkedView.setTag(Integer.valueOf(index));
        }
    }

    /**
     * Copies into the existing list, so a reference returned earlier by getCheckList stays
     * current. A null argument is ignored and causes no refresh.
     */
    public void setCheckList(ArrayList<Photo> checkList) {
        if (checkList != null) {
            this.checkList.clear();
            this.checkList.addAll(checkList);

            notifyDataSetChanged();
        }
    }

    /**
     * A null argument becomes an empty list. The camera entry is added if needed, and a full
     * refresh always follows.
     */
    public void setData(ArrayList<Photo> datas) {
        this.datas = datas == null ? new ArrayList<Photo>() : datas;
        ensureCameraItem();
        notifyDataSetChanged();
    }

    public void setMediaOptions(AlbumMediaOptions mediaOptions) {
        this.mediaOptions = mediaOptions;
    }

    public void setOnPhotoListener(OnPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Child views are looked up once per holder and reused on every bind.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout maskView;
        public ImageView imageView;
        public ImageView checkedView;
        public ImageView videoView;
        public TextView durationView;
        public ImageView disableView;

        public PhotoViewHolder(View view) {
            super(view);
            maskView = (FrameLayout) view.findViewById(R.id.img_mask);
            imageView = (ImageView) view.findViewById(R.id.image);
            checkedView = (ImageView) view.findViewById(R.id.img_checked);
            videoView = (ImageView) view.findViewById(R.id.img_video);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            disableView = (ImageView) view.findViewById(R.id.img_disable);
        }
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        public CameraViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Callbacks for row taps, check changes and the camera entry. Each call site skips the call
     * when no listener is set.
     */
    public interface OnPhotoListener {

        void onItemClick(View v, int position);

        void onCheckChanged();

        void onCameraClick();
    }
}
