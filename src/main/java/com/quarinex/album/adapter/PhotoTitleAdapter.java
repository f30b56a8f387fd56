/*
 * Extends the grid adapter with header rows (TitlePhoto) and blank spacer cells (FakePhoto) mixed
 * into `datas`. Headers span the full grid width through a span lookup installed on attach. Each
 * header shows its title and a group check button, which selects or clears the photos the title
 * activity returns for that title. Toggling a single item re-tests whether its group is fully
 * selected, keyed by AlbumUtils.formatDate of the item's dateAdded, then refreshes the whole list
 * so header marks follow. The camera entry goes at index 1 instead of 0.
 */
package com.quarinex.album.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albumutil.AlbumUtils;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumGalleryTitleActivity;
import com.quarinex.album.R;
import com.quarinex.album.model.CameraPhoto;
import com.quarinex.album.model.FakePhoto;
import com.quarinex.album.model.Photo;
import com.quarinex.album.model.TitlePhoto;

import java.util.ArrayList;

public class PhotoTitleAdapter extends PhotoAdapter {

    public AlbumGalleryTitleActivity titleActivity;

    private static final int VIEW_TYPE_TITLE = 2;
    private static final int VIEW_TYPE_SPACE = 3;

    public PhotoTitleAdapter(AlbumGalleryActivity activity) {
        super(activity);
        // The cast throws ClassCastException unless the activity is an AlbumGalleryTitleActivity.
        this.titleActivity = (AlbumGalleryTitleActivity) activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and spacers are checked before deferring to the base, which would classify them
        // as media.
        if (datas.get(position) instanceof TitlePhoto){
            return VIEW_TYPE_TITLE;
        }
        if (datas.get(position) instanceof FakePhoto){
            return VIEW_TYPE_SPACE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean ensureCameraItem() {
        // Unlike the base, an empty list gets no camera entry. It goes at index 1, behind the
        // leading row, and no dateAdded is set on it.
        if (shouldShowCamera()&& datas != null && !datas.isEmpty()) {
            if (datas.size() == 1 || !(datas.get(1) instanceof CameraPhoto)) {
                Photo photo = new CameraPhoto();
                datas.add(1, photo);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // The layout manager is read at attach time, so it must be set on the RecyclerView before
        // this adapter is attached. Other managers get no span lookup.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the full span count, so with 4 columns a header fills all 4
                    // cells. Spacers, the camera and media take 1 cell.
                    return getItemViewType(position) == VIEW_TYPE_TITLE ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public static AlbumGalleryTitleActivity titleActivityOf(PhotoTitleAdapter adapter){
        return adapter.titleActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {

            final TitlePhoto titlePhoto = (TitlePhoto) datas.get(position);
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.timeView.setText(titlePhoto.title);
            viewHolder.checkView.setSelected(titlePhoto.allChecked);
            // Both branches set visibility, because a recycled header may have been hidden before.
            if (activity.isOnlyVideoPick()){
                viewHolder.checkView.setVisibility(View.INVISIBLE);
                viewHolder.allCheckView.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.allCheckView.setVisibility(View.VISIBLE);
                viewHolder.checkView.setVisibility(View.VISIBLE);
            }
            viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips first. When the limit check stops the loop, the flag is reset
                    // to false, but photos added before the stop stay selected. This path does no
                    // refresh of its own and relies on the listener.
                    titlePhoto.allChecked = !titlePhoto.allChecked;
                    ArrayList<Photo> list = titleActivityOf(PhotoTitleAdapter.this).getPhotosByFolder(titlePhoto.title);
                    if (list != null) {
                        for (int i = 0, n = list.size(); i < n; i++) {
                            Photo photo = list.get(i);
                            if (titlePhoto.allChecked){
                                if (activity.checkSelectionLimit()) {
                                    titlePhoto.allChecked = false;
                                    break;
                                }
                                addChecked(photo);
                            }
                            else{
                                removeChecked(photo);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onCheckChanged();
                    }
                }
            });

        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            return new TitleViewHolder(inflater.inflate(R.layout.album_gallery_item_title,
                    parent, false));
        }
        if (viewType == VIEW_TYPE_SPACE){
            // A bare Space stands in for spacer rows, so no layout is inflated for them.
            return new SpaceViewHolder(new Space(activity));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void toggleCheck(PhotoViewHolder viewHolder, Photo photo) {
        super.toggleCheck(viewHolder, photo);

        if (viewHolder == null) {
            return;
        }
        updateTitleCheck(viewHolder, photo);
        notifyDataSetChanged();
    }

    /**
     * The group is marked all-checked only if every photo in it is in checkList, and an empty
     * group counts as all-checked. A missing list or header leaves the flag alone.
     */
    private void updateTitleCheck(PhotoViewHolder holder, Photo photo) {
        if (holder == null) {
            return;
        }
        String title = AlbumUtils.formatDate(photo.dateAdded);
        ArrayList<Photo> list = titleActivity.getPhotosByFolder(title);
        if (list == null) {
            return;
        }
        boolean isAllChecked = true;
        for (Photo photo2 : list) {
            if (!checkList.contains(photo2)) {
                isAllChecked = false;
                break;
            }
        }

        TitlePhoto titlePhoto = titleActivity.getTitlePhoto(title);
        if (titlePhoto != null) {
            titlePhoto.allChecked = isAllChecked;
        }
    }

    /**
     * Does the same group test as updateTitleCheck for callers that have no holder. It does not
     * refresh the view.
     */
    public void setAllCheck(Photo Photo) {
        String title = AlbumUtils.formatDate(Photo.dateAdded);
        ArrayList<Photo> list = titleActivity.getPhotosByFolder(title);
        if (list == null) {
            return;
        }
        boolean isAllChecked = true;
        for (Photo photo2 : list) {
            if (!checkList.contains(photo2)) {
                isAllChecked = false;
                break;
            }
        }

        TitlePhoto titlePhoto = titleActivity.getTitlePhoto(title);
        if (titlePhoto != null) {
            titlePhoto.allChecked = isAllChecked;
        }
    }

    /**
     * Child views for a header row: title text, group check icon and its label.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public ImageView checkView;
        public TextView allCheckView;

        public TitleViewHolder(View view) {
            super(view);
            checkView = (ImageView) view.findViewById(R.id.img_checked);
            allCheckView = (TextView) view.findViewById(R.id.tv_all_check);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holder for spacer cells; it has no child views to find.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder{

        public SpaceViewHolder(View itemView) {
            super(itemView);

        }
    }
}
