/*
 * Static facade over audio playback that works along two paths. State queries, listener
 * registration and playlist changes go straight to the core player returned by
 * audioplayer.AudioPlayer.get(). Commands such as play, pause, skip, seek, locate, cache and stop
 * are sent to PlayService as named actions, with an optional Bundle of extras, using the context
 * from getContextCompat. The singleton instance holds the Application context, the cache callback
 * and a notification icon value. Saved playlists and positions are handed to AudioPrefs.
 */
package audio;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.audio.ui.AudioPlayerView;
import app.audio5.AudioPrefs;
import audioplayer.LifecycleListener;

import com.quarinex.audio.service.PlayService;

import com.quarinex.shell.AppContext;
import appcore.DataProvider;

import mediaplayer.AbstractMediaPlayer;

import music.MusicPlaylist;
import music.MusicTrack;

import java.util.List;

/**
 * 音频播放处理的代理类,使用这个类可以进行持久化播放信息
 */

public class AudioPlayer {
    /**
     * Checked first by getContextCompat; while it is null, the context from the app's DataProvider
     * is used instead.
     */
    public Application context;
    public AudioCallback audioCallback;
    /**
     * Only stored and returned through getNotiSmallIcon and setNotiSmallIcon; nothing else in this
     * class reads it.
     */
    public int notiSmallIcon;

