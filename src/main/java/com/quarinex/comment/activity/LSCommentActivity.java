/*
 * A comment screen where the user types text and attaches up to nine photos or videos from the
 * album, shown in a three-column grid with a trailing add cell. Picked items go through
 * UploadTask, which lists each item at once, re-encodes images wider than the screen off the main
 * thread, and then starts uploads for every entry not yet started. Upload callbacks record each
 * entry's status and call onUploadFinished, which submits the comment if one is pending. The
 * shared flag submitting is set by showLoadingProgress and is what lets a commit tapped during
 * uploads finish later. The presenter reports the result through onFeedbackSuccess or
 * onFeedbackError.
 */
package com.quarinex.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.model.Photo;
import com.quarinex.comment.R;
import com.quarinex.comment.R2;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.comment.model.ModuleNameModel;
import com.quarinex.comment.presenter.LSCommentContract;
import com.quarinex.comment.presenter.LSCommentPresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import imageutil.ImageUtils;

import app.zensalia.FileUpDownloadApi;

import transfer.DownloadResult;
import transfer.FileType;

import route.Route;

import toast.ToastUtils;

import storage.UriUtils;

import transfercallback.UploadCallback;

import util.SpUtil;
import titlebar.TitleBarHelper;

import java.util.ArrayList;

import dialog.ConfirmCallback;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

