/*
 * Full-screen pager that previews photos and videos and lets the user tick items, up to a limit.
 * startPreview places the photos to page through in selectedPhotosCache and the already-ticked
 * items in previewPhotosCache. It then starts this screen for a result. onPageCreate moves the
 * ticked items into selectedList and empties that cache. Toggling the current page updates
 * selectedList, the check view and the confirm label. The result intent carries selectedList under
 * EXTRA_STREAM, and tapping a photo slides the title and bottom bars in or out.
 */
package com.quarinex.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import albumutil.AlbumUtils;
import albumutil.CameraUtils;
import util.ToastUtils;

import com.github.chrisbanes.photoview.PhotoView;
import com.quarinex.album.model.Photo;
import com.quarinex.monitor.Monitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class AlbumGalleryPreviewActivity extends ImagePreviewActivity<Photo> {

    public View      bottomBar;

    public TextView  confirmButton;

    public int       maxCount;
    /**
     * Items counted before this screen opened. This value is added to selectedList.size() both for
     * the maxCount check and for the confirm label.
     */
    public int       rawCount;
    public ArrayList<Photo> selectedList = new ArrayList<>();

    private int getSelectedCount() {
        return rawCount + selectedList.size();
    }

    private void toggleSelection(int currentPage) {
        // The page is clamped into range. For example, page 7 with 5 items gives min(7, 4) = 4.
        int index = Math.max(0, Math.min(currentPage, mediaList.size() - 1));
        Photo mediaItem = mediaList.get(index);
        if (selectedList.contains(mediaItem)) {
            selectedList.remove(mediaItem);
            checkView.setSelected(false);
        } else {
            int selectedCount = getSelectedCount();
            // Adding is refused silently once the total reaches maxCount. For example, rawCount 2
            // plus three selected with maxCount 5 gives 5 >= 5, so nothing more is added. Removing
            // an item has no limit.
            if (selectedCount >= maxCount) {
                return;
            }
            // An item whose file no longer exists cannot be selected, and a toast tells the user.
            if (!AlbumUtils.fileExists(context, mediaItem, null)) {
                ToastUtils.show(context, "该文件不存在");
                return;
            }
            selectedList.add(mediaItem);
            checkView.setSelected(true);
        }
    }

    private void setResultPhotos(boolean cancel) {
        Intent intent = new Intent();
        // The same list is returned whether the user confirms or cancels; only the result code
        // differs.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedList);
        setResult(cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, intent);
    }

    /**
     * This runs after every toggle, whether the item was added or removed, and broadcasts the
     * clamped current item through AlbumGalleryActivity.
     */
    public void openPhotoDetail(int index) {
        index = Math.max(0, Math.min(index, mediaList.size() - 1));
        Photo photo = mediaList.get(index);
        AlbumGalleryActivity.sendPhotoBroadcast(context,photo);
    }

    /**
     * Static hand-off of the items already checked. startPreview fills it and onPageCreate drains
     * it into selectedList.
     */
    public static List<Photo> previewPhotosCache = new ArrayList<>();

    /**
     * Static hand-off from startPreview. Holds the photos to page through, returned by
     * getPhotoList and cleared in onDestroy once the screen finishes (not when it is recreated).
     */
    public static List<Photo>          selectedPhotosCache    = new ArrayList<>();


    public static void startPreview(Activity activity, int currentPage, ArrayList<Photo> photoList, int rawCount, int maxCount,ArrayList<Photo> checkList,int requestCode) {
        // Both caches are emptied first so items from an earlier preview do not carry over. A null
        // list leaves its cache empty.
        selectedPhotosCache.clear();
        previewPhotosCache.clear();
        if (photoList != null) {
            selectedPhotosCache.addAll(photoList);
        }
        if(checkList != null) {
            previewPhotosCache.addAll(checkList);
        }

        Intent intent = new Intent(activity, AlbumGalleryPreviewActivity.class);
        intent.putExtra("index", currentPage);
        intent.putExtra("rawCount", rawCount);
        intent.putExtra("maxCount", maxCount);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    private void toggleBars() {
        // Each bar flips between its resting offset 0 and a hidden position. The title bar moves
        // up by minus its height, and the bottom bar moves down by its height.
        int title_to_position = titleBar.getTranslationY() == 0 ? -titleBar.getHeight() : 0;
        titleBar.animate().translationY(title_to_position).setInterpolator(new DecelerateInterpolator()).start();

        int bottom_to_position = bottomBar.getTranslationY() == 0 ? bottomBar.getHeight() : 0;
        bottomBar.animate().translationY(bottom_to_position).setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        toggleBars();
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        toggleBars();
    }

    private void updateSelectState(int index) {
        if(mediaList.size() == 0) {
            return;
        }
        // Only the upper end is clamped here. The empty check above stops get from being called on
        // an empty list.
        index = index > mediaList.size() - 1 ? mediaList.size() -1 : index;
        Photo item = mediaList.get(index);
        if (selectedList.contains(item)) {
            checkView.setSelected(true);
        } else {
            checkView.setSelected(false);
        }
    }


    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        super.onPageCreate(savedInstanceState);

        maxCount = getIntent().getIntExtra("maxCount", 9);
        // These defaults apply only when an extra is missing, because startPreview always sets
        // both.
        rawCount = getIntent().getIntExtra("rawCount", 9);
        if (previewPhotosCache != null) {
            selectedList.addAll(previewPhotosCache);
            previewPhotosCache.clear();
        }
        // This brings the check view for the starting page and the button label in line with the
        // preloaded selection.
        onPageSelected(startIndex);
        updateConfirmButton();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Back returns RESULT_CANCELED but still carries the current selectedList.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            setResultPhotos(true);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onPageRestore(Bundle savedInstanceState) {

    }


    @Override
    public void initView(View view) {
        super.initView(view);
        bottomBar = findViewById(R.id.bottom);
        confirmButton = (TextView) findViewById(R.id.finish);
        // Confirming returns RESULT_OK with selectedList and closes the preview.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultPhotos(false);
                finish();
            }
        });
    }


    private void updateConfirmButton() {
        int count = getSelectedCount();
        // The count includes rawCount. For example, rawCount 1 plus two selected with maxCount 9
        // shows 确定 3/9. With a total of zero, the button is grey and disabled.
        if (count > 0) {
            String template = "确定 %s/%s";
            String format = String.format(template, count, maxCount);
            AlbumUtils.setButtonTheme(this, confirmButton, R.attr.kw_album_confirm_btn_bg);
            confirmButton.setEnabled(true);
            confirmButton.setText(format);
        } else {
            confirmButton.setBackgroundResource(R.drawable.album_ok_gray_btn);
            confirmButton.setEnabled(false);
            confirmButton.setText("确定");
        }
    }

    @Override
    public List<Photo> getPhotoList() {
        return selectedPhotosCache;
    }

    @Override
    public void onConfirm() {
        setResultPhotos(true);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedPhotosCache != null && isFinishing()) {
            selectedPhotosCache.clear();
        }
    }

    @Override
    public void onToggleCurrent() {
        int index = viewPager.getCurrentItem();
        toggleSelection(index);
        openPhotoDetail(index);
        updateConfirmButton();
    }

    @Override
    public void bindPreviewItem(View itemView, @Nullable Bundle savedInstanceState, final int position) {
        final Photo photo = mediaList.get(position);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.iv_image);
        ImageView imgVideo = (ImageView) itemView.findViewById(R.id.img_video);
        // The id-based content URI is preferred, and the path URI is the fallback when there is no
        // id URI.
        Uri uri = photo.getMediaUriOfId() != null ? photo.getMediaUriOfId() : photo.getMediaUriOfPath();
        Glide.with(context).load(uri).placeholder(R.drawable.album_default_pic).into(photoView);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnOutsidePhotoTapListener(this);
        imgVideo.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    install.setDataAndType(photo.getMediaUriOfId(),"video/*");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = new File(photo.getMediaUriOfPath().getPath());
                    Uri dataUri = CameraUtils.getFileUri(context, file);
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    install.setDataAndType(dataUri, "video/*");
                } else {
                    install.setDataAndType(photo.getMediaUriOfPath(), "video/*");
                }
                startActivity(install);
            }
        });
    }


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // This keeps the check view in step with whichever page is now showing.
        updateSelectState(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.album.AlbumGalleryPreviewActivity",
                "com.quarinex.album.AlbumGalleryPreviewActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);
    }
}