    public AudioCallback getAudioCallback() {
        return audioCallback;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns this so setup calls can be chained, e.g.
     * getInstance().setContext(app).setAudioCallback(cb).
     */
    public AudioPlayer setAudioCallback(AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
        return this;
    }

    public AudioPlayer setContext(Application context) {
        this.context = context;
        return this;
    }

    /**
     * The JVM initializes this holder class on its first use, so the single instance is created
     * then, and class initialization keeps it to one instance across threads.
     */
    public static class InstanceHolder {
        public static final AudioPlayer instance = new AudioPlayer();

        public static AudioPlayer getInstance() {
            return instance;
        }
    }

    /**
     * 增加或获得指定歌曲的位置，没有就插入歌单
     * 类似播放列表有该条数据就直接播放不然就插入到播放列表
     */
    public static void play(MusicTrack music) {
        // The index is taken from the core player's list, so playing a single track goes through
        // the same service action as playAt.
        int index = audioplayer.AudioPlayer.get().indexOfOrAdd(music);
        playAt(index);
    }

    /**
     * 添加播放进度监听
     */
    public static void addListener(LifecycleListener listener) {
        audioplayer.AudioPlayer.get().addListener(listener);
    }

    /**
     * 缓存指定歌曲
     */
    public static void cacheMusic(int index) {
        Context contextCompat = getContextCompat();
        Bundle bundle = new Bundle();
        // cacheMusic, locateMusic and playAt all send the index under this extra key; only the
        // action string tells the service which one to perform.
        bundle.putInt("EXTRA_PLAY_POSITION", index);
        PlayService.startActionWithExtras(contextCompat, "cache_music", bundle);
    }

    /**
     * 清空播放列表
     */
    public static void releasePlayer() {
        // Only the core player's list is cleared; no stop action is sent to PlayService.
        audioplayer.AudioPlayer.get().clearPlayList();
    }

    /**
     * 定位到索引为index处的音乐
     */
    public static void locateMusic(int index) {
        Context contextCompat = getContextCompat();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PLAY_POSITION", index);
        PlayService.startActionWithExtras(contextCompat, "locate_music", bundle);
    }

    /**
     * 播放下一首音乐
     */
    public static void playNext() {
        // Actions that carry no arguments use startAction instead of building a Bundle.
        PlayService.startAction(getContextCompat(), "next");
    }

    /**
     * 播放索引为index处的音乐
     */
    public static void playAt(int index) {
        Context contextCompat = getContextCompat();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PLAY_POSITION", index);
        PlayService.startActionWithExtras(contextCompat, "play_position", bundle);
    }

    /**
     * 获取保存的音频列表
     */
    public static final MusicPlaylist getAudioCache() {
        return AudioPrefs.getAudioCache();
    }

    /**
     * 获取当前播放进度
     */
    public static long getAudioPosition() {
        return audioplayer.AudioPlayer.get().getAudioPosition();
    }

    /**
     * 获取context，未设置时从数据提供者获取
     */
    public static Context getContextCompat() {
        Context context = getInstance().getContext();
        if (null == context) {
            // Fallback source, used only when no Application context has been set on the
            // singleton.
            DataProvider dataProvider = AppContext.getInstance().getDataProvider();
            if (null != dataProvider) {
                context = dataProvider.getContext();
            }
        }
        // Can be null if neither source has a context; callers pass it to PlayService unchanged.
        return context;
    }

    public static AudioPlayer getInstance() {
        return AudioPlayer.InstanceHolder.getInstance();
    }

    /**
     * 获取音乐列表
     */
    public static List<MusicTrack> getMusicList() {
        return audioplayer.AudioPlayer.get().getMusicList();
    }

    /**
     * 获取当前播放音乐
     */
    public static MusicTrack getPlayMusic() {
        return audioplayer.AudioPlayer.get().getPlayMusic();
    }

    /**
     * 获取正在播放歌曲的位置
     */
    public static int getPlayPosition() {
        return audioplayer.AudioPlayer.get().getPlayPosition();
    }

    /**
     * 播放或暂停
     */
    public static void togglePlayPause() {
        PlayService.startAction(getContextCompat(), "play_pause");
    }

    /**
     * 切换到上一首音乐并播放
     */
    public static void playPrevious() {
        PlayService.startAction(getContextCompat(), "prev");
    }

    /**
     * 播放器是否处于空闲状态
     */
    public static boolean isIdle() {
        return audioplayer.AudioPlayer.get().isIdle();
    }

    /**
     * 是否正在暂停
     */
    public static boolean isPausing() {
        return audioplayer.AudioPlayer.get().isPausing();
    }

    /**
     * 是否正在播放
     */
    public static boolean isPlaying() {
        return audioplayer.AudioPlayer.get().isPlaying();
    }

    public static boolean isPreparing() {
        return audioplayer.AudioPlayer.get().isPreparing();
    }

    public static boolean isRealPlaying() {
        return audioplayer.AudioPlayer.get().isRealPlaying();
    }

    /**
     * 移除播放进度监听
     */
    public static void removeListener(LifecycleListener listener) {
        audioplayer.AudioPlayer.get().removeListener(listener);
    }

    /**
     * 重置音频缓存
     */
    public static final void resetCache() {
        AudioPrefs.cachePlaylist();
    }

    /**
     * 开始缓存音频列表
     */
    public static final void startCache(List<MusicTrack> set, int lastIndex, long lastPosition) {
        // The track list, the last index and the last position are handed to AudioPrefs together.
        AudioPrefs.savePlaylist(set, lastIndex, lastPosition);
    }

    /**
     * 设置播放模式
     */
    public static void setPlayMode(int mode) {
        audioplayer.AudioPlayer.get().setPlayMode(mode);
    }

    /**
     * 设置播放进度
     */
    public static void seekTo(int position) {
        Context contextCompat = getContextCompat();
        Bundle bundle = new Bundle();
        // Seeking uses its own extra key and takes an int, while getAudioPosition reports a long.
        bundle.putInt("EXTRA_PLAY_SEEK_TO", position);
        PlayService.startActionWithExtras(contextCompat, "play_seek_to", bundle);
    }

    /**
     * 定位音乐到列表中的指定位置
     */
    public static void locateInList(List<MusicTrack> uis,
                                    int i) {
        // The new list is installed before the index is sent, so the service resolves the index
        // against this list.
        audioplayer.AudioPlayer.get().setPlayList(uis);
        // Clamps the index into the list, e.g. size 5 and i = 7 gives min(7, 4) = 4, and i = -2
        // gives 0; an empty list gives min(i, -1) = -1, then max(0, -1) = 0, so index 0 is still
        // sent.
        int index = Math.max(0, Math.min(i, uis.size() - 1));
        locateMusic(index);
    }

    /**
     * 播放指定列表中的指定音乐
     */
    public static void playInList(List<MusicTrack> uis,
                                  int i) {
        audioplayer.AudioPlayer.get().setPlayList(uis);
        // Same clamping as in locateInList; the only difference is that the play action is sent
        // instead of the locate action.
        int index = Math.max(0, Math.min(i, uis.size() - 1));
        playAt(index);
    }

    /**
     * 停止音乐播放
     */
    public static void stop() {
        PlayService.startAction(getContextCompat(), "stop");
    }

    /**
     * 设置音乐播放列表
     */
    public static void setPlayList(List<MusicTrack> uis) {
        audioplayer.AudioPlayer.get().setPlayList(uis);
    }

    public int getNotiSmallIcon() {
        return notiSmallIcon;
    }

    public void setNotiSmallIcon(int notiSmallIcon) {
        this.notiSmallIcon = notiSmallIcon;
    }

    /**
     * 音频播放组件缓存回调
     */
    public interface AudioCallback {
        /**
         * Callback set on the singleton through setAudioCallback; none of its methods are called
         * within this class.
         */
        AudioPlayerView createCacheProxy(String url, Context context);

        AbstractMediaPlayer getCacheConfig();

        String getCachePath(String extension, MusicTrack music);

        String getCacheUrl(String url, MusicTrack music);
    }
}
