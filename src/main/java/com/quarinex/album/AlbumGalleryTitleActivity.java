/*
 * Gallery variant that shows media in a four-column grid grouped by date. Each group starts with a
 * title item and is padded with placeholder items to fill its last row. setCheckedPhotos builds
 * the grouped list on a background executor and posts it to the adapter on the UI thread.
 * loadFolder clears the grouping maps first, so each folder load starts fresh. Clicking a photo
 * opens the video preview or AlbumGalleryPreviewActivity depending on the item type, and the
 * grouping maps are read through synchronized getters.
 */
package com.quarinex.album;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import albumutil.AlbumUtils;
import albumutil.BackgroundExecutor;

import com.quarinex.album.adapter.PhotoAdapter;
import com.quarinex.album.adapter.PhotoTitleAdapter;
import com.quarinex.album.external.IAlbumAdapter;
import com.quarinex.album.model.FakePhoto;
import com.quarinex.album.model.Photo;
import com.quarinex.album.model.TitlePhoto;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumGalleryTitleActivity extends AlbumGalleryActivity {

    /**
     * Date keys in first-seen order, which is the order of groups in the grid. A 今天 key added by
     * buildGroupedList goes first.
     */
    public ArrayList<String> folderNames = new ArrayList<>();
    public Map<String, TitlePhoto> titlePhotoMap = new HashMap<>();
    public Map<String, ArrayList<Photo>> folderPhotosMap = new HashMap<>();

    public static void startWithOptions(Activity activity, AlbumMediaOptions options, int requestCode) {
        startActivityWithOptions(activity, AlbumGalleryTitleActivity.class, options, requestCode);
    }

    // 按日期分组，每组前插入标题项，并用占位项补满最后一行
    private synchronized ArrayList<Photo> buildGroupedList(ArrayList<Photo> data){
        // Null input returns null, which setCheckedPhotos passes to the adapter unchanged.
        if (data == null) return null;
        int spanSize = getSpanCount();
        // Groups build up in the shared folderPhotosMap, so a second call without loadFolder's
        // clearing appends to the existing groups.
        Map<String, ArrayList<Photo>> folderPhotos = folderPhotosMap;
        for (Photo photo:data){
            String date = AlbumUtils.getDateKey(photo.dateAdded);
            ArrayList<Photo> photos = folderPhotos.get(date);
            if (photos == null){
                photos = new ArrayList<>();
                folderPhotos.put(date,photos);
                if (!folderNames.contains(date)){
                    folderNames.add(date);
                }
            }
            photos.add(photo);
        }

        // Unless only videos are being picked, an empty 今天 group is created when none exists, and
        // it is placed first.
        if (!isOnlyVideoPick()) {
            ArrayList<Photo> photos = folderPhotos.get("今天");
            if (photos == null) {
                folderPhotos.put("今天", new ArrayList<Photo>());
                if (!folderNames.contains("今天")) {
                    folderNames.add(0, "今天");
                }
            }
        }

        ArrayList<Photo> photoList = new ArrayList<>();
        for (int i=0; i<folderNames.size(); i++){
            String folderName = folderNames.get(i);
            TitlePhoto titlePhoto = new TitlePhoto();
            titlePhoto.allChecked = false;
            titlePhoto.title = folderName;
            titlePhotoMap.put(folderName,titlePhoto);
            photoList.add(titlePhoto);
            ArrayList<Photo> photos = folderPhotos.get(folderName);
            if (photos == null){
                photos = new ArrayList<>();
            }
            photoList.addAll(photos);
            int count = photos.size();
            // The first group also counts the camera tile when it is shown. For example, 6 photos
            // plus the camera gives 7, remainder 3, so one placeholder is added.
            if (i == 0 && isShowCamera()){
                count += 1;
            }
            // For example, 5 photos with span 4 leave remainder 1, so 3 FakePhoto items pad the
            // row. 8 photos need no padding.
            int remainder = count % spanSize;
            if (remainder != 0){
                for (int j=0;j<spanSize-remainder;j++){
                    photoList.add(new FakePhoto());
                }
            }
        }
        return photoList;
    }

    @Override
    public void insertPhotoAfterCamera(Photo photo) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        confirmSelection(photos);
        finish();
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public void loadFolder(String folderId) {
        // The maps are cleared under the same lock that buildGroupedList holds, so a reset cannot
        // interleave with a grouping pass.
        synchronized (this) {
            folderNames.clear();
            titlePhotoMap.clear();
            folderPhotosMap.clear();
        }
        super.loadFolder(folderId);
    }

    @Override
    public void onPhotoClicked(View view, int position) {
        Photo photoByPosition = getPhotoAt(position);
        if (photoByPosition == null) {
            return;
        }

        if (photoByPosition.isVideo() ) {
            ArrayList<Photo> videoList = new ArrayList<>();
            // collectPhotosByType fills the list, and its return value becomes the starting page
            // of the preview.
            position = collectPhotosByType(1,position,videoList);
            openVideoPreview(position, videoList);
        } else {
            ArrayList<Photo> photoList = new ArrayList<>();
            position = collectPhotosByType(3,position,photoList);
            // selectedCount is passed as rawCount together with the adapter's checked items. The
            // result comes back under request code 2455.
            AlbumGalleryPreviewActivity.startPreview(this,position,photoList,selectedCount,maxCount,photoAdapter.getCheckList(),2455);
        }
    }

    @Override
    public void setCheckedPhotos(final ArrayList<Photo> photos) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Photo> data = buildGroupedList(photos);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter may be gone by the time the background work posts its result
                        // back.
                        if(photoAdapter != null) {
                            photoAdapter.setData(data);
                        }
                    }
                });
            }
        });
    }

    @Override
    public PhotoAdapter createPhotoAdapter() {
        IAlbumAdapter albumAdapter = mediaOptions.getAlbumAdapter();
        PhotoAdapter adapter = null;
        // A custom adapter from the media options takes priority. PhotoTitleAdapter is used when
        // none is configured or the factory returns null.
        if(albumAdapter != null) {
            adapter = albumAdapter.createAdapter(this);
        }
        if(adapter == null) {
            adapter = new PhotoTitleAdapter(this);
        }
        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.album_gallery_space));
    }

    /**
     * Group check state is updated only when the adapter is a PhotoTitleAdapter.
     */
    @Override
    public void onPhotoChecked(Photo photo) {
        if (photoAdapter instanceof PhotoTitleAdapter) {
            ((PhotoTitleAdapter)photoAdapter).setAllCheck(photo);
        }
    }

    public synchronized ArrayList<Photo> getPhotosByFolder(String folder) {
        return folderPhotosMap.get(folder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared BackgroundExecutor instance is shut down together with this screen.
        BackgroundExecutor.getInstance().shutdown();
    }

    @Override
    public void reloadPhotos() {
        // Only the all-folders view refreshes the adapter; any other folder leaves it unchanged.
        if("all_folder".equals(currentFolderId)) {
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    public synchronized TitlePhoto getTitlePhoto(String folder) {
        return titlePhotoMap.get(folder);
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.album.AlbumGalleryTitleActivity",
                "com.quarinex.album.AlbumGalleryTitleActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);
    }


}
