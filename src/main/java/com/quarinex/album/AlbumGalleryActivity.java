/*
 * Shows the device's photos and videos in a grid so the user can pick one item or several, take a
 * new photo, crop a single pick or preview items, and then hands the choice back to the caller.
 * The options come from the launching intent in onPageRestore and fix maxCount and selectedCount.
 * onCreate registers a local broadcast receiver and asks for storage permission; once it is
 * granted, loadFolder and the FolderLoader fill the grid and call back onFoldersLoaded and then
 * onVideoFoldersLoaded to build the folder list. The camera and crop apps return through
 * onActivityResult using cameraUri, cropUri and cropPath, which are saved and restored with the
 * instance state. When direct file paths are not accessible, PhotoSaveTask copies the chosen media
 * into cache files before the result is returned.
 */
package com.quarinex.album;

import folderlist.FolderAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import foldermodel.FolderItem;

import albumutil.CameraUtils;
import util.ToastUtils;
import albumutil.AlbumUtils;
import albumutil.FolderLoader;
import albumutil.GalleryInserter;
import albumutil.MimeUtils;
import albumutil.BackgroundExecutor;

import album.sdk.AlbumManager;

import com.quarinex.album.adapter.PhotoAdapter;
import com.quarinex.album.external.IAlbumAdapter;
import com.quarinex.album.external.IAlbumVideoPreview;
import com.quarinex.album.model.CameraPhoto;
import com.quarinex.album.model.FakePhoto;
import com.quarinex.album.model.Photo;
import com.quarinex.album.model.TitlePhoto;
import com.quarinex.monitor.Monitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionRequest;

import storage.FileCopyUtils;
import storage.UriUtils;

/**
 * Acts as the FolderLoader's listener, so loaded photo folders and video folders arrive through
 * onFoldersLoaded and onVideoFoldersLoaded.
 */
public class AlbumGalleryActivity extends AlbumBaseActivity implements FolderLoader.FolderLoadListener {

