/*
 * Wraps one android.media.MediaPlayer, created together with this object and never replaced. The
 * constructor sets the audio attributes and installs one bridge per system callback. Each bridge
 * reads the inherited listener field at the moment the event fires, so listeners set after
 * construction still take effect, and it passes this wrapper rather than the system player. Every
 * control method forwards straight to the system player, so that player's state rules apply
 * unchanged; for example, start before prepare completes fails just as it would on the system
 * player.
 */
package mediaplayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 默认播放器：系统 MediaPlayer 的包装，把系统回调转给 AbstractMediaPlayer 的监听；
 * 准备完成后报告时长。
 */
public class CustomMediaPlayer extends AbstractMediaPlayer {

    /**
     * Public so callers can reach system-only features, but listeners set directly on it would
     * replace the bridges below and cut off the wrapper's listeners.
     */
    public final MediaPlayer player = new MediaPlayer();

    public CustomMediaPlayer() {
        // Set here, before any data source, so the attributes are in place when the system player
        // prepares.
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(CustomMediaPlayer.this);
                }
            }
        });
        // The prepared listener runs first, then the duration listener, so a prepared handler that
        // starts playback runs before the duration is reported.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(CustomMediaPlayer.this);
                }
                if (onDurationListener != null) {
                    // The system player gives -1 here when the duration is not available, for
                    // example for a live stream.
                    onDurationListener.onDuration(CustomMediaPlayer.this, mp.getDuration());
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(CustomMediaPlayer.this, percent);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no listener this returns false, so the system player treats the error as
                // unhandled and goes on to call the completion callback, which then reaches
                // onCompletionListener.
                return onErrorListener != null && onErrorListener.onError(CustomMediaPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // False when no listener is set, meaning the info event is not consumed.
                return onInfoListener != null && onInfoListener.onInfo(CustomMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        // After release the system player cannot be used again, and this wrapper has no way to
        // make a new one, so playback after release needs a new CustomMediaPlayer.
        player.release();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public void seekTo(int msec, int mode) {
        player.seekTo(msec, mode);
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getMediaSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }
}
