/*
 * Floating mini-player that shows the current track's cover, title, artist, a circular progress
 * ring and a loading spinner, and can slide sideways into a narrow shrunk tab. It follows player
 * state by two routes: AudioPlayer lifecycle callbacks, received only while attached to a window,
 * and bindMusic calls from the presenter or from setVisibility. A vertical swipe reported through
 * TouchEvents shrinks it, and tapping the shrunk tab expands it. The static shrunk flag keeps the
 * slide state beyond one instance, so restoreSlidePosition can reapply it without animation.
 * Whether the close button is visible decides the cover's left margin.
 */
package com.quarinex.audio.globalview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.quarinex.audio.R;

import app.audio.ui.AudioPlayerPresenter;
import app.audio.ui.AudioPlayerView;

import app.player.BufferingState;

import audio.AudioPlayer;

import audioplayer.LifecycleListener;

import music.MusicTrack;

import com.bumptech.glide.Glide;

import app.audio.ui.TouchListener;
import touch.TouchEvents;

public class KWAudioGlobalView extends RelativeLayout implements AudioPlayerView, LifecycleListener,
        TouchListener {
    public View continuePlayHintView;
    public View mainLayout;
    public ImageView closeButton;
    public ImageView coverView;
    public ImageView playPauseView;
    public TextView titleView;
    public TextView artistView;
    public DonutProgress progressDonut;
    public ProgressBar loadingProgressBar;
    /**
     * Presenter set by bindPresenter and cleared on detach; setVisibility forwards the current
     * track to it only when it is non-null.
     */
    public AudioPlayerPresenter listener;
    /**
     * Cover's left margin as inflated from the layout, read once in initViews and put back by
     * updateCoverMargin whenever the close button is hidden.
     */
    public int coverMarginLeft;
    /**
     * Static, so the flag is shared by every instance and outlives this view.
     */
    public static boolean closeClicked;
    public View spreadLayout;
    public View shrinkLayout;
    public ObjectAnimator slideAnimator;
    public ImageView coverShrinkView;
    public ImageView playStateView;
    /**
     * Static so a new instance can restore the last slide state; animateSlide sets it when the
     * slide starts, before the animation has finished.
     */
    public static boolean shrunk; // 是否处于收缩状态

    public KWAudioGlobalView(Context context) {
        this(context, null);
    }

    public KWAudioGlobalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated exactly once.
     */
    public KWAudioGlobalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from the constructor through initViews, so an override executes before subclass fields
     * are initialised and should return a constant.
     */
    public int getLayoutId() {
        return R.layout.kw_audio_global_view;
    }

    public void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children directly, which lets
        // findViewById below reach them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        continuePlayHintView = findViewById(R.id.img_continue_play_hint);
        mainLayout = findViewById(R.id.global_main_layout);
        spreadLayout = findViewById(R.id.spread_layout);
        closeButton = (ImageView) findViewById(R.id.img_close);
        coverView = (ImageView) findViewById(R.id.img_cover);
        playPauseView = (ImageView) findViewById(R.id.img_play_pause);
        titleView = (TextView) findViewById(R.id.tv_title);
        artistView = (TextView) findViewById(R.id.tv_subtitle);
        progressDonut = (DonutProgress) findViewById(R.id.donut_progress);
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressbar_loading);

        shrinkLayout = findViewById(R.id.shrink_layout);
        coverShrinkView = (ImageView) findViewById(R.id.img_cover_shrink);
        playStateView = (ImageView) findViewById(R.id.img_play_state);
        shrinkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });

        // Read right after inflation, so it captures the layout's margin before updateCoverMargin
        // overwrites it.
        coverMarginLeft = ((MarginLayoutParams) coverView.getLayoutParams()).leftMargin;
    }


    // region 中央控制
    public void initCloseButton() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before playback is stopped.
                closeClicked = true;
                AudioPlayer.stop();
            }
        });
    }

    // endregion

    // region 生命周期、显示隐藏
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Player callbacks and touch events are subscribed only while attached;
        // onDetachedFromWindow undoes both subscriptions.
        AudioPlayer.addListener(this);
        setEventRegistered(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayer.removeListener(this);
        setEventRegistered(false);

        // Dropping the presenter means a detached view holds no reference to it until
        // bindPresenter is called again.
        listener = null;
    }

    public void setEventRegistered(boolean attach) {
        if (attach) {
            TouchEvents.register(this);
        } else {
            TouchEvents.unregister(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each time the view becomes visible it re-binds the player's current track, catching up
        // on changes it missed while hidden.
        if (visibility == VISIBLE) {
            MusicTrack playMusic = AudioPlayer.getPlayMusic();
            bindMusic(playMusic);
            if (listener != null) {
                listener.bindMusic(playMusic);
            }
        }
    }

    // endregion

    // region app.audio.ui.AudioPlayerView

    @Override
    public ImageView loadCoverView(String url) {
        // The url is ignored; the caller gets the cover view and loads the image into it.
        return coverView;
    }

    @Override
    public View getAudioRootView() {
        return this;
    }

    @Override
    public View getCloseView() {
        return closeButton;
    }

    /**
     * This view has no previous or next buttons, seek bar, time labels or separate loading view,
     * so these getters return null and callers must skip those controls.
     */
    @Override
    public View getPreView() {
        return null;
    }

    @Override
    public View getNextView() {
        return null;
    }

    @Override
    public View getPlayPauseView() {
        return playPauseView;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getArtistView() {
        return artistView;
    }

    @Override
    public SeekBar getProgressBar() {
        return null;
    }

    @Override
    public TextView getCurrentTimeView() {
        return null;
    }

    @Override
    public TextView getTotalTimeView() {
        return null;
    }

    @Override
    public View getLoadingView() {
        return null;
    }

    @Override
    public void bindPresenter(AudioPlayerPresenter presenter) {
        listener = presenter;
        // The close listener is installed here, so tapping close does nothing until a presenter
        // has been bound.
        initCloseButton();
    }

    @Override
    public void bindMusic(MusicTrack musicTrack) {

        // A null track leaves the view exactly as it was.
        if (musicTrack == null) {
            return;
        }

        // loading
        boolean shouldShowLoading = !AudioPlayer.isPausing() &&
                !AudioPlayer.isRealPlaying() && !AudioPlayer.isIdle();
        // The spinner shows only when the player is neither paused, actually playing nor idle,
        // that is, in any in-between state.
        setLoadingViewVisibility(shouldShowLoading);

        // 进度
        if (progressDonut != null) {
            // Both values are cast to int, so the ring's max and progress share the unit that
            // getDuration and getAudioPosition use.
            progressDonut.setMax((int) musicTrack.getDuration());
            progressDonut.setProgress((int) AudioPlayer.getAudioPosition());
        }

        // 关闭按钮
        if (closeButton != null) {
            // The close button shows only when the player is not playing or preparing; the cover
            // margin is updated afterwards because it depends on that visibility.
            closeButton.setVisibility(AudioPlayer.isPlaying() || AudioPlayer.isRealPlaying() ||
            AudioPlayer.isPreparing()? GONE : VISIBLE);
            updateCoverMargin();
        }

    }

    @Override
    public void onBufferProgress(int progress) {
    }

    @Override
    public void onBufferStateChanged(BufferingState state) {
        // Only BUFFERING_START shows the spinner; every other buffering state hides it.
        setLoadingViewVisibility(state == BufferingState.BUFFERING_START);
    }

    // endregion

    // region audioplayer.LifecycleListener


    @Override
    public void onPlayStarted(boolean isPause, MusicTrack musicTrack) {
        closeButton.setVisibility(GONE);
        // The spinner is shown for a fresh start and hidden when playback resumes from pause.
        setLoadingViewVisibility(!isPause);
        // 校准时长
        MusicTrack playMusic = AudioPlayer.getPlayMusic();
        // The check uses the player's current track rather than the callback argument, and it
        // resets the max only when the two differ.
        if(playMusic != null && progressDonut != null && progressDonut.getMax() !=
                playMusic.getDuration()){
            progressDonut.setMax((int) playMusic.getDuration());
        }
        updatePlayStateIcon();
        updateCoverMargin();
    }

    @Override
    public void onProgressUpdated(int progress) {
        if (progressDonut != null) {
            // Progress is clamped to the ring's max, for example a max of 180000 with an update of
            // 180500 gives 180000.
            progress = Math.min( progress, progressDonut.getMax());
            // The spinner hides once progress is already non-zero and then changes: going from 0
            // to 1000 keeps the spinner, and going from 1000 to 2000 hides it.
            if(progressDonut.getProgress() > 0f && progressDonut.getProgress() !=
                    progress) {
                setLoadingViewVisibility(false);
            }
            progressDonut.setProgress(progress);
        }
    }

    @Override
    public void onDurationChanged(int duration) {
        if (progressDonut != null) {
            progressDonut.setMax(duration);
        }
    }

    @Override
    public void onPlayerIdle() {
        // Hiding through setVisibility(GONE) skips the re-binding that happens only on VISIBLE.
        setVisibility(GONE);
    }

    @Override
    public void onPlayCompleted(MusicTrack playMusic) {
        // Completion takes the same path as a stop, then rewinds the ring to zero.
        onPlaybackStopped();
        if(progressDonut != null) {
            progressDonut.setProgress(0f);
        }
    }

    @Override
    public void onPlayError() {
        onPlaybackStopped();
    }

    @Override
    public void onPlaybackStopped() {
        // The close button is shown when playback stops; updateCoverMargin then drops the cover's
        // left margin to 0.
        closeButton.setVisibility(VISIBLE);
        setLoadingViewVisibility(false);
        updatePlayStateIcon();
        updateCoverMargin();
    }

    // endregion

    // region 辅助方法
    private void setLoadingViewVisibility(boolean visible) {
        // The spinner and the play button with its ring are mutually exclusive; INVISIBLE keeps
        // their space, so the layout does not shift.
        if (visible) {
            playPauseView.setVisibility(View.INVISIBLE);
            progressDonut.setVisibility(View.INVISIBLE);
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            playPauseView.setVisibility(View.VISIBLE);
            progressDonut.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void updateCoverMargin() {
        // With a layout margin of 12px, a visible close button gives the cover a margin of 0, and
        // a gone one restores the margin to 12.
        int marginLeft = closeButton.getVisibility() == View.VISIBLE ? 0 : coverMarginLeft;
        MarginLayoutParams coverParams = (MarginLayoutParams) coverView.getLayoutParams();
        coverParams.leftMargin = marginLeft;
        coverView.setLayoutParams(coverParams);
    }


    public void shrink() {
        // spreadLayout's visibility marks the expanded state, and it changes only when a slide
        // animation ends.
        if (getVisibility() != VISIBLE || spreadLayout.getVisibility() != VISIBLE) {
            // 隐藏状态或者已经是收缩状态，不执行
            return;
        }

        animateSlide(true);
    }

    public void expand() {
        if (getVisibility() != VISIBLE || spreadLayout.getVisibility() == VISIBLE) {
            // 隐藏状态或者已经打开，不执行
            return;
        }

        animateSlide(false);
    }

    public void updatePlayStateIcon() {
        boolean playing = AudioPlayer.isPlaying() || AudioPlayer.isRealPlaying();
        if (playing) {
            // Playing shows an animated GIF; any other state shows a static image.
            Glide.with(getContext()).load(R.drawable.kw_audio_global_view_playing).asGif().into(
                    playStateView);
        } else {
            Glide.with(getContext()).load(R.drawable.kw_audio_global_view_shrink_state).into(
                    playStateView);
        }
    }

    public void animateSlide(final boolean shouldShrink) {
        // Requests that arrive while a slide is running are dropped, not queued.
        if (slideAnimator != null && slideAnimator.isStarted()) {
            return; // 避免多次动画重叠
        }
        shrunk = shouldShrink; // 标记当前状态

        // 水平移动
        int translationWidth = getWidth() - shrinkLayout.getWidth() - ((MarginLayoutParams)
                mainLayout.getLayoutParams()).rightMargin;

        float startX = shouldShrink ? 0 : -translationWidth;
        float endX = shouldShrink ? -translationWidth : 0;
        slideAnimator = ObjectAnimator.ofFloat(this, "translationX", startX, endX);
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        slideAnimator.setDuration(200);
        slideAnimator.start();
        // The listener is added after start(), but the end callback fires later, so it still runs;
        // the two layouts swap only when the slide ends.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (shouldShrink) {
                    shrinkLayout.setVisibility(VISIBLE);
                    spreadLayout.setVisibility(INVISIBLE);

                    updatePlayStateIcon();
                } else {
                    shrinkLayout.setVisibility(INVISIBLE);
                    spreadLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    public void restoreSlidePosition() {
        // The same offset formula as animateSlide is applied directly, with no animation; nothing
        // happens while the view is not visible.
        if (shrunk) {
            if (getVisibility() == View.VISIBLE) {
                setTranslationX(-(getWidth() - shrinkLayout.getWidth() - ((MarginLayoutParams)
                        mainLayout.getLayoutParams()).rightMargin));
                shrinkLayout.setVisibility(View.VISIBLE);
                spreadLayout.setVisibility(View.INVISIBLE);

                updatePlayStateIcon();
            }
        } else {
            if (getVisibility() == View.VISIBLE) {
                setTranslationX(0);
                shrinkLayout.setVisibility(View.INVISIBLE);
                spreadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The minimum vertical travel, in event coordinates, that counts as a swipe.
     */
    public final int slideThreshold = 50;
    public float touchDownY; // 上滑抬手时，touchUpY会小于touchDownY
    public float touchUpY;

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchUpY = event.getY();
                // Both branches shrink, so a vertical move larger than 50 in either direction
                // shrinks the view: down at 100 and up at 30 gives -70 and shrinks, while down at
                // 100 and up at 130 gives 30 and does nothing.
                if((touchUpY - touchDownY) > 0 && Math.abs(touchUpY - touchDownY) > slideThreshold) {
                    shrink();
                } else if((touchUpY - touchDownY) < 0 && Math.abs(touchUpY -touchDownY) > slideThreshold) {
                    shrink();
                }
                // Both positions are reset after every release, so each gesture is measured on its
                // own.
                touchDownY = 0;
                touchUpY = 0;
                break;
        }
    }

    // endregion

}