@Route(path = "comment")
public class LSCommentActivity extends BSBaseActivity<LSCommentContract.View, LSCommentPresenter> implements LSCommentContract.View {
    /**
     * Request code passed to the album picker in openAlbum and matched in onActivityResult.
     */
    public static final int REQ_ALBUM = 100;

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.ll_title_bar)
    public LinearLayout llTitleBar;
    @BindView(R2.id.content)
    public EditText content;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.commit)
    public TextView commit;

    /**
     * Read from the intent in onCreate; when both title and link are non-empty, submitComment
     * attaches them as JSON.
     */
    public String title;// 标题
    public String link;

    public PicAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Parsed from the "module_name" preference in buildShareTitle; a failed parse keeps the
     * previous value.
     */
    public ModuleNameModel moduleName;
    /**
     * Passed to the picker as the pick limit and used by getItemCount to cap the grid.
     */
    public int maxCount = 9;// 上传的图片最大数量
    /**
     * Backs the grid; entries are added on the main thread through appendEntry and removed by the
     * delete dialog.
     */
    public ArrayList<BBSSharePicEntry> entries = new ArrayList<>();// 选择的图片

    /**
     * Width threshold above which resizeEntryImage re-encodes an image before upload.
     */
    public int screenWidth = DeviceInfo.getScreenWidth();

    /**
     * True from any showLoadingProgress call until feedback returns, all uploads fail, a dialog is
     * cancelled or the list empties; publishIfUploaded does nothing while it is false.
     */
    public boolean submitting = false;

    /**
     * Created with the activity, so its messages run on the activity's thread and can touch the
     * adapter.
     */
    public Handler uiHandler = new UploadHandler();

    public ArrayList<ModuleNameModel.ModuleNameInfo> moduleNames = new ArrayList<>();

    @Override
    public LSCommentPresenter createPresenter() {
        return new LSCommentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * A null intent ends here, and resultCode is not checked, so only the presence of data
     * decides.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == REQ_ALBUM) {
            handleAlbumResult(data);
        }
    }

    /**
     * A missing or empty "data_album_media" list makes toBbsEntries return null, so nothing is
     * started.
     */
    public void handleAlbumResult(Intent data) {
        ArrayList<BBSSharePicEntry> photos =
                toBbsEntries(data.getParcelableArrayListExtra("data_album_media"));

        if (photos != null && !photos.isEmpty()) {
            uploadEntries(photos);
        }
    }

    /**
     * AsyncTask takes varargs, hence the array; the thread pool executor lets this batch run
     * alongside other tasks instead of queuing on the serial default.
     */
    public void uploadEntries(ArrayList<BBSSharePicEntry> entries) {
        BBSSharePicEntry[] params = entries.toArray(new BBSSharePicEntry[entries.size()]);
        new UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Returns null rather than an empty list for no input, so callers test for null.
     */
    public ArrayList<BBSSharePicEntry> toBbsEntries(ArrayList<Photo> result) {
        if (result == null || result.isEmpty()) {
            return null;
        }
        ArrayList<BBSSharePicEntry> entries = new ArrayList<>();
        for (Photo photo : result) {
            BBSSharePicEntry entry = new BBSSharePicEntry(photo.mediaType, photo.getMediaUri());
            // A video gets a second entry with the same type and uri. Its status also counts
            // towards success, failure and "uploading".
            if (photo.isVideo()) {
                entry.extEntry = new BBSSharePicEntry(photo.mediaType, photo.getMediaUri());
            }
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Wraps plain URIs one to one; null or empty input gives null, as in toBbsEntries.
     */
    public ArrayList<BBSSharePicEntry> uriListToEntries(ArrayList<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return null;
        }
        ArrayList<BBSSharePicEntry> entries = new ArrayList<>();
        for (Uri uri : uris) {
            entries.add(new BBSSharePicEntry(uri));
        }
        return entries;
    }

    /**
     * Notifies the whole adapter, so every status change rebinds every grid cell.
     */
    public void updateEntryStatus(BBSSharePicEntry entry, int progress, int status) {
        entry.setProgress(progress);
        entry.setUploadStatus(status);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTitleBarStyle(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setTitleBar(titleBarLayout, this, "吐槽", null, true);

        // Either extra may be absent; buildShareTitle and the JSON title run only when both are
        // present.
        title = getIntent().getStringExtra("title");
        link = getIntent().getStringExtra("link");

        adapter = new PicAdapter(this);
        // Three columns, with each image cell loaded at 300 by 300 in the adapter.
        layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a submit is pending, a tap only shows the loading indicator again instead
                // of starting a second submit.
                if (submitting) {
                    showLoadingProgress();
                    return;
                }
                // Whitespace-only text is refused here as well, since the button's state before
                // the first edit comes from the layout, not the watcher.
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtils.show(getEntryContext(LSCommentActivity.this), "请填写内容");
                } else {
                    onCommitClicked();
                }
            }
        });

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text decides the state, so spaces alone keep the button grey and
                // unclickable.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    commit.setClickable(false);
                    commit.setBackgroundResource(R.drawable.rect_grey);
                } else {
                    commit.setClickable(true);
                    commit.setBackgroundResource(R.drawable.rect_yellow);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL is optional; Monitor receives null when the extra or intent is missing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.comment.activity.LSCommentActivity",
                "com.quarinex.comment.activity.LSCommentActivity", "onResume", false, new Object[0], null, void.class,
                0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Turns progress messages posted from upload callbacks into status updates on the handler's
     * thread.
     */
    public class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only the progress message (what 1000, entry in obj) is handled: arg1 is the percent
            // and arg2 the status. Progress arriving after the upload ended (success or failure
            // set directly) is stale and dropped.
            if (msg.what == 1000 && msg.obj instanceof BBSSharePicEntry && ((BBSSharePicEntry) msg.obj).uploading()) {
                updateEntryStatus((BBSSharePicEntry) msg.obj, msg.arg1, msg.arg2);
            }
        }
    }

    /**
     * Runs in two passes so selected items appear in the grid before the slower resize work, and
     * starts uploads only after all resizing is done.
     */
    public class UploadTask extends AsyncTask<BBSSharePicEntry, BBSSharePicEntry, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(BBSSharePicEntry... params) {
            // 先展示选中的图片，再压缩过宽的图片
            for (BBSSharePicEntry entry : params) {
                // An entry is shown if it has either a local URI or an uploaded web URL.
                if (entry != null && (entry.rawUri != null || !TextUtils.isEmpty(entry.picWebUrl))) {
                    publishProgress(entry);
                }
            }
            // Only local entries not yet uploaded are resized; entries with a web URL keep their
            // file as is.
            for (BBSSharePicEntry entry : params) {
                if (entry != null && entry.rawUri != null) {
                    if (TextUtils.isEmpty(entry.picWebUrl)) {
                        resizeEntryImage(entry);
                    }
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(BBSSharePicEntry... values) {
            super.onProgressUpdate(values);
            // Each publishProgress call passes a single entry, so only the first value is read.
            BBSSharePicEntry entry = values[0];
            appendEntryFromTask(LSCommentActivity.this, entry);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs after every resize in this batch, so uploads read the final uploadUri;
            // uploadPendingEntries walks the whole list but skips entries already started.
            uploadPendingStatic(LSCommentActivity.this);
        }
    }

	/**
	 * Returns the context field inherited from the base activity.
	 */
	public static Context getEntryContext(LSCommentActivity activity) {
		return activity.context;
	}

	public class PicViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView statusText;
        public ImageView deleteButton;

        public PicViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.share_pic);
            statusText = (TextView) itemView.findViewById(R.id.tv_upload_status);
            deleteButton = (ImageView) itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Shows one cell per entry plus an add cell at the end until the list reaches the limit.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.comment_pic_item, parent, false);
            PicViewHolder holder = new PicViewHolder(convertView);
            return holder;
        }

        @Override
        public int getItemCount() {
            if (entries != null && !entries.isEmpty()) {
                // With 0 entries the grid has 1 cell (add only); with 4 it has 5; with 9 it has 9
                // and no add cell.
                return entries.size() < maxCount ? entries.size() + 1 : maxCount;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PicViewHolder viewHolder = (PicViewHolder) holder;
            // Uses the literal 9, which equals maxCount here; with 9 entries position 8 binds a
            // photo instead of the add cell.
            boolean isFull = entries!=null && entries.size() == 9;
            if (position == getItemCount() - 1 && !isFull) {
                // The add cell: a placeholder image with caching off, no status text or delete
                // button, and a tap opens the album.
                Glide.with(getEntryContext(LSCommentActivity.this))
                        .load("fake")
                        .placeholder(R.drawable.no_pic)
                        .override(300, 300)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(viewHolder.image);
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlbum();
                    }
                });
            } else {
                final BBSSharePicEntry entry = entries.get(position);
                // A local URI is preferred, so a picked image shows from the device even after
                // upload; the web URL is used only when there is no local URI.
                String url = entry.rawUri != null ? String.valueOf(entry.rawUri) : "";
                if (TextUtils.isEmpty(url)) {
                    url = entry.picWebUrl;
                }
                Glide.with(getEntryContext(LSCommentActivity.this))
                        .load(url)
                        .placeholder(R.drawable.ls_empty_menu)
                        .override(300, 300)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(viewHolder.image);
                // Labels need both the entry and its extra entry: hidden only when both succeeded,
                // "failed" if either failed, otherwise "uploading".
                if (entry.uploadSuccess() && entry.uploadExtSuccess()) {
                    viewHolder.statusText.setVisibility(View.GONE);
                } else if (entry.uploadFail() || entry.uploadExtFail()) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText("上传失败");
                } else {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText("上传中");
                }
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseConfirmDialog.newInstance("提示", "确定要删除这张照片吗？", true,
                                new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Removes by identity and redraws, so the grid positions
                                        // shift to close the gap.
                                        entries.remove(entry);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show(getSupportFragmentManager(), "logout_dialog");
                    }
                });
            }
        }

    }

    /**
     * Checks in order: no pictures submits at once; all failed stops; any still uploading marks
     * the submit pending and restarts unsent uploads so the last callback submits; all done with
     * some failures asks first; otherwise submits.
     */
    public void onCommitClicked() {
        if (entries == null || entries.isEmpty()){
            showLoadingProgress();
            submitComment();
            return;
        }
        // Tested before anyUploading, and it looks only at each main entry, not its extra entry.
        if (allUploadsFailed()) {
            submitting = false;
            ToastUtils.show(context, "图片上传失败,请重试");
            return;
        }
        if (anyUploading()) {
            ToastUtils.show(context, "图片上传中,请稍等");
            showLoadingProgress();
            // showLoadingProgress has just set submitting, so the next terminal upload callback
            // reaches publishIfUploaded and can submit.
            uploadPendingEntries();
            return;
        }
        if (hasPartialFailures()) {
            BaseConfirmDialog.newInstance("提示", "部分图片未成功上传，是否确认发布？", true,
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            showLoadingProgress();
                            submitComment();
                        }

                        @Override
                        public void onCancel() {
                            // Cancel clears the pending flag so the commit button works again.
                            submitting = false;
                        }
                    }).show(getSupportFragmentManager(), "null");
            return;
        }
        showLoadingProgress();
        submitComment();
    }

	/**
	 * Sends the text, a comma list of uploaded URLs (empty when no pictures) and, if title and
	 * link exist, a JSON object holding the built title and the link.
	 */
	private void submitComment() {
		String picUrl = "";
        if (entries != null && !entries.isEmpty()) {
            picUrl = buildUploadedUrls();
        }
        String totalTitle = "";
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)){
            ModuleNameModel.ModuleNameInfo moduleNameInfo = new ModuleNameModel.ModuleNameInfo();
            moduleNameInfo.setTitle(buildShareTitle(link));
            moduleNameInfo.setLink(link);
            totalTitle = JSON.toJSONString(moduleNameInfo);
        }
        // The outcome comes back through onFeedbackSuccess or onFeedbackError.
        presenter.submitFeedback(content.getText().toString(), picUrl, totalTitle);
	}

    /**
     * Called from every terminal upload callback: success, failure and cancel.
     */
    public static void onUploadFinished(LSCommentActivity act) {
        act.publishIfReady();
    }

    public static void submitConfirmed(LSCommentActivity act) {
        act.submitComment();
    }

    /**
     * An image wider than screenWidth is decoded and saved again, and uploadUri is switched to the
     * saved copy; narrower images keep their file. For example, with screenWidth 1080 a
     * 4000-pixel-wide image is re-encoded, while an 800-pixel one is not.
     */
    private void resizeEntryImage(BBSSharePicEntry entry) {
        if (entry == null || entry.uploadUri == null) {
            return;
        }
        Uri srcUri = entry.uploadUri;
        // The size is read from the file path, so this needs a URI that UriUtils can map to a
        // file.
        String path = UriUtils.getFilePath(context, srcUri);
        int[] size = ImageUtils.getImageSize(path);
        if (size[0] > screenWidth) {
            Bitmap bm = ImageUtils.decodeBitmap(context, srcUri);
            if (bm != null) {
                entry.width = bm.getWidth();
                entry.height = bm.getHeight();
            }
            // If the save returns null, uploadUri keeps pointing at the original file.
            Uri dstUri = ImageUtils.saveBitmap(getApplicationContext(), bm, true);
            if (dstUri != null) {
                entry.uploadUri = dstUri;
            }
        }
        // If decoding did not set a size, the measured size from the file is used instead.
        if (entry.width == 0 || entry.height == 0) {
            entry.width = size[0];
            entry.height = size[1];
        }
    }

    /**
     * Reached only through onProgressUpdate, which runs on the main thread, so the list and
     * adapter change there.
     */
    private void appendEntry(BBSSharePicEntry entry) {
        entries.add(entry);
        adapter.notifyDataSetChanged();
    }

    public static void appendEntryFromTask(LSCommentActivity act, BBSSharePicEntry entry) {
        act.appendEntry(entry);
    }

    public static void uploadPendingStatic(LSCommentActivity act) {
        act.uploadPendingEntries();
    }

    /**
     * Visits every entry; uploadEntry skips ones already started or finished, so calling this
     * again does not upload an entry twice.
     */
    private void uploadPendingEntries() {
        for (BBSSharePicEntry entry : entries) {
            uploadEntryIfNew(entry);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void uploadEntryIfNew(BBSSharePicEntry entry) {
        if (entry == null) {
            return;
        }
        uploadEntry(entry);
        // A video's extra entry is uploaded as its own file and tracked with its own status.
        if (entry.extEntry != null) {
            uploadEntry(entry.extEntry);
        }
    }

    /**
     * Status values set in this method: 1 before the upload starts, 2 in progress messages, 3 on
     * success with a URL, 4 on failure, cancel or an empty URL; progress is then 100 or -100.
     */
    private void uploadEntry(final BBSSharePicEntry bbsEntry) {
        if (bbsEntry.startUploaded() || bbsEntry.uploadSuccess()) {
            return;
        }
        updateEntryStatus(bbsEntry, 0, 1);
        FileUpDownloadApi.getInstance().getUploadManager().upload(FileType.PHOTO, bbsEntry.uploadUri.getPath(), new UploadCallback() {
            @Override
            public void onUploadTaskCreated(DownloadResult downloadResult, String s) {

            }

            @Override
            public void onUploadProgress(DownloadResult downloadResult, long l, long l1, int i) {
                // The percent is computed in long before the cast, e.g. 512000 of 1024000 bytes
                // gives 50; the handler drops it once the entry has left the uploading state.
                Message message = uiHandler.obtainMessage(1000, (int) (l * 100 / l1), 2, bbsEntry);
                uiHandler.sendMessage(message);
            }

            @Override
            public void onUploadSucceed(DownloadResult downloadResult) {
                // A success reply without a URL counts as a failure, with status 4 and progress
                // -100.
                int status = 4;
                bbsEntry.picWebUrl = downloadResult.url;
                if (!TextUtils.isEmpty(bbsEntry.picWebUrl)) {
                    status = 3;
                }
                updateEntryStatus(bbsEntry, TextUtils.isEmpty(bbsEntry.picWebUrl) ? -100 : 100, status);
                // The status is final before this call, so the checks in publishIfUploaded see
                // this entry as done.
                onUploadFinished(LSCommentActivity.this);
            }

            @Override
            public void onUploadFailed(int i, String s) {
                updateEntryStatus(bbsEntry, -100, 4);
                onUploadFinished(LSCommentActivity.this);
            }

            @Override
            public void onUploadCanceled(DownloadResult downloadResult) {
                updateEntryStatus(bbsEntry, -100, 4);
                onUploadFinished(LSCommentActivity.this);
            }
        });

    }

    /**
     * Returns true for an empty list and looks only at each main entry's status, e.g. a video
     * whose extra entry failed but main entry succeeded is not counted as failed.
     */
    private boolean allUploadsFailed() {
        for (BBSSharePicEntry entry : entries) {
            if (!entry.uploadFail()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFeedbackSuccess() {
        // Clears the pending flag and closes the screen after the toast.
        showToast("评论成功");
        submitting = false;
        finish();
    }

    @Override
    public void onFeedbackError(String errMsg) {
        // Keeps the screen and its entries so the user can commit again.
        showToast(errMsg);
        submitting = false;
    }

    /**
     * An entry counts as uploading if either it or its extra entry is still uploading.
     */
    private boolean anyUploading() {
        for (BBSSharePicEntry entry : entries) {
            if (entry.uploading() || entry.extUploading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entry is done when it or its extra entry failed, or both succeeded. For three entries
     * with two successes and one failure, finished is 3 and failed 1, so this is true; if one is
     * still uploading, finished is 2 and it is false.
     */
    private boolean hasPartialFailures() {
        int finished = 0;
        int failed = 0;
        for (BBSSharePicEntry entry : entries) {
            boolean done = entry.uploadFail() || entry.uploadExtFail()
                    || (entry.uploadSuccess() && entry.uploadExtSuccess());
            if (done) {
                finished++;
            }
            if (entry.uploadFail() || entry.uploadExtFail()) {
                failed++;
            }
        }
        return finished == entries.size() && failed > 0;
    }

    /**
     * If every picture was deleted, the pending submit is cleared and the loading indicator hidden
     * instead of submitting.
     */
    private void publishIfReady() {
        if (entries.size() == 0){
            submitting = false;
            hideLoadingProgress();
            return;
        }
        publishIfUploaded();
    }

    /**
     * Acts only while a submit is pending; if uploads are still running none of the branches
     * matches, and a later upload callback checks again.
     */
    private void publishIfUploaded() {
        if (!submitting) {
            return;
        }
        if (allUploadsSucceeded()) {
            submitComment();
            return;
        }
        if (allUploadsFailed()) {
            submitting = false;
            hideLoadingProgress();
            ToastUtils.show(context, "图片上传失败，请重试");
            return;
        }
        if (hasPartialFailures()) {
            // The indicator is hidden for the dialog; confirming shows it again, which sets
            // submitting back to true before the submit.
            hideLoadingProgress();
            // Any exception from showing the dialog ends the pending submit, so an upload callback
            // cannot crash the screen and commit can be tried again.
            try {
                BaseConfirmDialog.newInstance("提示", "部分图片未成功上传，是否确认发布？", true,
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                showLoadingProgress();
                                submitConfirmed(LSCommentActivity.this);
                            }

                            @Override
                            public void onCancel() {
                                submitting = false;
                            }
                        }).show(getSupportFragmentManager(), "null");
            } catch (Exception ignored) {
                submitting = false;
            }
        }
    }

    /**
     * Starts at true, so an empty list counts as all succeeded; each entry needs both its main and
     * extra uploads to have succeeded.
     */
    private boolean allUploadsSucceeded() {
        boolean success = true;
        for (BBSSharePicEntry entry : entries) {
            success = success && entry.uploadSuccess() && entry.uploadExtSuccess();
        }
        return success;
    }

    /**
     * Joins the web URLs of entries whose main upload succeeded, in list order: entries A
     * succeeded, B failed, C succeeded give "urlA,urlC".
     */
    private String buildUploadedUrls() {
        StringBuilder sb = new StringBuilder();
        for (BBSSharePicEntry entry : entries) {
            if (!entry.uploadSuccess()) {
                continue;
            }
            // A comma is added only once something is in the builder, so there is no leading
            // comma.
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(entry.picWebUrl);
        }
        return sb.toString();
    }

    /**
     * Passes the current local URIs and maxCount to the picker; the picked media comes back
     * through onActivityResult with REQ_ALBUM.
     */
    public void openAlbum() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (BBSSharePicEntry entry : entries) {
            uris.add(entry.rawUri);
        }
        AlbumGalleryActivity.startMultiplePick(this, REQ_ALBUM, maxCount, uris);
    }

    @Override
    public void showLoadingProgress() {
        // Every show of the loading indicator also marks a submit as pending, which is how upload
        // callbacks know to submit.
        super.showLoadingProgress();
        submitting = true;
    }

    /**
     * 拼接模块名称
     */
    private String buildShareTitle(String link) {
        // The stored JSON is parsed only when it is longer than 10 characters; the first module
        // whose link is a substring of the given link prefixes its title. For example, module
        // title "Mall" and title "Order" give "Mall_Order"; with no match the plain title is
        // returned.
        String buildTitle = title;
        String json = SpUtil.getString("module_name");
        if (!TextUtils.isEmpty(json) && json.length() > 10) {
            try {
                moduleName = JSON.parseObject(json, ModuleNameModel.class);
            } catch (Exception ignored) {
            }
        }
        if (moduleName != null && moduleName.getData() != null && moduleName.getData().getContent() != null) {
            moduleNames = moduleName.getData().getContent();
            for (ModuleNameModel.ModuleNameInfo moduleNameInfo : moduleNames) {
                if (link.contains(moduleNameInfo.getLink())) {
                    buildTitle = moduleNameInfo.getTitle() + "_" + title;
                    break;
                }
            }
        }
        return buildTitle;
    }
}
