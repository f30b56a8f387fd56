/*
 * Binds a player view's widgets to playback state and sends taps and seek-bar drags back to the
 * player. The constructor takes every widget from the AudioPlayerView, wires the click handlers
 * and the seek listener, then hands itself to the view. bindMusic fills in the current track. Once
 * AudioLifecycleManager subscribes it, the LifecycleListener callbacks keep the play state,
 * loading spinner, progress, buffer and cover animation current. isSeeking, set while the user
 * drags, stops player progress from overwriting the bar, and lastProgress throttles updates to the
 * time label.
 */
package app.audio.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarinex.audio.R;
import com.quarinex.audio.service.PlayService;

import app.player.BufferingState;
import audioplayer.AudioPlayer;
import audioplayer.LifecycleListener;
import music.MusicTrack;
import util.TextFormatUtils;

/**
 * 播放器
 */
public class AudioPlayerPresenter implements LifecycleListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The view this presenter was built from; the manager reads it back through getAudioGlobalView
     * to remove its root.
     */
    public AudioPlayerView view;

    public TextView titleText;

    public TextView artistText;

    public TextView currentTimeText;

    public TextView totalTimeText;

    public View playPauseButton;

    public View previousButton;

    public View nextButton;

    public View closeButton;

    public SeekBar progressBar;

    public View loadingView;

    /**
     * Null until bindMusic loads a cover, and the cover animation methods do nothing before then.
     */
    public View coverView;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch on the progress bar.
     */
    public boolean isSeeking;

    /**
     * Last progress value written to the current-time label by onProgressChanged; bindMusic resets
     * it to 0.
     */
    public int lastProgress;

    public AudioPlayerPresenter(final AudioPlayerView view) {
        this.view = view;
        titleText = view.getTitleView();
        artistText = view.getArtistView();
        currentTimeText = view.getCurrentTimeView();
        totalTimeText = view.getTotalTimeView();
        playPauseButton = view.getPlayPauseView();
        previousButton = view.getPreView();
        nextButton = view.getNextView();
        closeButton = view.getCloseView();
        progressBar = view.getProgressBar();
        loadingView = view.getLoadingView();

        // Each widget is optional; a null getter result just leaves that control unwired.
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.get().togglePlay();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops playback through the service, unsubscribes, then takes the root view
                    // out of whatever parent holds it.
                    PlayService.startAction(v.getContext(), "stop");
                    AudioPlayer.get().removeListener(AudioPlayerPresenter.this);
                    // 移除视图
                    ViewGroup viewGroup = (ViewGroup) (view.getAudioRootView().getParent());
                    // The manager's cache entry is dropped only when the root view had a parent;
                    // otherwise it stays until onActivityPaused clears it.
                    if (viewGroup != null) {
                        viewGroup.removeView(view.getAudioRootView());
                        // 检查watching视图
                        AudioLifecycleManager.getInstance().detachAudioView(AudioPlayerPresenter.this);
                    }
                }
            });
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.get().playPrevious();
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.get().playNext();
                }
            });
        }
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(this);
        }
        // Called last, so the view receives a presenter whose widgets are already wired.
        view.bindPresenter(this);
    }

    private String formatTime(long mills) {
        return TextFormatUtils.formatTime("mm:ss", mills);
    }

    /**
     * Starts the animator stored as a tag on the cover view, but only while audio.AudioPlayer
     * reports playing; a running animator is left alone, so calling this on every progress tick
     * does nothing extra.
     */
    private void startCoverAnimation() {
        if (audio.AudioPlayer.isPlaying() || audio.AudioPlayer.isRealPlaying()) {
            if (coverView != null && coverView.getTag(R.id.kw_audio_cover_anim) instanceof ObjectAnimator) {
                ObjectAnimator coverAnimator = (ObjectAnimator) coverView.getTag(R.id.kw_audio_cover_anim);
                if (!coverAnimator.isRunning()) {
                    coverAnimator.start();
                }
            }
        }
    }

    /**
     * end() rather than cancel() moves the animated property to its final value.
     */
    private void stopCoverAnimation() {
        if (coverView != null && coverView.getTag(R.id.kw_audio_cover_anim) instanceof ObjectAnimator) {
            ObjectAnimator coverAnimator = (ObjectAnimator) coverView.getTag(R.id.kw_audio_cover_anim);
            if (coverAnimator.isRunning()) {
                coverAnimator.end();
            }
        }
    }

    @Override
    public void onPlayerIdle() {

    }

    @Override
    public void onDurationChanged(int duration) {
        // The bar's max takes the duration directly, so progress values and time labels share its
        // unit; formatTime widens the int to long.
        if (progressBar != null) {
            progressBar.setMax(duration);
        }
        // 总时长
        if (totalTimeText != null) {
            String totalTimeStr = formatTime(duration);
            totalTimeText.setText(totalTimeStr);
        }
    }

    @Override
    public void onPlaybackStopped() {
        // Shared reset for stop, completion and error: the play button is unselected, the spinner
        // is hidden and the cover animation stops.
        if (playPauseButton != null) {
            playPauseButton.setSelected(false);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        stopCoverAnimation();
    }

    @Override
    public void bindMusic(MusicTrack music) {
        // A null track leaves every widget as it was.
        if (music == null) {
            return;
        }
        // Reset so the next drag updates the time label once progress is 1000 away from zero.
        lastProgress = 0;
        coverView = view.loadCoverView(music.getCoverPath());
        // 标题
        if (titleText != null) {
            titleText.setText(music.getTitle());
        }
        // 作者
        if (artistText != null) {
            String artist = music.getArtist();
            String album = music.getAlbum();
            String artistAlbum = TextFormatUtils.joinNonEmpty(artist, album);
            artistText.setText(artistAlbum);
        }
        // 播放或暂停按钮
        if (playPauseButton != null) {
            // Selected means playing, and it also counts preparing, so the button shows a pending
            // start.
            playPauseButton.setSelected(AudioPlayer.get().isPlaying() || AudioPlayer.get().isRealPlaying() || AudioPlayer.get().isPreparing());
        }
        if (previousButton != null) {
            // 是否是第一首歌
            previousButton.setSelected(AudioPlayer.get().getPlayPosition() == 0);
        }
        if (nextButton != null) {
            // 是否是最后一首歌
            nextButton.setSelected(AudioPlayer.get().getPlayPosition() == AudioPlayer.get().getMusicList().size() - 1);
        }
        // 音乐进度
        long audioPos = AudioPlayer.get().getAudioPosition();
        if (progressBar != null) {
            progressBar.setMax((int) music.getDuration());
            progressBar.setProgress((int) audioPos);
            // The buffer indicator starts empty and onBufferProgress fills it.
            progressBar.setSecondaryProgress(0);
        }
        // 当前时长
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(audioPos));
        }
        // 总时长
        if (totalTimeText != null) {
            String totalTimeStr = formatTime(music.getDuration());
            totalTimeText.setText(totalTimeStr);
        }
        // 缓冲的圆圈
        if (loadingView != null) {
            // The spinner is hidden when the player is pausing, really playing or idle, and shown
            // in any other state.
            loadingView.setVisibility(audio.AudioPlayer.isPausing() || audio.AudioPlayer.isRealPlaying() || audio.AudioPlayer.isIdle()
                    ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onPlayStarted(boolean isPausing, MusicTrack playingMusic) {
        if (playPauseButton != null) {
            playPauseButton.setSelected(true);
        }
        if (loadingView != null) {
            // The spinner is visible unless isPausing is true.
            loadingView.setVisibility(isPausing ? View.INVISIBLE : View.VISIBLE);
        }
        // 检查总时长是否发生变更
        MusicTrack sysMusic = audio.AudioPlayer.getPlayMusic();
        if (sysMusic != null) {
            if (progressBar != null && progressBar.getMax() != sysMusic.getDuration()) {
                progressBar.setMax((int) sysMusic.getDuration());
                if (totalTimeText != null) {
                    String totalTimeStr = formatTime(sysMusic.getDuration());
                    totalTimeText.setText(totalTimeStr);
                }
            }
        }
        startCoverAnimation();
    }

    @Override
    public void onProgressUpdated(int millis) {
        // Skipped while dragging, so the player's position does not pull the thumb away from the
        // finger.
        if (!isSeeking) {
            // Skips setProgress when the value is unchanged.
            if (progressBar != null && progressBar.getProgress() != millis) {
                progressBar.setProgress(millis);
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime(millis));
            }
            startCoverAnimation();
        }
    }

    @Override
    public void onPlayCompleted(MusicTrack music) {
        // Completion and error both use the same reset as stop.
        onPlaybackStopped();
    }

    @Override
    public void onPlayError() {
        onPlaybackStopped();
    }

    @Override
    public void onBufferStateChanged(BufferingState state) {
        if (loadingView != null) {
            // Only BUFFERING_START shows the spinner; every other state hides it.
            if (state == BufferingState.BUFFERING_START) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 播放器view
     */
    public AudioPlayerView getAudioGlobalView() {
        return view;
    }

    @Override
    public void onBufferProgress(int progress) {
        if (progressBar != null) {
            // progress is a percentage, and at 100 or above the whole bar is marked buffered.
            // Below that, with max 200000 and progress 37, the secondary progress is 200000*37/100
            // = 74000; multiplying before dividing keeps the integer result exact.
            if (progress >= 100) {
                progressBar.setSecondaryProgress(progressBar.getMax());
            } else {
                progressBar.setSecondaryProgress(progressBar.getMax() * progress / 100);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The label updates only when progress moves at least 1000 from lastProgress: from 5000,
        // 5600 is ignored, while 6000 updates the label and becomes the new mark. This applies to
        // user and programmatic changes alike.
        if (seekBar == progressBar && Math.abs(progress - lastProgress) >= 1000) {
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime(progress));
            }
            lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == progressBar) {
            isSeeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == progressBar) {
            isSeeking = false;
            // Seeks only when a track is playing or paused, and a paused track resumes after the
            // seek; in any other state the thumb snaps back to 0.
            if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isRealPlaying()
                    || AudioPlayer.get().isPausing()) {
                int seekPos = seekBar.getProgress();
                AudioPlayer.get().seekTo2(seekPos);
                if (AudioPlayer.get().isPausing()) {
                    AudioPlayer.get().togglePlay();
                }
            } else {
                seekBar.setProgress(0);
            }
        }
    }
}
