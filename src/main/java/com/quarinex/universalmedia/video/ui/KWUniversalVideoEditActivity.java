/*
 * Lets the user pick a time window of a video file and returns it to the calling activity. The
 * window is at most the requested length and is widened to at least five seconds. Scrolling a
 * horizontal strip of frame thumbnails moves the window's start (startPosition), and a range
 * slider trims startOffset and endOffset inside it. Playback is kept looping inside the trimmed
 * window through the player's progress events. Pressing finish either returns the original path
 * with start and end times when cropBackground is set, or runs the VideoEditor crop into a fresh
 * output file. Either way, the result is delivered as a single Photo under Intent.EXTRA_STREAM.
 */
package com.quarinex.universalmedia.video.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.album.model.Photo;
import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.universalmedia.R;
import com.yqritc.scalablevideoview.ScalableVideoView;

import editor.VideoEditorFactory;
import media.MediaSizeUtils;
import media.VideoEditor;
import storage.FileCopyUtils;
import thumbnail.ThumbnailLoader;
import util.ToastUtils;
import util.VideoPathUtils;
import video.player.ScalableVideoPlayer;
import video.player.VideoControl;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class KWUniversalVideoEditActivity extends UniversalBaseActivity implements VideoControl.PlayEventListener {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Milliseconds trimmed off the front and back of the window by the range slider, each a
     * multiple of stepValue.
     */
    private int startOffset, endOffset;
    /**
     * Window length in ms, taken from the extra in seconds and then clamped to the video's
     * duration in initData.
     */
    private int cropDurationMs;
    /**
     * Requested length in ms before clamping, used only for the "max time" label.
     */
    private int maxDurationMs;
    private FrameAdapter adapter;
    /**
     * Milliseconds per slider step, cropDurationMs divided by sliderSteps; for a 15000 ms window
     * this is 150.
     */
    private int stepValue;
    private String outputPath;
    private ImageView hintImage;
    private TextView finishButton;
    private ScalableVideoPlayer player;
    private ScalableVideoView videoView;
    private RangeSlider rangeSlider;
    private FrameLayout picsCover;
    private String videoPath;
    private int videoDuration;
    private TextView selectTimeText;
    private TextView maxTimeText;
    /**
     * When true, no file is cut and the original path is returned with the chosen times.
     */
    private boolean cropBackground;
    /**
     * Set while a crop is pending so onResume does not restart playback underneath the progress
     * dialog.
     */
    private boolean isCropping;

    private ThumbnailLoader<Bitmap> thumbnailLoader = new ThumbnailLoader<>();
    private VideoEditor cropper = VideoEditorFactory.create();
    private ProgressDialog progressDialog;
    private MediaSizeUtils frameExtractor = new MediaSizeUtils();

    private final int sliderSteps = 100;
    private final int indicatorThresholdMs = 12000;
    private final int minCropMs = 5000;
    private final int thumbCountDivisor = 10;
    /**
     * Number of frame thumbnails in the strip; zero until the deferred layout task in setupViews
     * sets it, so the adapter starts empty.
     */
    private int thumbCount;
    private ImageView indicatorImage;
    /**
     * Millisecond position of the window's left edge, set from the thumbnail strip scroll; all
     * offsets and progress values are measured from it.
     */
    private int startPosition;

    /**
     * The cropLength argument is in seconds, and initData rejects zero or negative values with an
     * exception.
     */
    public static void startCropActivity(Activity activity, String videoPath, int cropLength, boolean cropBackground, int requestCode) {
        Intent intent = new Intent(activity, KWUniversalVideoEditActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_crop_duration", cropLength);
        intent.putExtra("video_crop_background", cropBackground);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        videoPath = getIntent().getStringExtra("video_path");
        cropDurationMs = getIntent().getIntExtra("video_crop_duration", 0);
        cropBackground = getIntent().getBooleanExtra("video_crop_background", false);

        if (cropDurationMs <= 0) {
            throw new IllegalArgumentException("video crop length is <= 0");
        }
        // Example: an extra of 15 becomes 15000 ms; if the video is only 9000 ms long, the next
        // lines clamp the window to 9000 and stepValue becomes 90.
        cropDurationMs = secondsToMillis(cropDurationMs);
        maxDurationMs = cropDurationMs;
        startPosition = 0;
        videoDuration = MediaSizeUtils.getDuration(videoPath);

        cropDurationMs = Math.min(videoDuration, cropDurationMs);

        stepValue = cropDurationMs / sliderSteps;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kw_universal_video_edit;
    }

    @Override
    public void initView(View contentView) {
        hintImage = findViewById(R.id.tv_video_hint);
        finishButton = findViewById(R.id.finish_video);
        videoView = (ScalableVideoView) findViewById(R.id.video_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rangeSlider = (RangeSlider) findViewById(R.id.range_slider);
        picsCover = (FrameLayout) findViewById(R.id.video_pics_cover);
        indicatorImage = (ImageView) findViewById(R.id.video_pic_indicator);
        player = new ScalableVideoPlayer.Builder().setAutoPlay(true).setView(videoView).setListener(this).build();

        // The playback indicator is shown only for windows of 12 seconds or more.
        if (cropDurationMs < indicatorThresholdMs) {
            indicatorImage.setVisibility(View.GONE);
        } else {
            indicatorImage.setVisibility(View.VISIBLE);
        }

        selectTimeText = findViewById(R.id.select_time);
        maxTimeText = findViewById(R.id.max_time);
        hintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTempFile();
                finish();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
                // Raising the flag before the dialog appears keeps onResume from replaying the
                // video while the crop runs.
                isCropping = true;
                showLoading();
                // The crop is started through runDelayed with a 100 ms delay rather than inline.
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropVideo();
                    }
                }, 100L);
            }
        });
    }

    @Override
    public void onBackPressed() {
        clearTempFile();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.onDestroy();
        if (cropper != null) {
            cropper.cancel();
        }
        thumbnailLoader.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isCropping) {
            player.resumeOrPlay(videoPath);
        }
    }

    /**
     * Converts the strip's accumulated horizontal scroll into a window start in ms, and seeks only
     * when scrolling stops.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int totalDx = 0;
            private int offsetMs = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    seekVideo(offsetMs, startOffset, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDx += dx;
                // One thumbnail width stands for a tenth of the window. Example: a 15000 ms
                // window, a 1000 px cover and a 250 px total scroll give 1500 ms per 100 px frame,
                // so offsetMs is 3750.
                int oneSecond = cropDurationMs / thumbCountDivisor;
                offsetMs = (int) (totalDx * 1.0f * oneSecond / calcFrameWidth());
            }
        });
    }

    private void clearTempFile() {
        FileCopyUtils.deleteFile(outputPath);
    }

    /**
     * Returns the pixel span that stands for minCropMs on the slider, minus both thumb handles.
     * Example: a 1000 px cover, a 15000 ms window and 20 px thumbs give 333 - 40 = 293. Windows of
     * five seconds or less use the full cover width.
     */
    private int calcThumbWidth(int cropDurationMs) {
        int thumbWidth = rangeSlider.getThumbWidth();
        int recyclerWidth = picsCover.getWidth();
        if (cropDurationMs > this.minCropMs) {
            float percent = minCropMs * 1.0f / cropDurationMs;
            recyclerWidth = (int) (picsCover.getWidth() * percent);
        }
        return recyclerWidth - thumbWidth * 2;
    }

    /**
     * Ten frames exactly fill the cover width, which matches the ten-part division used for scroll
     * and thumbnail timing.
     */
    private int calcFrameWidth() {
        return picsCover.getWidth() / thumbCountDivisor;
    }

    /**
     * Wraps the single result in an ArrayList because putParcelableArrayListExtra requires one;
     * duration is derived as end minus start in ms.
     */
    private void setCropResult(String localPath, long start, long end) {
        Photo photo = new Photo(null, localPath, 1);
        photo.startTime = start;
        photo.endTime = end;
        photo.duration = end - start;
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Collections.singletonList(photo))));
        finish();
    }

    /**
     * Empties the output's parent directory of earlier results before use, then creates the
     * directory if it does not exist yet.
     */
    private void prepareOutputPath() {
        outputPath = VideoPathUtils.getCropOutputPath(this);
        File file = new File(outputPath).getParentFile();
        FileCopyUtils.clearDirectory(file);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FrameAdapter(this);
        recyclerView.setAdapter(adapter);

        attachScrollListener();

        prepareOutputPath();

        final DecimalFormat formatter = new DecimalFormat("#.0");
        // maxDurationMs always comes from whole seconds, so the integer division loses nothing
        // here; 15000 formats as "15.0".
        maxTimeText.setText(getString(R.string.tm_album_max_time, formatter.format(maxDurationMs / 1000)));
        selectTimeText.setText(getString(R.string.tm_album_select_time, formatter.format(cropDurationMs / 1000.0f)));
        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {

            // left and right are slider step indices on a 0 to sliderSteps scale. Example: with
            // stepValue 150, left 10 and right 90 give a startOffset of 1500, an endOffset of 1500
            // and a label of 12.0 s. The label never shows less than 5 s, and playback is forced
            // back to the new trimmed start.
            @Override
            public void onRangeChanged(RangeSlider slider, int left, int right) {
                startOffset = left * (stepValue);
                endOffset = (sliderSteps - right) * stepValue;
                float duration = cropDurationMs - (sliderSteps - right + left) * stepValue;
                duration = duration / 1000.0f;
                if (duration < 5.0f) {
                    duration = 5.0f;
                }
                selectTimeText.setText(getString(R.string.tm_album_select_time, formatter.format(duration)));
                seekVideo(startPosition, startOffset, true);
            }

            @Override
            public void onRangeStart() {

            }

            @Override
            public void onRangeEnd() {
            }
        });

        // Deferred until after the views are laid out, so that the cover and recycler widths read
        // by calcThumbWidth and calcFrameWidth are real.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // calculate thumb count
                        if (videoDuration <= cropDurationMs) {
                            thumbCount = thumbCountDivisor;
                        } else {
                            // Each thumbnail covers a tenth of the window, and a partial remainder
                            // gets one more thumbnail. Example: a 40000 ms video and a 15000 ms
                            // window give 1500 ms per frame, so 26 full frames plus one for the
                            // 1000 ms remainder make 27.
                            int oneSecond = cropDurationMs / thumbCountDivisor;
                            thumbCount = (videoDuration / oneSecond) + (videoDuration % oneSecond > 0 ? 1 : 0);
                        }
                        adapter.notifyDataSetChanged();

                        rangeSlider.setMinPx(calcThumbWidth(cropDurationMs));
                    }
                });
            }
        });
    }

    /**
     * Builds the final [start, end] in ms from the scroll position and slider offsets, enforces
     * the minimum length, then returns or crops.
     */
    private void cropVideo() {
        long start = startPosition;
        if (startOffset > 0) start += startOffset;
        // The end of the untrimmed window is clamped to the video's end before endOffset is taken
        // off.
        long end = Math.min(Math.max(0, startPosition + cropDurationMs), videoDuration);
        if (endOffset > 0) end -= endOffset;

        // check crop duration
        if (cropDurationMs > (minCropMs + 50)) {
            // Widens the range by 50 ms on each side per pass until it reaches minCropMs. Example:
            // start 6000 and end 9000 in a 15000 ms window take 20 passes and end at 5000 and
            // 10000.
            while (end - start < minCropMs) {
                if (start > 50) {
                    start -= 50;
                }
                if (cropDurationMs - end > 50) {
                    end += 50;
                }
            }
        }

        if (cropBackground) {
            isCropping = false;
            hideLoading();
            setCropResult(videoPath, start, end);
        } else {
            // The listener's callbacks are moved onto the UI thread before they touch the dialog,
            // player or result.
            cropper.crop(mContext, videoPath, outputPath, start, end, new VideoEditor.VideoEditListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onSuccess(final String path, final long start, final long end) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isCropping = false;
                            hideLoading();
                            // Uses the path and times reported by the editor rather than the
                            // locally computed start and end.
                            setCropResult(path, start, end);
                        }
                    });
                }

                @Override
                public void onError(final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isCropping = false;
                            hideLoading();
                            // On failure, playback resumes, the partial output file is deleted and
                            // a toast appears only when a message was given.
                            player.resume();
                            clearTempFile();
                            if (message != null) {
                                ToastUtils.show(mContext, message);
                            }
                        }
                    });
                }
            });
        }
    }

    private int secondsToMillis(int seconds) {
        return (int) TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so calling this with no dialog is
     * harmless.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Does nothing when a dialog is already visible, so repeated finish taps do not stack dialogs.
     */
    private void showLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("视频处理中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog by Back cancels the editor, clears isCropping and resumes
        // playback; touching outside does not cancel it.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cropper != null) {
                    cropper.cancel();
                }
                isCropping = false;
                player.resume();
            }
        });

        progressDialog.show();
    }

    @Override
    public void onPlayEvent(VideoControl.PlayEvent event, Bundle data) {
        if (event == VideoControl.PlayEvent.PLAY_PROGRESS) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int progressMs = data.getInt("EVENT_DATA_PLAY_PROGRESS_MS");

                    boolean isCompleted = data.getBoolean("EVENT_DATA_PLAY_COMPLETED", false);

                    // Progress is measured from startPosition, so the loop point is the window
                    // length minus endOffset. Example: with startPosition 3000, a 15000 ms window
                    // and an endOffset of 1500, progress 16500 gives 13500 and seeks back to the
                    // trimmed start.
                    int passedMs = progressMs - startPosition;

                    if (isCompleted || passedMs >= (cropDurationMs - endOffset)) {
                        seekVideo(startPosition, startOffset, true);
                    } else {
                        updateIndicator(progressMs);
                    }
                }
            });
        }
    }

    /**
     * Maps elapsed time in the window onto the cover width. Example: progress 7500 with
     * startPosition 3000 in a 15000 ms window over 1000 px moves the indicator to 300 px.
     */
    private void updateIndicator(int progressMs) {
        int percent = progressMs - startPosition;
        int coverWidth = picsCover.getWidth();
        float position = percent * 1.0f / cropDurationMs * coverWidth;
        indicatorImage.setTranslationX((int) position);
    }

    /**
     * Seeks to millSeconds plus the given offset, which shadows the field. Without isForce, it
     * skips the seek when the window start is unchanged. startPosition is updated only after a
     * successful seek; any exception leaves it as it was.
     */
    private void seekVideo(int millSeconds, int startOffset, boolean isForce) {
        if (isForce || millSeconds != startPosition) {
            try {
                videoView.seekTo(millSeconds + startOffset);
                startPosition = millSeconds;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Supplies thumbCount frame thumbnails for the strip, each sized to one frame width and the
     * recycler's height.
     */
    public class FrameAdapter extends KWBaseRecyclerAdapter<String> {

        public FrameAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout layout = new FrameLayout(mContext);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(imageView);
            return new ThumbViewHolder(layout, imageView);
        }

        @Override
        public int getItemCount() {
            return thumbCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The size is set on each bind because calcFrameWidth depends on the cover's current
            // width.
            final ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
            final int width = calcFrameWidth();
            final int height = recyclerView.getHeight();
            ViewGroup.LayoutParams params = thumbHolder.imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            thumbHolder.imageView.setLayoutParams(params);

            if (thumbnailLoader != null) {
                // in ui thread
                thumbHolder.task = thumbnailLoader.loadThumbnail(thumbHolder.imageView,
                        position + "",
                        new ThumbnailLoader.LoadListener<Bitmap>() {
                            @Override
                            public void onLoadingStarted(String id, View view) {
                                // Clears the recycled image so a stale frame is not shown while
                                // the new one loads.
                                thumbHolder.imageView.setImageBitmap(null);
                            }

                            @Override
                            public void onLoadingComplete(String id, View view, Bitmap loadedBitmap) {
                                if (loadedBitmap != null) {
                                    thumbHolder.imageView.setImageBitmap(loadedBitmap);
                                }
                            }

                            @Override
                            public Bitmap loadBitmap(String id, View view) {
                                // Time step per thumbnail in microseconds, a tenth of whichever is
                                // shorter, video or window. Example: a 15000 ms window in a longer
                                // video gives 1,500,000 µs.
                                int stepTimeUs = videoDuration <= cropDurationMs ?
                                        videoDuration * 1000 / thumbCountDivisor :
                                        cropDurationMs * 1000 / thumbCountDivisor;
                                return frameExtractor.extractFrame(videoPath, position, stepTimeUs, width, height);
                            }
                        });
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof ThumbViewHolder) {
                ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
                // Cancels an unfinished thumbnail load once its view leaves the screen, passing
                // true to cancel.
                if (thumbHolder.task != null && !thumbHolder.task.isCancelled()) {
                    thumbHolder.task.cancel(true);
                }
            }
        }

        public class ThumbViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            /**
             * Load task started by the last bind, cancelled when the view is detached.
             */
            public AsyncTask<?, ?, ?> task;

            public ThumbViewHolder(FrameLayout view, ImageView imageView) {
                super(view);
                this.imageView = imageView;
            }
        }
    }

}
