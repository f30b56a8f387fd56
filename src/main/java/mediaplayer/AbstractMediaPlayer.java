/*
 * Defines the playback contract that subclasses map onto a real engine, plus six public listener
 * fields that the setters fill and that subclasses read when their engine reports an event. The
 * listener fields are the only state this base class holds and shares with its subclasses. Each
 * kind of event has exactly one listener slot.
 */
package mediaplayer;

import android.content.Context;

import java.io.IOException;

/**
 * 播放器抽象：音频组件只通过它播放，具体实现可以由 AudioCallback.getCacheConfig 提供，
 * 默认是 CustomMediaPlayer（系统 MediaPlayer）。
 */
public abstract class AbstractMediaPlayer {

    /**
     * Every field stays null until its setter runs, so a subclass must check for null before
     * calling one, as CustomMediaPlayer does in each bridge.
     */
    public OnCompletionListener onCompletionListener;
    public OnPreparedListener onPreparedListener;
    public OnBufferingUpdateListener onBufferingUpdateListener;
    public OnErrorListener onErrorListener;
    public OnInfoListener onInfoListener;
    public OnDurationListener onDurationListener;

    /**
     * CustomMediaPlayer passes the system player's IOException straight through when the path
     * cannot be opened.
     */
    public abstract void setDataSource(String path) throws IOException;

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(int msec);

    /**
     * mode 取 MediaPlayer.SEEK_* 的值
     */
    public abstract void seekTo(int msec, int mode);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    /**
     * CustomMediaPlayer answers with the system player's audio session id.
     */
    public abstract int getMediaSessionId();

    public abstract void setVolume(float left, float right);

    public abstract void setWakeMode(Context context, int mode);

    /**
     * Each setter overwrites the single slot, so a second listener replaces the first, and passing
     * null removes it.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnDurationListener(OnDurationListener listener) {
        this.onDurationListener = listener;
    }

    public interface OnCompletionListener {
        void onCompletion(AbstractMediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(AbstractMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(AbstractMediaPlayer mp, int percent);
    }

    /**
     * Returning true marks the error as handled; CustomMediaPlayer returns false when no listener
     * is set.
     */
    public interface OnErrorListener {
        boolean onError(AbstractMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(AbstractMediaPlayer mp, int what, int extra);
    }

    /**
     * 时长（毫秒）已知时回调
     */
    public interface OnDurationListener {
        /**
         * CustomMediaPlayer calls this right after the prepared listener, with the duration the
         * system player reports at that moment.
         */
        void onDuration(AbstractMediaPlayer mp, int duration);
    }
}
