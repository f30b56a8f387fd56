/*
 * Lets the user edit a store manager's recommendation, made of an avatar, a text of up to 120
 * characters and a video. All three are kept in the presenter's RecommendData, which the "完成"
 * title action submits through presenter.commit(). onCreate builds the views, passes the intent
 * extras to the presenter, creates the upload manager and its status listener, and asks the
 * presenter for user info; the answer sets the avatar through setUserInfo. Chosen media goes from
 * the album picker through onActivityResult into upload tasks. Finished uploads write their URLs
 * back into RecommendData and show them again.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.model.Photo;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.marketing.model.DecorationDeptRoleInfoModel;
import com.quarinex.decoration.marketing.model.RecommendData;
import com.quarinex.decoration.marketing.presenter.RecommendDataContract;
import com.quarinex.decoration.marketing.presenter.RecommendDataPresenter;
import com.quarinex.monitor.Monitor;

import album.sdk.AlbumManager;
import app.zensalia.FileUpDownloadApi;
import app.log.AppLog;
import route.Route;

import upload.UploadItem;
import upload.UploadQueueListener;
import upload.UploadManager;
import upload.UploadQueue;
import upload.UploadTask;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import monitor.MonitorResponse;

import transfer.DownloadResult;
import transfer.FileType;

import density.DensityUtil;

import com.bumptech.glide.Glide;

import transform.CircleCropTransform;

import statusbar.StatusBarHelper;

@Route(path = "recommend_data")
public class RecommendDataActivity extends BSBaseActivity<RecommendDataContract.View, RecommendDataPresenter> implements RecommendDataContract.View {

    @BindView(R2.id.iv_recommend_data_head)
    public ImageView ivRecommendDataHead;
    @BindView(R2.id.iv_current_video)
    public ImageView ivCurrentVideo;
    @BindView(R2.id.et_recommend_data)
    public EditText etRecommendData;
    @BindView(R2.id.tv_input_count)
    public TextView tvInputCount;
    @BindView(R2.id.iv_remove_current_video)
    public ImageView ivRemoveCurrentVideo;
    @BindView(R2.id.ll_current_video)
    public RelativeLayout llCurrentVideo;
    @BindView(R2.id.ll_upload_video)
    public LinearLayout llUploadVideo;
    @BindView(R2.id.ll_upload_video_wrapper)
    public LinearLayout llUploadVideoWrapper;
    @BindView(R2.id.ll_title_bar)
    public LinearLayout llTitleBar;
    @BindView(R2.id.ll_content)
    public LinearLayout llContent;
    @BindView(R2.id.rootView)
    public ScrollView rootView;
    @BindView(R2.id.title_bar_layout)
    public TitleBarLayout titleBarLayout;
    /**
     * requestVideo : video
     * requestPic : pic
     * uploadListener 上传文件结果监听
     * uploadManager 上传文件对象
     */
    public int requestVideo = 1, requestPic = 2;
    public UploadQueueListener uploadListener;
    public UploadManager uploadManager;

    private void initView() {
        final TitleBarAction btnRightEdit = new TitleBarAction("完成") {
            @Override
            public View createView(ViewGroup parent) {
                TextView view = (TextView) super.createView(parent);
                view.setTextColor(getResources().getColor(R.color.COLOR_FF121212));
                return view;
            }

            @Override
            public void onActionClick(View v) {
                // Submits whatever the presenter's RecommendData holds at that moment; the text
                // watcher and the upload callbacks keep it current.
                presenter.commit();
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                return new ViewGroup.LayoutParams(DensityUtil.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT);
            }

        };
        titleBarLayout.addRightAction(btnRightEdit);

        etRecommendData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length against the field's max ems, so 35 typed characters display as
                // "35/" followed by getMaxEms(). The text is also copied into the presenter's data
                // on every change.
                int count = s.length();
                tvInputCount.setText(String.format("%s/%s", count, etRecommendData.getMaxEms()));
                presenter.getRecommendData().setText(etRecommendData.getText().toString());
            }
        });
        // Caps the field at 120 characters; the filter also applies to setText, so longer text
        // loaded from data is cut as well.
        etRecommendData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
    }

    @NonNull
    @Override
    public RecommendDataPresenter createPresenter() {
        return new RecommendDataPresenter();
    }

    @Override
    public void showRecommendData(RecommendData data) {
        // Null data leaves the screen as it is.
        if (null == data) {
            return;
        }
        showAvatar(data.getAvatar());
        // setText fires the text watcher, which updates the counter and writes the same text back
        // into the presenter's data.
        etRecommendData.setText(data.getText());
        showVideo(data.getVideo(), data.getImg());
    }


    @OnClick(R2.id.ll_upload_video)
    public void chooseAndUploadRecommendVideo() {
        openVideoPicker();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yingxiao_layout_recommend_data;
    }

    @OnClick(R2.id.iv_remove_current_video)
    public void removeCurrentVideo() {
        // Returns to the upload state and clears both the video URL and its cover, so a commit
        // after this carries no video.
        llCurrentVideo.setVisibility(View.GONE);
        llUploadVideo.setVisibility(View.VISIBLE);
        llUploadVideoWrapper.setVisibility(View.VISIBLE);
        presenter.getRecommendData().setVideo(null);
        presenter.getRecommendData().setImg(null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestVideo && resultCode == RESULT_OK) {
            // A result without the album extra is ignored.
            if (null == data || !data.hasExtra("data_album_media")) {
                return;
            }
            ArrayList<Photo> select = data.getParcelableArrayListExtra("data_album_media");
            // Only the first selected item is uploaded.
            if (select.size() > 0) {
                Photo video = select.get(0);
                uploadVideo(video);
            }
        }
        if (requestCode == requestPic && resultCode == RESULT_OK) {
            ArrayList<Photo> select = data.getParcelableArrayListExtra("data_album_media");
            if (select.size() > 0) {
                Photo picture = select.get(0);
                uploadPicture(picture);
            }
        }
    }

    private void openVideoPicker() {
        // Opens a video-only picker under requestVideo, so its result reaches the video branch of
        // onActivityResult.
        AlbumMediaOptions albumMediaOptions = new AlbumMediaOptions.AlbumMediaOptionsBuilder()
                .videoOnly()
                .build();

        AlbumManager.newBuilder()
                .setOptions(albumMediaOptions)
                .launch(this, requestVideo);
    }

    private void openImagePicker() {
        // Opens a single-image picker without a camera entry, under requestPic.
        AlbumMediaOptions albumMediaOptions = new AlbumMediaOptions.AlbumMediaOptionsBuilder()
                .imageOnly()
                .singleSelect()
                .showCamera(false)
                .build();
        AlbumManager.newBuilder()
                .setOptions(albumMediaOptions)
                .launch(this, requestPic);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the presenter receives the extras and before loadUserInfo, so the
        // watcher and title action already exist when showRecommendData or setUserInfo fill the
        // screen.
        initView();
        presenter.setBundle(getIntent().getExtras());
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "店长推荐", null, true);
        // The upload tasks created later are built on this manager, and this listener is
        // registered with it.
        uploadManager = new UploadManager(FileUpDownloadApi.getInstance().getUploadManager());
        uploadListener = new UploadQueueListener() {
            @Override
            public void onUploadStatusChanged(UploadQueue uploadingQueue, UploadItem item) {
                if (null == item) {
                    return;
                }
                // Status 3 on a video task only hides the progress, because the task updates the
                // data itself in onUploadSucceed. Status 3 on a picture task also stores and shows
                // the picture URL. Status 4 on any item hides the progress.
                if (item.getUploadStatus() == 3 && item instanceof RecommendDataVideoUploadObject) {
                    //视频操作
                    hideLoadingProgress();
                } else if (item.getUploadStatus() == 3 && item instanceof RecommendDataPicUploadObject) {
                    //图片
                    hideLoadingProgress();
                    onPicUploaded((RecommendDataPicUploadObject) item);
                } else if (item.getUploadStatus() == 4) {
                    hideLoadingProgress();
                }
            }
        };
        uploadManager.addListener(uploadListener);
        presenter.loadUserInfo();
    }

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The referring URL comes from the intent extra key_refer_url; it is null when there is no
        // intent or no such extra.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Reports the resume to Monitor with this class's name and the referring URL.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.RecommendDataActivity",
                "com.quarinex.decoration.marketing.activity.RecommendDataActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the upload manager, then detaches the listener added in onCreate.
        uploadManager.release();
        uploadManager.removeListener(uploadListener);
    }

    private void uploadPicture(Photo photo) {
        showLoadingProgress();
        RecommendDataPicUploadObject picUploadObject = new RecommendDataPicUploadObject(uploadManager, photo);
        picUploadObject.start();
    }

    /**
     * The URL reported by the finished picture task becomes the new avatar, both in the
     * presenter's data and in the header image.
     */
    private void onPicUploaded(RecommendDataPicUploadObject object) {
        presenter.getRecommendData().setAvatar(object.getUrl());
        showAvatar(object.getUrl());
    }

    /**
     * Called from the video task's own success callback after the cover URL is stored, so the
     * video and cover URLs are set together.
     */
    private void onVideoUploaded(RecommendDataVideoUploadObject object) {
        presenter.getRecommendData().setVideo(object.getUrl());
        presenter.getRecommendData().setImg(object.getCoverImg());
        showVideo(object.getUrl(), object.getCoverImg());
    }

    private void showAvatar(String url) {
        // Loads the avatar cropped to a circle, with the empty-head drawable as the placeholder.
        Glide.with(context).load(url).transform(new CircleCropTransform(context))
                .placeholder(R.drawable.decoration_yingxiao_icon_empty_head_view)
                .into(ivRecommendDataHead);
    }

    private void showVideo(String url, String coverUrl) {
        // Chooses between the preview and the upload button by the cover URL alone. url is not
        // read, so a video without a cover is shown as absent.
        if (TextUtils.isEmpty(coverUrl)) {
            llCurrentVideo.setVisibility(View.GONE);
            llUploadVideoWrapper.setVisibility(View.VISIBLE);
        } else {
            llCurrentVideo.setVisibility(View.VISIBLE);
            llUploadVideoWrapper.setVisibility(View.GONE);
            Glide.with(context).load(coverUrl).placeholder(R.drawable.ls_default_icon).into(ivCurrentVideo);
        }
    }

    @Override
    public void setUserInfo(DecorationDeptRoleInfoModel.DecorationUserRoleDeptResult userRoleDeptResult) {
        // The account's head picture becomes the recommendation avatar, overwriting any avatar
        // already set.
        presenter.getRecommendData().setAvatar(userRoleDeptResult.getHeadPicUrl());
        showAvatar(userRoleDeptResult.getHeadPicUrl());
    }

    /**
     * Upload task for the chosen video. It supplies the local path and the VIDEO type, and on
     * success stores the cover URL from the result before passing itself to onVideoUploaded.
     */
    public class RecommendDataVideoUploadObject extends UploadTask implements MonitorResponse {
        public Photo photo;
        public String coverImg;

        /**
         * @param manager 上传管理
         * @param photo   本地文件对象
         */
        public RecommendDataVideoUploadObject(UploadManager manager, Photo photo) {
            super(manager);
            this.photo = photo;
        }

        @Override
        public String getFilePath() {
            return photo.path;
        }

        @Override
        public FileType getFileType() {
            return FileType.VIDEO;
        }

        @Override
        public void onUploadSucceed(DownloadResult result) {
            super.onUploadSucceed(result);
            setCoverImg(result.getVideoCoverUrl());
            onVideoUploaded(RecommendDataVideoUploadObject.this);
        }

        @Override
        public void onUploadCanceled(DownloadResult result) {

        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }
    }

    /**
     * Upload task for the chosen picture. It adds no success handling of its own; the activity's
     * listener reads its URL when the status changes.
     */
    public class RecommendDataPicUploadObject extends UploadTask implements MonitorResponse {

        public Photo photo;

        /**
         * @param manager 上传管理
         * @param photo   本地文件对象
         */
        public RecommendDataPicUploadObject(UploadManager manager, Photo photo) {
            super(manager);
            this.photo = photo;
        }

        @Override
        public String getFilePath() {
            return photo.path;
        }

        @Override
        public FileType getFileType() {
            return FileType.PHOTO;
        }

        @Override
        public void onUploadSucceed(DownloadResult result) {
            super.onUploadSucceed(result);

        }

        @Override
        public void onUploadCanceled(DownloadResult result) {

        }
    }

    private void uploadVideo(Photo video) {
        // The file size is read on an io thread and checked on the main thread, where the toast,
        // the progress display and the task start happen.
        Observable.just(video)
                .map(new Function<Photo, Long>() {
                    @Override
                    public Long apply(Photo video) throws Exception {
                        long length = new File(video.path).length();
                        return length;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long length) throws Exception {
                        // The limit is 15 × 1024 × 1024 = 15,728,640 bytes, so a 16,000,000-byte
                        // file is rejected with a toast and never uploaded.
                        if (length > 15 * 1024 * 1024) {
                            showToast("请选择15M以内的视频");
                        } else {
                            showLoadingProgress();
                            new RecommendDataVideoUploadObject(uploadManager, video).start();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure while reading the size is logged and its message shown as a
                        // toast, and no upload starts.
                        AppLog.debug("handleRecommendVideo", throwable);
                        showToast(throwable.getMessage());
                    }
                });
    }
}
