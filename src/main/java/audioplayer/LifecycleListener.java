package audioplayer;

import androidx.annotation.Nullable;

import app.player.BufferingState;
import music.MusicTrack;

/**
 * 播放器状态监听：AudioPlayer 把播放过程中的每个变化通知给 addListener 注册的对象。
 */
public interface LifecycleListener {

    /**
     * 切换到新的音频（开始准备之前，或列表变更后的当前音频，可能为 null）
     */
    void bindMusic(@Nullable MusicTrack music);

    /**
     * 开始播放；isPausing 为 true 表示从暂停恢复（或焦点恢复），false 表示首次准备完成
     */
    void onPlayStarted(boolean isPausing, @Nullable MusicTrack music);

    /**
     * 暂停
     */
    void onPlaybackStopped();

    /**
     * 一首播放完成
     */
    void onPlayCompleted(@Nullable MusicTrack music);

    /**
     * 播放出错
     */
    void onPlayError();

    /**
     * 播放器已释放
     */
    void onPlayerIdle();

    /**
     * 播放进度（毫秒）
     */
    void onProgressUpdated(int millis);

    /**
     * 总时长（毫秒）
     */
    void onDurationChanged(int duration);

    /**
     * 缓冲开始或结束
     */
    void onBufferStateChanged(BufferingState state);

    /**
     * 全量缓存进度（百分比）
     */
    void onBufferProgress(int progress);
}
