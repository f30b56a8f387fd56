/*
 * Plays a path on a ScalableVideoView, which is wired in through Builder. play sets the path,
 * turns on looping and prepares asynchronously. Once prepared it starts the video, and 500 ms
 * later applies FIT_CENTER and sends PLAY_BEGIN. The constructor attaches a ProgressTracker whose
 * polls are forwarded as PLAY_PROGRESS events, carrying the position and the completed flag in the
 * shared eventData bundle. Every control method catches its exception and prints it, so callers
 * get no error back, even after onDestroy has cleared the view.
 */
package video.player;

import android.media.MediaPlayer;

import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

public class ScalableVideoPlayer extends BaseVideoPlayer<ScalableVideoView> {

    @Override
    public void pause() {
        try {
            // wasPlaying is set only if the video was actually running. Pausing an idle view
            // leaves resumeOrPlay to play the path again when autoPlay is on.
            if (view.isPlaying()) {
                view.pause();
                wasPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        try {
            if (!view.isPlaying()) {
                view.start();
                view.invalidate();
            }
            // Cleared even when the view was already playing, so a later resumeOrPlay does not
            // resume twice.
            wasPlaying = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            if (view.isPlaying()) {
                view.stop();
                view.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play(String path) {
        try {
            view.setDataSource(path);
            // Looping makes the position jump back to the start at the end of the video, and
            // ProgressTracker reads that jump as a completion.
            view.setLooping(true);
            // prepareAsync returns at once. The video starts only in onPrepared.
            view.prepareAsync(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    view.start();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been cleared by onDestroy during the 500 ms delay.
                            if (view != null) {
                                view.setScalableType(ScalableType.FIT_CENTER);
                                view.invalidate();
                                if (listener != null) {
                                    // PLAY_BEGIN carries a null bundle.
                                    listener.onPlayEvent(PlayEvent.PLAY_BEGIN, null);
                                }
                            }
                        }
                    }, 500);

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ScalableVideoPlayer(Builder builder) {
        autoPlay = Builder.getAutoPlay(builder);
        view = Builder.getView(builder);
        listener = Builder.getListener(builder);
        // The tracker is built with the builder's view, so setView must come before build. It is
        // not started here: resumeOrPlay starts it.
        tracker = new ProgressTracker(view);
        tracker.setVideoStateListener(new ProgressTracker.ProgressListener() {
            @Override
            public void onProgress(int position, boolean completed) {
                // Runs on the tracker's executor thread. The same Bundle is overwritten on every
                // poll, so a listener that keeps it will see later values.
                if (listener != null && eventData != null) {
                    eventData.putInt(PROGRESS_MS_KEY, position);
                    eventData.putBoolean(COMPLETED_KEY, completed);
                    listener.onPlayEvent(PlayEvent.PLAY_PROGRESS, eventData);
                }
            }
        });
    }


    public static final class Builder {
        public ScalableVideoView view;
        /**
         * Defaults to true, so resumeOrPlay plays the path unless this is turned off.
         */
        public boolean autoPlay = true;
        public PlayEventListener listener;

        public static boolean getAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static ScalableVideoView getView(Builder builder) {
            return builder.view;
        }

        public static PlayEventListener getListener(Builder builder) {
            return builder.listener;
        }


        public Builder() {
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setView(ScalableVideoView view) {
            this.view = view;
            return this;
        }


        public Builder setListener(PlayEventListener listener) {
            this.listener = listener;
            return this;
        }

        public ScalableVideoPlayer build() {
            return new ScalableVideoPlayer(this);
        }
    }
}