    /**
     * startMediaPick compares the action against ACTION_MULTIPLE_PICK without regard to case; any
     * other action string means a single pick.
     */
    public static final String ACTION_PICK = "com.quarinex.ss.picture.ACTION_PICK";
    public static final String ACTION_MULTIPLE_PICK = "com.quarinex.ss.picture.ACTION_MULTIPLE_PICK";
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_IMAGE_SIZE = 300;
    /**
     * Lower bound for maxCount, and the count shown in the single-pick limit hint.
     */
    public static final int MIN_SELECTION = 1;
    /**
     * The three request codes pick the branch that onActivityResult takes: preview, camera or
     * crop.
     */
    public static final int REQUEST_PREVIEW = 0x997;
    public static final int REQUEST_CAMERA = 0x998;
    public static final int REQUEST_CROP = 0x999;
    public ImageView titleLeftImage;
    public TextView titleText;
    public TextView titleRightText;
    public RelativeLayout folderWrapper;
    public RelativeLayout photoFolderWrapper;
    public RelativeLayout folderButton;
    public TextView folderNameText;
    public ListView folderListView;
    public RecyclerView gridGallery;
    public PhotoAdapter photoAdapter;
    public AlbumMediaOptions mediaOptions;
    public FolderAdapter folderAdapter;
    /**
     * Replaced in onPageRestore by the options' max count, clamped to at least MIN_SELECTION.
     */
    public int maxCount = MIN_SELECTION; 
    /**
     * Number of items the caller already had selected. It is subtracted from maxCount when
     * checking the limit and added to the confirm counter.
     */
    public int selectedCount;
    /**
     * "all_folder" and "all_video_folder" are the ids of the two synthetic folders built in the
     * folder callbacks. Any other value is a real folder id passed through to the loader.
     */
    public String currentFolderId = "all_folder";
    public FolderLoader folderLoader;
    /**
     * Holds the latest load so it can be cancelled before a new folder loads and in onDestroy.
     */
    public AsyncTask folderLoadTask;
    /**
     * The camera and crop fields outlive the external app round trip. onSaveInstanceState stores
     * them and onCreate restores them, so onActivityResult can still find the shot or the crop
     * output if the activity was recreated in between.
     */
    public Uri cameraUri = null;
    public Uri cropUri = null;
    public String cropPath = null;
    public AlbumReceiver receiver = new AlbumReceiver();
    /**
     * The photo and video totals are added together to give the count shown on the "all" folder
     * once video folders are merged in.
     */
    public int allFolderCount;
    public int videoFolderCount;
    /**
     * Remembers the synthetic all-videos entry so that onFoldersLoaded can put it back when the
     * folder list is rebuilt.
     */
    public FolderItem allVideoFolder;
    /**
     * Confirm button for multiple pick: it returns the checked items, or shows a toast when
     * nothing is checked.
     */
    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<Photo> checkList = photoAdapter.getCheckList();
            if (checkList != null && !checkList.isEmpty()) {
                confirmSelection(checkList);
                return;
            }
            ToastUtils.showResource(context, R.string.album_no_pic_selected);
        }
    };
    public View.OnClickListener folderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFolderPanel(AlbumGalleryActivity.this);
        }
    };

    /**
     * Closes the panel first, so picking the folder that is already shown simply closes it without
     * reloading. Otherwise the adapter is cleared before loading, so items from the previous
     * folder are not mixed into the new one.
     */
    public AdapterView.OnItemClickListener folderItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            toggleFolderPanel(AlbumGalleryActivity.this);
            FolderItem clickedFolder = (FolderItem) parent.getAdapter().getItem(position);
            
            if (clickedFolder.folderId.equals(currentFolderId)) {
                return;
            }
            
            currentFolderId = clickedFolder.folderId;
            setTitleText(AlbumGalleryActivity.this, clickedFolder.getDisplayName());
            getFolderAdapter(AlbumGalleryActivity.this).setSelectedFolderId(currentFolderId);
            photoAdapter.clear();
            loadFolder(currentFolderId);
        }
    };

    /**
     * Aspect values of -1 turn cropping off, because startMediaPick enables crop only when both
     * aspects are positive.
     */
    @Deprecated
    public static void startPickForResult(Activity activity, int requestCode) {
        startPick(activity, -1, -1, requestCode);
    }

    /**
     * Reaches only receivers registered through LocalBroadcastManager in this process.
     * AlbumReceiver reacts to the close_album flag by finishing the gallery.
     */
    public static void sendCloseAlbumBroadcast(Context context) {
        Intent intent = new Intent(AlbumReceiver.ACTION_ALBUM_DATA);
        Bundle bundle = new Bundle();
        bundle.putBoolean("close_album", true);
        intent.putExtra("album_data", bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Filters out the grid's non-media items (the camera tile, titles and fake entries), so
     * previews and collectPhotosByType only see real media.
     */
    private boolean isRealPhoto(Photo photo) {
        if (photo instanceof CameraPhoto) {
            return false;
        }
        if (photo instanceof TitlePhoto) {
            return false;
        }
        if (photo instanceof FakePhoto) {
            return false;
        }
        return true;
    }

    @Deprecated
    public static void startPick(Activity activity, int aspectX, int aspectY, int requestCode, String... permissions) {
        startMediaPick(activity, ACTION_PICK, aspectX, aspectY, requestCode, MIN_SELECTION, null, permissions);
    }
    
    @Deprecated
    public static void startWithOptions(Activity activity, AlbumMediaOptions options, int requestCode) {
        startActivityWithOptions(activity, AlbumGalleryActivity.class, options, requestCode);
    }

    @Deprecated
    public static void startActivityWithOptions(Activity activity, Class<?> cls, AlbumMediaOptions options, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_media_options", options);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.album_push_up_in, 0);
    }

    /**
     * @param action {@link #ACTION_MULTIPLE_PICK} for multiple pick, anything else for single pick
     */
    @Deprecated
    public static void startMediaPick(Activity activity, String action, int aspectX, int aspectY, int requestCode,
                                      int maxCount, ArrayList<Uri> mediaListSelected, String... permissions) {
        // For example, aspect 1,1 gives a cropped square pick, while -1,-1 leaves crop off. Video
        // is never enabled on this path because of selectPhotoOnly.
        boolean isMultiple = ACTION_MULTIPLE_PICK.equalsIgnoreCase(action);
        AlbumMediaOptions options = new AlbumMediaOptions.AlbumMediaOptionsBuilder()
                .setMultiplePhoto(isMultiple)
                .setMultipleVideo(false)
                .selectPhotoOnly()
                .setCrop((aspectX > 0) && (aspectY > 0))
                .setAspect(aspectX, aspectY)
                .setMaxCount(maxCount)
                .setMediaListSelected(mediaListSelected)
                .build();
        startWithOptions(activity, options, requestCode);
    }

    @Deprecated
    public static void startMultiplePick(Activity activity, int requestCode, int maxCount, ArrayList<Uri> mediaListSelected, String... permissions) {
        startMediaPick(activity, ACTION_MULTIPLE_PICK, -1, -1, requestCode, maxCount, mediaListSelected, permissions);
    }

    @Deprecated
    public static void startMultiplePickSimple(Activity activity, int requestCode, int maxCount, String... permissions) {
        startMultiplePick(activity, requestCode, maxCount, null, permissions);
    }

    /**
     * Wraps a single photo under the "album_check_pic_photo" key, which AlbumReceiver passes to
     * the adapter's toggleCheck. A null photo sends nothing.
     */
    public static void sendPhotoBroadcast(Context context, Photo photo) {
        if (photo == null) {
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        Intent intent = new Intent(AlbumReceiver.ACTION_ALBUM_DATA);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("album_check_pic_photo", photos);
        intent.putExtra("album_data", bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Tries the cross-process jump first. Only when it does not happen is a result set, carrying
     * both the URI list and the Photo objects. The activity finishes in either case.
     */
    private void finishWithResult(ArrayList<Photo> tmpList) {
        boolean isCrossJumped = AlbumManager.getInstance()
                .startCrossProcessJump(this, mediaOptions.getTargetCmd(), tmpList);
        if (!isCrossJumped) {
            ArrayList<Uri> uriList = toUriList(tmpList);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            intent.putParcelableArrayListExtra("data_album_media", tmpList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * The left button closes the folder panel when it is open; otherwise it finishes with
     * RESULT_OK and no data. The right confirm text appears only in multiple-pick mode.
     */
    private void initTitleBar(View view) {
        titleLeftImage = (ImageView) findViewById(R.id.img_title_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleRightText = (TextView) findViewById(R.id.tv_title_right);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoFolderWrapper.getVisibility() == View.VISIBLE) {
                    toggleFolderPanel(AlbumGalleryActivity.this);
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        if (isMultiplePick()) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setOnClickListener(confirmClickListener);
        } else {
            titleRightText.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike finishWithResult, EXTRA_STREAM here holds a single Uri rather than a list, while
     * "data_album_media" still holds a one-element list.
     */
    private void returnSinglePhoto(final Photo photo) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        boolean isCrossJumped = AlbumManager.getInstance()
                .startCrossProcessJump(this, mediaOptions.getTargetCmd(), photos);
     
            if (!isCrossJumped) {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_STREAM, photo.getMediaUri());
                intent.putParcelableArrayListExtra("data_album_media", photos);
                setResult(Activity.RESULT_OK, intent);
            }
        
        finish();
    }

    private void handlePhoto(Photo photo) {
        processPhoto(photo);
    }

    /**
     * When direct paths work, the photo returns at once. Otherwise it is first copied to a cache
     * file on the thread pool, and the task then finishes with the copy.
     */
    private void processPhoto(Photo photo) {
        if (AlbumUtils.isDirectPathAccessible()) {
            returnSinglePhoto(photo);
        } else {
            new PhotoSaveTask(photo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The cropped output becomes a new Photo with no id and mediaType 0, and it keeps the source
     * path from startCrop in originalPath.
     */
    private void handleCroppedUri(Uri cropUri) {
        Photo photo = new Photo(null, cropUri.getPath(), 0);
        photo.originalPath = cropPath;
        processPhoto(photo);
    }

    /**
     * The wrapper's visibility is the toggle state. When hiding, it is set to GONE only when the
     * animation ends, so the fade-out stays visible; when showing, it becomes VISIBLE as the
     * animation starts. The list slides by its own height, so it moves fully out of view.
     */
    private void animateFolderPanel() {

        if (photoFolderWrapper.getVisibility() == View.VISIBLE) {
            AnimatorSet as = new AnimatorSet();
            ObjectAnimator hideAlbumPanel = ObjectAnimator.ofFloat(photoFolderWrapper, "alpha", 1f, 0f);
            ObjectAnimator hideListPanel = ObjectAnimator.ofFloat(folderListView, "translationY", 0f, folderListView.getHeight());
            as.play(hideListPanel).with(hideAlbumPanel);
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    photoFolderWrapper.setVisibility(View.GONE);
                }
            });
            as.start();

        } else {
            AnimatorSet as = new AnimatorSet();
            ObjectAnimator showAlbumPanel = ObjectAnimator.ofFloat(photoFolderWrapper, "alpha", 0f, 1f);
            ObjectAnimator showListPanel = ObjectAnimator.ofFloat(folderListView, "translationY", folderListView.getHeight(), 0f);
            as.play(showAlbumPanel).with(showListPanel);
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    photoFolderWrapper.setVisibility(View.VISIBLE);
                }
            });
            as.start();
        }
    }

    /**
     * Stores both the source path and the crop output URI in fields, because the REQUEST_CROP
     * result in onActivityResult reads cropUri and handleCroppedUri reads cropPath.
     */
    private void startCrop(Uri orignalUri, int outputX, int outputY, int requestCode) {
        cropPath = CameraUtils.getPathFromUri(this, orignalUri);
        cropUri = CameraUtils.cropImage(this, cropPath, mediaOptions.getAspectX(), mediaOptions.getAspectY(), outputX, outputY, requestCode);
    }

    /**
     * Null entries are skipped, so the URI list can be shorter than the input.
     */
    private ArrayList<Uri> toUriList(ArrayList<Photo> tmpList) {
        ArrayList<Uri> result = new ArrayList<>();
        for (Photo photo : tmpList) {
            if (photo != null) {
                result.add(photo.getMediaUri());
            }
        }
        return result;
    }

    /**
     * Shows the total chosen against the limit: with selectedCount 2, checked 3 and maxCount 9 the
     * suffix reads " 5/9".
     */
    private void updateConfirmText(int checked) {
        String step = String.format(" %s/%s", selectedCount + checked, maxCount);
        String txt = "确定" + step;
        titleRightText.setText(txt);
    }

    /**
     * Keeps the title bar and the folder button label in step.
     */
    private void updateTitle(String title) {

        titleText.setText(title);
        folderNameText.setText(title);
    }

    /**
     * createPhotoAdapter reads mediaOptions, so onPageRestore must have set the options before
     * this runs. Listeners are attached after the views and adapters exist.
     */
    @Override
    public void initView(View parent) {
        initTitleBar(parent);
        folderWrapper = (RelativeLayout) findViewById(R.id.folderWraper);
        photoFolderWrapper = (RelativeLayout) findViewById(R.id.photoFolderWraper);
        folderButton = (RelativeLayout) findViewById(R.id.folder);
        folderNameText = (TextView) findViewById(R.id.folderName);
        gridGallery = (RecyclerView) findViewById(R.id.gridGallery);
        gridGallery.setLayoutManager(createLayoutManager());
        gridGallery.addItemDecoration(createItemDecoration());
        photoAdapter = createPhotoAdapter();
        gridGallery.setAdapter(photoAdapter);

        folderListView = (ListView) findViewById(R.id.photoFolderList);
        folderAdapter = new FolderAdapter(AlbumGalleryActivity.this);
        folderListView.setAdapter(folderAdapter);


        folderButton.setOnClickListener(folderClickListener);
        folderListView.setOnItemClickListener(folderItemClickListener);

        photoAdapter.setOnPhotoListener(new PhotoAdapter.OnPhotoListener() {
            @Override
            public void onCheckChanged() {
                // In every mode except multiple video, the whole grid is redrawn so each cell's
                // check state refreshes.
                updateConfirmCount(AlbumGalleryActivity.this, photoAdapter.getCheckList().size());

                if (!mediaOptions.isMultipleVideo()) {
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                onPhotoClicked(view, position);
            }

            @Override
            public void onCameraClick() {
                // The camera does not open once the selection limit is reached;
                // checkSelectionLimit has already shown the hint.
                if (checkSelectionLimit()) {
                    return;
                }
                PermissionRequest.with(AlbumGalleryActivity.this).permission("android.permission.CAMERA")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The returned URI is where the shot will be written, and the
                        // REQUEST_CAMERA branch reads it later.
                        Uri uri = CameraUtils.openCamera(AlbumGalleryActivity.this, REQUEST_CAMERA);
                        cameraUri = uri;
                    }

                    @Override
                    public void onShowRationale() {

                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });

        photoFolderWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderPanel(AlbumGalleryActivity.this);
            }
        });
    }

    public boolean isMultiplePick() {
        return mediaOptions.isMultiplePhoto() || mediaOptions.isMultipleVideo();
    }

    /**
     * Any running load is cancelled first, so a slower earlier load cannot overwrite the new
     * folder. "all_folder" loads all media when video is enabled; otherwise loadPhotos gets flag 1
     * only for "all_video_folder" and 0 for everything else.
     */
    public void loadFolder(String folderId) {
        if (folderLoadTask != null && !folderLoadTask.isCancelled()) {
            folderLoadTask.cancel(true);
        }
        
        if ("all_folder".equals(folderId)) {
            if (mediaOptions.isVideoEnabled()) {
                folderLoadTask = folderLoader.loadAllMedia();
            } else {
                folderLoadTask = folderLoader.loadPhotos(folderId, 0);
            }
        } else {
            int loadVideo = 0;
            if ("all_video_folder".equals(folderId)) {
                loadVideo = 1;
            }
            folderLoadTask = folderLoader.loadPhotos(folderId, loadVideo);
        }
    }

    /**
     * An adapter supplied through the options takes precedence; a null hook or a null result falls
     * back to the default PhotoAdapter.
     */
    public PhotoAdapter createPhotoAdapter() {
        IAlbumAdapter albumAdapter = mediaOptions.getAlbumAdapter();
        PhotoAdapter adapter = null;
        if (albumAdapter != null) {
            adapter = albumAdapter.createAdapter(this);
        }
        if (adapter == null) {
            adapter = new PhotoAdapter(this);
        }
        return adapter;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new GridSpacingItemDecoration(
                getSpanCount(),
                getResources().getDimensionPixelSize(R.dimen.album_gallery_space),
                true);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, getSpanCount());
    }

    /**
     * The layout manager and the item decoration both use this value, so the column count and the
     * spacing stay consistent.
     */
    public int getSpanCount() {
        return 3;
    }

    public boolean isOnlyVideoPick() {
        return (mediaOptions.isVideoEnabled() && !mediaOptions.isPhotoEnabled());
    }

    /**
     * The camera tile is hidden while the all-videos folder is shown, even if the options enable
     * it.
     */
    public boolean isShowCamera() {
        return mediaOptions.isShowCamera() && !"all_video_folder".equals(currentFolderId);
    }

    /**
     * 已达到可选数量上限时提示并返回 true
     */
    public boolean checkSelectionLimit() {
        ArrayList<Photo> checkList = photoAdapter.getCheckList();
        if (checkList.size() >= (maxCount - selectedCount)) {
            String hint = null;
            if (mediaOptions.isMultipleVideo() && mediaOptions.isMultiplePhoto()) {
                hint = context.getString(R.string.album_max_pic_video_count_hint, maxCount);
            } else if (mediaOptions.isMultiplePhoto()) {
                if (mediaOptions.getExtraVideoExceptPhoto() > 0) {
                    hint = context.getString(R.string.album_extra_video_except_photo, maxCount - mediaOptions.getExtraVideoExceptPhoto(), mediaOptions.getExtraVideoExceptPhoto());
                } else {
                    hint = context.getString(R.string.album_max_pic_count_hint, maxCount);
                }
            } else if (mediaOptions.isMultipleVideo()) {
                hint = context.getString(R.string.album_max_video_count_hint, maxCount);
            } else if (mediaOptions.isVideoEnabled()) {
                hint = context.getString(R.string.album_max_video_count_hint, maxCount);
            } else {
                hint = context.getString(R.string.album_max_pic_count_hint, MIN_SELECTION);
            }
            ToastUtils.showText(context, hint);
            return true;
        }
        return false;
    }

    /**
     * A null position (out of range) is ignored. Multiple pick always goes through a preview.
     * Single pick checks that the file still exists, then opens a video preview or returns or
     * crops a photo.
     */
    public void onPhotoClicked(View view, int position) {
        Photo photo = getPhotoAt(position);
        if(photo == null) {
            return;
        }
        if (isMultiplePick()) { // 多张图片选择 点击时处理逻辑
            if (photo.isVideo()) { // 是视频处理逻辑
                if (mediaOptions.isVideoEnabled()) { // 可以点击选择视频
                    // When only one video may be chosen, a video cannot join photos checked here
                    // or items the caller passed in.
                    if (!mediaOptions.isMultipleVideo() // 不能多个视频选择-单个选择
                            && (photoAdapter.isPhotoSelected() // 之前选择过图片
                            || mediaOptions.hasSelectedMedia())) {
                        ToastUtils.showText(context, "不能同时选择图片和视频");
                    } else {
                        if (mediaOptions.isMultipleVideo()) { // 支持多个视频选择
                            // 进行预览
                            ArrayList<Photo> mediaList = new ArrayList<>();
                            // Type 3 collects every real media item, so the preview pages through
                            // photos and videos together; mediaIndex is the clicked item's place
                            // in that list.
                            int mediaIndex = collectPhotosByType(3, position, mediaList);
                            AlbumGalleryPreviewActivity.startPreview(this, mediaIndex,
                                    mediaList, selectedCount, maxCount,
                                    photoAdapter.getCheckList(), REQUEST_PREVIEW);
                        } else { // 不支持多个视频选择 则单个视频选择
                            ArrayList<Photo> videoPhotos = new ArrayList<>();
                            int index = collectPhotosByType(1, position, videoPhotos); // 收集视频
                            openVideoPreview(index, videoPhotos); // 打开视频
                        }
                    }
                } else {
                    ToastUtils.showText(context, "不能选择视频");
                }
            } else { // 不是视频
                // Videos are left out of the paged list unless both video and multiple video are
                // enabled.
                ArrayList<Photo> photoOnly = new ArrayList<>();
                int index = 0;
                if (mediaOptions.isVideoEnabled() && mediaOptions.isMultipleVideo()) {
                    // 图片和视频一起浏览
                    index = collectPhotosByType(3, position, photoOnly);
                } else {
                    index = collectPhotosByType(2, position, photoOnly);
                }
                AlbumGalleryPreviewActivity.startPreview(this, index,
                        photoOnly, selectedCount, maxCount,
                        photoAdapter.getCheckList(), REQUEST_PREVIEW);
            }

        } else { // 单个图片选择
            // Checked before returning, so a file deleted since the grid loaded is reported
            // instead of returned.
            boolean itemExist = AlbumUtils.isMediaExists(context, photo, null);
            if (!itemExist) {
                ToastUtils.showText(context, "该文件不存在");
                return;
            }
            if (photo.isVideo()) { // 是视频
                ArrayList<Photo> tempPhotoList = new ArrayList<>();
                tempPhotoList.add(photo);
                openVideoPreview(0, tempPhotoList);
            } else { // 不是视频
                handleSinglePick(photo);
            }
        }
    }

    /**
     * Fills photoOnly with the real items of the requested type (1 video, 2 photo, 3 all) and
     * shifts the index down once for each skipped entry before position. Example: data [camera,
     * P0, V1, P2], position 3, type 2 gives [P0, P2] and index 1, which still points at P2. A null
     * list returns position unchanged.
     */
    public int collectPhotosByType(int type, int position, ArrayList<Photo> photoOnly) {
        if (photoOnly == null) {
            return position;
        }
        ArrayList<Photo> datas = photoAdapter.getDatas();
        int index = position;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            Photo photo = datas.get(i);
            if (isRealPhoto(photo)) {
                if (type == 1 && photo.isVideo()
                        || type == 2 && !photo.isVideo() || type == 3) {
                    photoOnly.add(photo);
                } else {
                    if (i < position) {
                        index--;
                    }
                }
            } else {
                if (i < position) {
                    index--;
                }
            }
        }
        return index;
    }

    /**
     * Returns false when crop is off and the photo was processed directly, and true when a crop
     * was launched. If no output size is configured, the width is the screen width and the height
     * follows the aspect: 1080 wide at 4:3 gives 1080*3/4 = 810.
     */
    public boolean handleSinglePick(Photo photo) {
        int aspectX = mediaOptions.getAspectX();
        int aspectY = mediaOptions.getAspectY();
        if (!mediaOptions.isCropEnabled()) {
            processPhoto(photo);
            return false;
        }
        int requestWidth = mediaOptions.getOutputX();
        int requestHeight = mediaOptions.getOutputY();
        if (requestWidth <= 0 || requestHeight <= 0) {
            requestWidth = getResources().getDisplayMetrics().widthPixels;
            if (aspectX != aspectY) {
                requestHeight = (int) (requestWidth * 1f * aspectY / aspectX);
            } else {
                requestHeight = requestWidth;
            }
        }
        startCrop(photo.getMediaUri(), requestWidth, requestHeight, REQUEST_CROP);
        return true;
    }

    /**
     * 打开视频预览界面
     */
    public void openVideoPreview(int position, ArrayList<Photo> photos) {
        // Clamps selectedCount into 0..1, since the built-in preview here allows only one video;
        // for example, 3 becomes 1.
        int alreadySelectedCount = Math.min(1, Math.max(0, selectedCount));
        IAlbumVideoPreview videoPreview = mediaOptions.getVideoPreview();
        if(videoPreview != null) {
            // An external preview from the options receives the video crop duration and background
            // settings. Otherwise the built-in preview opens with a limit of one.
            videoPreview.openVideoPreview(this,position,
                    photos,
                    mediaOptions.getCropVideoDuration(),
                    mediaOptions.isCropVideoBackground(),
                    REQUEST_PREVIEW);
        }else{
            AlbumGalleryPreviewActivity.startPreview(this,
                    position,
                    photos,
                    alreadySelectedCount,
                    1, // 只能选择一个视频
                    photoAdapter.getCheckList(),
                    REQUEST_PREVIEW);
        }

    }

    /**
     * Same split as processPhoto: return at once, or copy all items to cache first.
     */
    public void confirmSelection(ArrayList<Photo> checkList) {
        if (AlbumUtils.isDirectPathAccessible()) {
            finishWithResult(checkList);
        } else {
            new PhotoSaveTask(checkList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Runs only for the "all" folder. A copy is sorted off the main thread; back on the UI thread,
     * the sorted order is written only if the adapter still holds the same list object at the same
     * size, so a folder switch or camera insert during the sort is not overwritten.
     */
    @Override
    public void reloadPhotos() {
        if ("all_folder".equals(currentFolderId) && photoAdapter != null && photoAdapter.getDatas() != null) {
            final ArrayList<Photo> datas = photoAdapter.getDatas();
            final ArrayList<Photo> sorted = new ArrayList<>(datas);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    PhotoAdapter.sortPhotos(sorted);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (photoAdapter != null) {
                                if (photoAdapter.getDatas() == datas && datas.size() == sorted.size()) {
                                    datas.clear();
                                    datas.addAll(sorted);
                                }
                                photoAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Prepends the synthetic "all" entry, which uses the first folder's cover or no cover when the
     * list is empty. It then re-inserts any remembered all-videos entry. Video folders load only
     * after photo folders, so their callback finds this list already in the adapter.
     */
    @Override
    public void onFoldersLoaded(ArrayList<FolderItem> folders, int allPhotoCount) {
        allFolderCount = allPhotoCount;
        String allFolderName = mediaOptions.isVideoEnabled() ? "图片和视频" : "所有图片";
        if (folders.size() > 0) {
            FolderItem allFolderItem = new FolderItem("all_folder", allFolderName, allPhotoCount, folders.get(0).coverPath, folders.get(0).coverUri);
            allFolderItem.mediaType = 0;
            folders.add(0, allFolderItem);
        } else {
            FolderItem allFolderItem = new FolderItem("all_folder", allFolderName, 0, "", "");
            allFolderItem.mediaType = 0;
            folders.add(0, allFolderItem);
        }
        insertAllVideoFolder(folders, allVideoFolder);
        folderAdapter.setData(folders);

        if (mediaOptions.isVideoEnabled()) {
            folderLoader.loadFolders(1);
        }
    }

    /**
     * Skipped when there are no video folders, when the first one has a zero count, or when the
     * adapter has no list yet. The all-videos entry is also prepended to videoFolders and then
     * remembered for later rebuilds.
     */
    @Override
    public void onVideoFoldersLoaded(ArrayList<FolderItem> videoFolders, int allVideoCount) {
        videoFolderCount = allVideoCount;
        if (videoFolders == null || videoFolders.size() == 0) {
            return;
        }
        if (videoFolders.get(0).count == 0) {
            return;
        }
        ArrayList<FolderItem> allfolder = folderAdapter.getData();
        if (allfolder == null) {
            return;
        }
        FolderItem allVideoFolderItem;
        if (videoFolders.size() > 0) {
            allVideoFolderItem = new FolderItem("all_video_folder", "所有视频",
                    allVideoCount, videoFolders.get(0).coverPath, videoFolders.get(0).coverUri);
            allVideoFolderItem.mediaType = 1;
            videoFolders.add(0, allVideoFolderItem);
        } else {
            allVideoFolderItem = new FolderItem("all_video_folder", "所有视频", 0, "", "");
            allVideoFolderItem.mediaType = 1;
            videoFolders.add(0, allVideoFolderItem);
        }
        insertAllVideoFolder(allfolder, allVideoFolderItem);
        folderAdapter.notifyDataSetChanged();
        allVideoFolder = allVideoFolderItem;
    }

    /**
     * With fewer than two entries the item is appended. Otherwise the "all" count becomes photos
     * plus videos, and the item replaces an existing all-videos entry at index 1 or is inserted
     * there: [all, A, B] becomes [all, allVideo, A, B], and a second call replaces rather than
     * duplicates.
     */
    private void insertAllVideoFolder(ArrayList<FolderItem> folders, FolderItem item) {
        if (item == null) {
            return;
        }
        if (folders == null || folders.size() < 2) {
            folders.add(item);
        } else {
            FolderItem allFolder = folders.get(0);
            if (allFolder != null) {
                allFolder.count = allFolderCount + videoFolderCount;
            }
            FolderItem titleFolder = folders.get(1);
            if ("all_video_folder".equals(titleFolder.folderId)) {
                folders.set(1, item);
            } else {
                folders.add(1, item);
            }
        }
    }


    /**
     * The shot is checked in the adapter and shown right after the camera tile. The loop breaks at
     * once, so the list growing does not matter; with no camera tile the photo is checked but not
     * shown in the grid.
     */
    public void insertPhotoAfterCamera(Photo photo) {
        photoAdapter.addChecked(photo);
        ArrayList<Photo> datas = photoAdapter.getDatas();
        if (datas != null) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                Photo photo1 = datas.get(i);
                if (photo1 instanceof CameraPhoto) {
                    datas.add(i + 1, photo);
                    photoAdapter.notifyItemInserted(i + 1);
                    break;
                }
            }
        }
    }

    /**
     * Video-only picks hide the folder selector and drop the grid padding. The FolderLoader is
     * built here, and loadFolder and the permission callback both depend on it.
     */
    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        if (isOnlyVideoPick()) {
            folderWrapper.setVisibility(View.GONE);
            gridGallery.setPadding(0, 0, 0, 0);
        }
        String allPhotoTitle = mediaOptions.isVideoEnabled() ? "视频" : "所有图片";
        if (mediaOptions.isVideoEnabled() && mediaOptions.isPhotoEnabled()) {
            allPhotoTitle = "图片和视频";
        }

        updateTitle(allPhotoTitle);
        updateConfirmText(0);
        photoAdapter.setMediaOptions(mediaOptions);
        folderLoader = new FolderLoader(this, this);
    }

    /**
     * Missing options fall back to the defaults. maxCount is clamped to at least MIN_SELECTION,
     * and selectedCount is set only when the caller passed a non-empty pre-selected list.
     */
    @Override
    public void onPageRestore(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mediaOptions = intent.getParcelableExtra("extra_media_options");
        if (mediaOptions == null) {
            mediaOptions = AlbumMediaOptions.createDefault();
        }
        maxCount = Math.max(MIN_SELECTION, mediaOptions.getMaxCount());
        List<Uri> selectedList = mediaOptions.getMediaListSelected();

        if ((selectedList != null && !selectedList.isEmpty())) {

            selectedCount = selectedList.size();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_gallery;
    }

    /**
     * Called by AlbumReceiver for each item it toggles; it does nothing here.
     */
    public void onPhotoChecked(Photo photo) {

    }

    /**
     * A failed or cancelled result, or a lost cameraUri, leaves the gallery unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (cameraUri == null) {
                return;
            }
            Photo photo;
            // On API 29 and up, the shot is copied to a public directory. cameraUri then points at
            // the copy, and the source file is deleted once a copy was made.
            if (Build.VERSION.SDK_INT >= 29) {
                // Android 10适配方案
                String cameraFilePath = CameraUtils.getPathFromUri(context, cameraUri);
                // The saved copy's path replaces cameraUri, and the new Photo's id comes from the
                // URI's last path segment.
                File file = new File(cameraFilePath);
                String pathToSaved = CameraUtils.saveToPublicDir(context, file);
                cameraUri = UriUtils.getUriForPath(context, pathToSaved);
                if (!file.getAbsolutePath().equals(pathToSaved)) {
                    file.delete();
                }
                photo = new Photo(cameraUri.getLastPathSegment(), pathToSaved, 0);
            } else if (Build.VERSION.SDK_INT >= 24) { // 兼容Android7.0
                // On API 24 to 28 the file stays where the camera wrote it, and the gallery is
                // told about it.
                String cameraFilePath = CameraUtils.getPathFromUri(context, cameraUri);
                GalleryInserter.notifyGallery(context, cameraFilePath);
                photo = new Photo(null, cameraFilePath, 0);
            } else {
                // Below API 24 the URI path is the file itself; an empty or missing file means no
                // photo was taken, so nothing happens.
                String cameraFilePath = cameraUri.getPath();
                File file = new File(cameraFilePath);
                if (file.exists() && file.length() > 0) {
                    GalleryInserter.notifyGallery(context, cameraFilePath);
                    photo = new Photo(null, cameraFilePath, 0);
                } else {
                    return;
                }
            }
            // In multiple pick the shot is checked and the counter refreshes; in single pick it
            // goes through crop or is returned at once.
            if (isMultiplePick()) {
                insertPhotoAfterCamera(photo);
                updateConfirmText(photoAdapter.getCheckList().size());
            } else {
                handleSinglePick(photo);
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // cropUri is the output location set in startCrop, or the one restored in onCreate.
            handleCroppedUri(cropUri);
        } else if (requestCode == REQUEST_PREVIEW) {
            if (data == null) {
                return;
            }
            // RESULT_OK returns the list from the preview. RESULT_CANCELED copies the preview's
            // check state back into the grid and counter.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (resultCode == RESULT_OK) {
                confirmSelection(photos);
            } else if (resultCode == RESULT_CANCELED) {

                photoAdapter.setCheckList(photos);
                updateConfirmText(photos.size());
            }
        }
    }

    /**
     * Back closes an open folder panel first; a second back finishes with RESULT_OK and no data.
     */
    @Override
    public void onBackPressed() {
        if (photoFolderWrapper.getVisibility() == View.VISIBLE) {
            animateFolderPanel();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit mirrors the slide-up used when the gallery is started.
        overridePendingTransition(0, R.anim.album_push_down_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera and crop state saved in onSaveInstanceState, so a result arriving
        // after recreation can still be handled.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
            cropPath = savedInstanceState.getString("cropPath");
        }
        receiver.register();
        requestStoragePermission();

    }

    /**
     * Once granted, a video-only pick loads every video directly and skips the folder list.
     * Otherwise the current folder and the photo folder list (flag 0) load, and video folders
     * follow from onFoldersLoaded. Denial closes the gallery.
     */
    public void requestStoragePermission() {
        PermissionRequest.with(AlbumGalleryActivity.this).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new PermissionRequest.PermissionCallback() {
            @Override
            public void onGranted() {
                if (isOnlyVideoPick()) { // 只选择视频
                    folderLoader.loadPhotos("all_video_folder", 1);
                } else {
                    loadFolder(currentFolderId);

                    folderLoader.loadFolders(0);
                }
            }

            @Override
            public void onShowRationale() {

            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with register in onCreate. The loader and any pending load are
        // then stopped so their callbacks do not run after destroy.
        receiver.unregister();
        super.onDestroy();
        folderLoader.destroy();

        if (folderLoadTask != null && !folderLoadTask.isCancelled()) {
            folderLoadTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the PermissionRequest callbacks above are invoked.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are written, which matches the null defaults read back in onCreate.
        if (cameraUri != null) {
            outState.putParcelable("cameraUri", cameraUri);
        }
        if (cropUri != null) {
            outState.putParcelable("cropUri", cropUri);
        }
        if (cropPath != null) {
            outState.putString("cropPath", cropPath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume to the monitor, with the "key_refer_url" extra when the
        // intent has one.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.album.AlbumGalleryActivity",
                "com.quarinex.album.AlbumGalleryActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);
    }

    @Override
    public void setCheckedPhotos(ArrayList<Photo> checkedPhotos) {
        // Adds the given photos to the adapter's data; nothing happens before the adapter exists.
        if (photoAdapter != null) {
            photoAdapter.addData(checkedPhotos);
        }
    }

    /**
     * Any failure, such as an out-of-range position or missing data, is printed and turned into
     * null, which onPhotoClicked treats as a no-op.
     */
    public Photo getPhotoAt(int position) {
        Photo photo = null;

        try {
            photo = photoAdapter.getDatas().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photo;
    }


    // 在后台把媒体复制为本地文件后再返回结果
    public class PhotoSaveTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public ArrayList<Photo> photos;
        public Photo photo;

        public PhotoSaveTask(ArrayList<Photo> photos) {
            this.photos = photos;
        }

        public PhotoSaveTask(Photo photo) {
            this.photo = photo;
        }

        @Override
        public Void doInBackground(Void... params) {
            if (photo != null) {
                String suffix = MimeUtils.getExtension(photo.mimeType);
                if (TextUtils.isEmpty(suffix)) {
                    suffix = (photo.mediaType == 0) ? ".jpg" : ".mp4";

                }
                File file = FileCopyUtils.copyToCache(AlbumGalleryActivity.this, photo.getMediaUriOfId(), suffix);

                if (file != null) {
                    photo = new Photo(null, file.getAbsolutePath(), photo.mediaType);

                }
            } else if (photos != null && !photos.isEmpty()) {
                // The given list is changed in place, so the caller's list ends up holding the
                // cache-file photos.
                for (int i = 0; i < photos.size(); i++) {
                    Photo iphoto = photos.get(i);
                    if (iphoto != null) {
                        String suffix = MimeUtils.getExtension(iphoto.mimeType);
                        if (TextUtils.isEmpty(suffix)) {
                            suffix = (iphoto.mediaType == 0) ? ".jpg" : ".mp4";

                        }

                        File file = FileCopyUtils.copyToCache(AlbumGalleryActivity.this, iphoto.getMediaUriOfId(), suffix);

                        if (file != null) {
                            photos.set(i, new Photo(null, file.getAbsolutePath(), iphoto.mediaType));
                        }

                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (photo != null) {
                finishWithPhoto(AlbumGalleryActivity.this, photo);
            } else if (photos != null && !photos.isEmpty()) {
                returnPhotos(AlbumGalleryActivity.this, photos);

            }
        }

        /**
         * The dialog cannot be cancelled, which blocks the screen until onPostExecute dismisses it
         * and returns the result.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AlbumGalleryActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Listens for local broadcasts that either close the gallery or pass items (as URIs or Photo
     * objects) to the adapter's toggleCheck, then refreshes the grid and the counter.
     */
    public class AlbumReceiver extends BroadcastReceiver {
        public static final String ACTION_ALBUM_DATA = "com.quarinex.ss.ui.bbs.activity.action.ALBUM_DATA";
        public IntentFilter intentFilter;

        public void register() {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_ALBUM_DATA);
            LocalBroadcastManager.getInstance(AlbumGalleryActivity.this).registerReceiver(this, intentFilter);
        }


        public void unregister() {
            LocalBroadcastManager.getInstance(AlbumGalleryActivity.this).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, even though the filter already limits delivery to
            // ACTION_ALBUM_DATA.
            if (!ACTION_ALBUM_DATA.equals(intent.getAction())) {
                return;
            }
            Bundle albumData = intent.getBundleExtra("album_data");
            if (albumData.getBoolean("close_album")) {
                finish();
                return;
            }
            ArrayList<Uri> uris = albumData.getParcelableArrayList("album_check_pic");
            if (uris != null && !uris.isEmpty()) {
                for (Uri uri : uris) {
                    // A Photo carrying only the URI is enough for toggleCheck here; nothing else
                    // is set on it.
                    Photo photo = new Photo();
                    photo.setMediaUri(uri);
                    photoAdapter.toggleCheck(null, photo);
                    onPhotoChecked(photo);
                }
                photoAdapter.notifyDataSetChanged();
                int size = photoAdapter.getCheckList().size();
                updateConfirmCount(AlbumGalleryActivity.this, size);
            }

            ArrayList<Photo> checkedPhotos = albumData.getParcelableArrayList("album_check_pic_photo");
            if (checkedPhotos != null && !checkedPhotos.isEmpty()) {
                for (Photo photo : checkedPhotos) {
                    photoAdapter.toggleCheck(null, photo);
                    onPhotoChecked(photo);
                }
                photoAdapter.notifyDataSetChanged();
                int size = photoAdapter.getCheckList().size();
                updateConfirmCount(AlbumGalleryActivity.this, size);
            }
        }
    }

    /**
     * Static delegates let inner classes and other code reach the private members, for example
     * PhotoSaveTask returning through returnPhotos and finishWithPhoto.
     */
    public static void returnPhotos(AlbumGalleryActivity screen, ArrayList<Photo> photos) {
        screen.finishWithResult(photos);
    }

    public static void updateConfirmCount(AlbumGalleryActivity screen, int count) {
        screen.updateConfirmText(count);
    }

    public static void toggleFolderPanel(AlbumGalleryActivity screen) {
        screen.animateFolderPanel();
    }

    public static RelativeLayout getPhotoFolderWrapper(AlbumGalleryActivity screen) {
        return screen.photoFolderWrapper;
    }

    public static void setTitleText(AlbumGalleryActivity screen, String title) {
        screen.updateTitle(title);

    }

    public static FolderAdapter getFolderAdapter(AlbumGalleryActivity screen) {
        return screen.folderAdapter;
    }

    public static FolderLoader getFolderLoader(AlbumGalleryActivity screen) {
        return screen.folderLoader;
    }

    /**
     * Stores the URI as the pending camera shot and returns it unchanged.
     */
    public static Uri setCameraUri(AlbumGalleryActivity screen, Uri uri) {
        screen.cameraUri = uri;
        return uri;
    }

    public static void finishWithPhoto(AlbumGalleryActivity screen, Photo photo) {
        screen.returnSinglePhoto(photo);

    }
}
