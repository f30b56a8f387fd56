/*
 * Process-wide playback controller: one shared instance owns the play list, the current index, a
 * numeric state and a single AbstractMediaPlayer, and passes events to registered
 * LifecycleListener objects. init must run before the play methods, since it creates the
 * main-thread handler and the focus, headset, noisy-stream, call-state and cache helpers that they
 * use. playAt (reached from playMusic, playListAt, playNext, playPrevious and togglePlay) resets
 * the player, picks a cached local file or the track path, sets the preparing state and prepares
 * asynchronously; the prepared callback then calls startPlayback, which starts output and the
 * progress loop. Pause, completion and error stop that loop, and completion moves to another track
 * by repeat mode.
 */
package audioplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import app.audio5.AudioPrefs;
import app.player.BufferingState;
import app.player.RepeatMode;
import call.monitor.CallStateMonitor;
import com.quarinex.audio.receiver.NoisyAudioStreamReceiver;
import device.DeviceInfo;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import mediaplayer.AbstractMediaPlayer;
import mediaplayer.CustomMediaPlayer;
import music.MusicTrack;
import notification.AudioNotificationManager;
import util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <h1>AudioPlayer</h1>
 * */
public class AudioPlayer {

    /**
     * The constant STATE_IDLE.
     *
     * State in idle.
     */
    public static final int STATE_IDLE = 0;
    /**
     * The constant STATE_PREPARING.
     *
     * State in preparing.
     */
    public static final int STATE_PREPARING = 1;
    /**
     * The constant STATE_PLAYING.
     *
     * State in playing.
     */
    public static final int STATE_PLAYING = 2;
    /**
     * The constant STATE_REAL_PLAYING.
     *
     * State in real playing.
     */
    public static final int STATE_REAL_PLAYING = 3;
    /**
     * The constant STATE_PAUSING.
     *
     * State in pausing.
     */
    public static final int STATE_PAUSING = 4;
    /**
     * The constant PROGRESS_INTERVAL_MS.
     *
     * Update progress interval(ms)
     */
    public static final long PROGRESS_INTERVAL_MS = 300;

    /**
     * 播放列表
     */
    public List<MusicTrack> playList = new ArrayList<>();
    /**
     * 音频焦点控制
     */
    public AudioFocusHelper audioFocusHelper;
    /**
     * 耳机控制
     */
    public HeadsetController headsetHelper;
    /**
     * 耳机拔出广播接收者
     */
    public NoisyAudioStreamReceiver noisyReceiver;
    /**
     * 电话广播监听
     */
    public CallStateMonitor callStateMonitor;
    /**
     * UrlProxy
     */
    public CacheProxy cacheProxy;
    /**
     * 全局唯一的音频播放对象
     */
    public AbstractMediaPlayer mediaPlayer;
    /**
     * 系统应用context
     */
    public Context appContext;
    /**
     * MainHandler
     */
    public Handler mainHandler;
    /**
     * 状态监听列表
     */
    public final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * 播放模式
     *
     */
    public int playMode;

    /**
     * 播放位置
     */
    public int playPosition;

    /**
     * 记录位置
     *
     */
    public int pendingSeek;

    /**
     * 记录播放状态
     *
     */
    public int state = STATE_IDLE;

    /**
     * Instances built here do not share state with the one returned by get(), and each needs its
     * own init call.
     */
    public AudioPlayer() {
    }

    /**
     * INSTANCE is built when this holder class is first initialized, normally through get(); the
     * JVM initializes a class once, so concurrent first calls see the same object.
     */
    public static class InstanceHolder {
        public static AudioPlayer INSTANCE = new AudioPlayer();

        public static AudioPlayer getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get audio player.
     *
     * @return the audio player
     */
    public static AudioPlayer get() {
        return InstanceHolder.getInstance();
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the player does not hold a
        // short-lived context; toasts, receivers and the image loader later use it.
        this.appContext = context.getApplicationContext();
        // Handler on the main looper: the progress loop, seekTo2 retries and delayed position
        // saves all run on the main thread through it.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.playMode = AudioPrefs.getPlayMode();
        // Restores the last saved index; getPlayPosition falls back to 0 if it no longer fits the
        // list.
        this.playPosition = AudioPrefs.getPlayPosition();
        this.audioFocusHelper = new AudioFocusHelper(context);
        this.headsetHelper = new HeadsetController(context);
        this.noisyReceiver = new NoisyAudioStreamReceiver();
        this.callStateMonitor = new CallStateMonitor(context);
        this.callStateMonitor.startListening();
        // Must exist before any playAt, which routes network paths for the custom player through
        // it.
        this.cacheProxy = new CacheProxy(context);
        // 初始化播放器
        setupMediaPlayer(context);
        // Initialized after the player exists; the state changes below push metadata and playback
        // state to it.
        MediaSessionManager.get().init(context);
    }

    private void setupMediaPlayer(final Context context) {
        // A player supplied by the audio callback takes precedence, with CustomMediaPlayer as the
        // fallback (also when no callback is set, as playAt allows). Only that type requests audio
        // focus and proxies through the cache.
        audio.AudioPlayer.AudioCallback audioCallback = audio.AudioPlayer.getInstance().getAudioCallback();
        mediaPlayer = audioCallback != null ? audioCallback.getCacheConfig() : null;
        if (mediaPlayer == null) {
            mediaPlayer = new CustomMediaPlayer();
        }

        mediaPlayer.setOnCompletionListener(new AbstractMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(AbstractMediaPlayer mp) {
                // Idle is set first so the notification and session state built just after reflect
                // a finished track.
                state = STATE_IDLE;
                mainHandler.removeCallbacks(progressTask);
                AudioNotificationManager.get().showNotification(getPlayMusic());
                MediaSessionManager.get().updatePlaybackState();
                noisyReceiver.unregister(context);
                for (LifecycleListener l : listeners) {
                    l.onPlayCompleted(getPlayMusic());
                }
                // SINGLE replays the same index; other modes go through playNext, so in NORMAL at
                // the last of 3 tracks (index 2) nothing further plays and the player stays idle.
                if (RepeatMode.fromValue(playMode) == RepeatMode.SINGLE) {
                    playAt(getPlayPosition());
                } else {
                    playNext();
                }
            }
        });

        //准换状态
        mediaPlayer.setOnPreparedListener(new AbstractMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(AbstractMediaPlayer mp) {
                // Only a player still in the preparing state starts; if a reset moved the state to
                // idle before this callback, the prepared media is left unstarted.
                if (isPreparing()) {
                    // Any seek position recorded so far is dropped once preparation finishes.
                    pendingSeek = 0;
                    // Passing false sets STATE_PLAYING; the buffering-end info event or a later
                    // resume with true moves it to STATE_REAL_PLAYING.
                    startPlayback(false);
                }
            }
        });
        //缓存更新回调
        mediaPlayer.setOnBufferingUpdateListener(new AbstractMediaPlayer.OnBufferingUpdateListener() {
            // Player buffering percentages are ignored; for the custom player, listeners get cache
            // percentages through cacheWithProgress instead.
            @Override
            public void onBufferingUpdate(AbstractMediaPlayer mp, int percent) {
            }
        });

        mediaPlayer.setOnErrorListener(new AbstractMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(AbstractMediaPlayer mp, int what, int extra) {
                // Unlike completion, an error does not advance to another track: the player is
                // reset to idle and the user gets one of two retry hints chosen by network
                // connectivity.
                state = STATE_IDLE;
                mediaPlayer.reset();
                mainHandler.removeCallbacks(progressTask);
                AudioNotificationManager.get().showNotification(getPlayMusic());
                MediaSessionManager.get().updatePlaybackState();
                noisyReceiver.unregister(context);
                for (LifecycleListener l : listeners) {
                    l.onPlayError();
                }
                if (!DeviceInfo.isNetworkConnected(context)) {
                    ToastUtils.showToast(context, "网络不给力，点击播放按钮重试");
                } else {
                    ToastUtils.showToast(context, "播放出现错误，点击播放按钮重试");
                }
                return true;
            }
        });

        mediaPlayer.setOnInfoListener(new AbstractMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(AbstractMediaPlayer mp, int what, int extra) {
                // Buffering start only notifies listeners; buffering end also upgrades
                // STATE_PLAYING to STATE_REAL_PLAYING and leaves paused or idle states alone.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        for (LifecycleListener listener : listeners) {
                            listener.onBufferStateChanged(BufferingState.BUFFERING_START);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (isPlaying()) {
                            state = STATE_REAL_PLAYING;
                        }
                        for (LifecycleListener l : listeners) {
                            l.onBufferStateChanged(BufferingState.BUFFERING_END);
                        }
                        break;
                }
                return false;
            }
        });

        mediaPlayer.setOnDurationListener(new AbstractMediaPlayer.OnDurationListener() {
            @Override
            public void onDuration(AbstractMediaPlayer mp, int dur) {
                // Durations of zero or less are ignored, and a valid value is written into the
                // current track before listeners are told.
                if (dur > 0) {
                    MusicTrack musicTrack = getPlayMusic();
                    if (musicTrack != null) {
                        musicTrack.setDuration(dur);
                        for (LifecycleListener l : listeners) {
                            l.onDurationChanged(dur);
                        }
                    }
                }
            }
        });

        // Setup MediaPlayer
        // keeps the CPU awake while playing.
        headsetHelper.register();
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * Checked by startPlayback, pauseInternal and playAt to decide whether audio focus is
     * requested or abandoned and whether the path is proxied and cached.
     */
    private boolean isCustomPlayer() {
        return mediaPlayer instanceof CustomMediaPlayer;
    }

    /**
     * 更新进度
     **/
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Position is reported only in the two playing states; while preparing or paused the
            // loop keeps ticking without reporting.
            if (isPlaying() || isRealPlaying()) {
                for (LifecycleListener l : listeners) {
                    l.onProgressUpdated(mediaPlayer.getCurrentPosition());
                }
            }
            // Reposts itself every 300 ms regardless, so it runs until removeCallbacks;
            // startPlayback removes it before posting so only one copy stays queued.
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Release.
     */
    public void release() {
        // reset
        resetPlayer();
        // resetPlayer runs first, pausing and resetting while the player is still usable;
        // receivers, session, cache listener and call monitor are then released before the player
        // itself.
        headsetHelper.unregister();
        MediaSessionManager.get().release();
        cancelCache();
        callStateMonitor.stopListening();
        // stop may throw depending on player state, so release runs in finally either way; the
        // player is not recreated here, only init builds a new one.
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        try {
            // Listeners hear onPlayerIdle last; an exception from one skips the remaining
            // listeners but does not escape release.
            for (LifecycleListener l : listeners) {
                l.onPlayerIdle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add listener.
     *
     * @param listener the listener
     */
    public void addListener(LifecycleListener listener) {
        // The contains check keeps each listener registered once; the copy-on-write list lets
        // listeners add or remove themselves during a callback without breaking iteration.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Remove listener.
     *
     * @param listener the listener
     */
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sets play mode.
     *
     * @param playMode the play mode
     */
    public void setPlayMode(int playMode) {
        // Persisted at once; RepeatMode.fromValue reads the field on the next track change.
        this.playMode = playMode;
        AudioPrefs.setPlayMode(playMode);
    }

    /**
     * Seek to.
     *
     * @param msec the msec
     */
    public void seekTo2(final int msec) {
        //准备中
        if (mainHandler != null) {
            // Posted to the main thread, so the seek happens after the caller returns; it seeks at
            // once if playing or paused, otherwise it retries every 500 ms.
            mainHandler.post(new Runnable() {
                // Milliseconds waited so far; kept in the Runnable so it survives each repost of
                // this same object.
                int mProgress = 0;

                @Override
                public void run() {
                    if (isPlaying() || isRealPlaying() || isPausing()) {
                        try {
                            // From API 26 the two-argument overload with SEEK_CLOSEST is used;
                            // older versions use the one-argument seek.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo(msec);
                            }
                            MediaSessionManager.get().updatePlaybackState();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (LifecycleListener l : listeners) {
                            l.onProgressUpdated(msec);
                        }
                        // Listeners get the target position even if the seek threw.
                        return;
                    }
                    // 未在播放时最多等待20秒后再定位，超时则记录位置
                    if (mProgress < 20000) {
                        // Worked numbers: deferred runs happen at 0, 500, … 19500 ms (40 runs),
                        // and listeners are shown the target at 0, 1000, … 19000 ms (20 times).
                        if (mProgress % 1000 == 0) {
                            for (LifecycleListener l : listeners) {
                                l.onProgressUpdated(msec);
                            }
                        }
                        mProgress += 500;
                        mainHandler.postDelayed(this, 500);
                    } else {
                        // At 20000 ms the target is stored so applyPendingSeek can use it when
                        // togglePlay next starts from idle.
                        pendingSeek = msec;
                    }
                }
            });
        }
    }

    /**
     * Play list at.
     *
     * @param musicList the music list
     * @param position  the current index
     */
    public void playListAt(List<MusicTrack> musicList, int position) {
        // The index is clamped, not wrapped: position 7 in a 5-track list becomes 4, and -2
        // becomes 0.
        setPlayList(musicList);
        int i = Math.min(position, musicList.size() - 1);
        i = Math.max(0, i);
        playAt(i);
    }

    /**
     * 开始播放
     */
    public void startPlayback(boolean realStart) {
        // Acts only from preparing or paused; in the playing or idle states the call does nothing.
        if (isPreparing() || isPausing()) {
            MusicTrack songInfo = getPlayMusic();
            if (isCustomPlayer()) {
                //独立播放器
                if (!audioFocusHelper.requestFocus()) {
                    // Focus refused: the state stays preparing or paused and nothing is started or
                    // announced.
                    return;
                }
            }
            // Clearing a queued progress task keeps a single loop after the post below; the
            // receiver is unregistered before registering again so it is not registered twice.
            mainHandler.removeCallbacks(progressTask);
            noisyReceiver.unregister(appContext);
            mediaPlayer.start();
            // True gives STATE_REAL_PLAYING at once; false, from the prepared callback, waits for
            // buffering to end.
            state = realStart ? STATE_REAL_PLAYING : STATE_PLAYING;
            mainHandler.post(progressTask);

            AudioNotificationManager.get().refreshNotification(songInfo);
            MediaSessionManager.get().updatePlaybackState();
            noisyReceiver.register(appContext);
            // The player's duration overwrites the track's stored value only when positive.
            if(songInfo!=null&&mediaPlayer.getDuration()>0){
                songInfo.setDuration(mediaPlayer.getDuration());
            }
            for (LifecycleListener l : listeners) {
                l.onPlayStarted(realStart, songInfo);
                if(mediaPlayer.getDuration()>0) {
                    l.onDurationChanged(mediaPlayer.getDuration());
                }
            }
        }
    }

    /**
     * Reset player.
     */
    public void resetPlayer() {
        // Idle returns early, so repeated resets do nothing further.
        if (isIdle()) {
            return;
        }
        // pause acts only in the playing states, stopping the progress loop and unregistering the
        // noisy receiver before the notification is removed.
        pause();
        AudioNotificationManager.get().removeNotification();
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    /**
     * Gets player position.
     *
     * @return the player position
     */
    public long getAudioPosition() {
        // Position is read from the player only when playing or paused; idle and preparing report
        // 0.
        if (isPlaying() || isRealPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Gets player.
     *
     * @return the player
     */
    public AbstractMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getMediaSessionId() {
        return mediaPlayer.getMediaSessionId();
    }

    /**
     * Gets music list.
     *
     * @return the music list
     */
    public List<MusicTrack> getMusicList() {
        return playList == null ? new ArrayList<MusicTrack>() : playList;
    }

    /**
     * Gets play music.
     *
     * @return the play music
     */
    public MusicTrack getPlayMusic() {
        // Null only for an empty list; an out-of-range playPosition falls back to index 0.
        if (playList.isEmpty()) {
            return null;
        }
        return playList.get(getPlayPosition());
    }

    /**
     * Gets play position.
     *
     * @return the play position
     */
    public int getPlayPosition() {
        // Only the saved preference is reset, not the field: playPosition 5 in a 3-track list
        // returns 0 on each call until savePosition stores a new value.
        int position = playPosition;
        if (position < 0 || position >= playList.size()) {
            position = 0;
            AudioPrefs.setPlayPosition(position);
        }
        return position;
    }

    /**
     * Index of or add int.
     *
     * @param songInfo the song info
     * @return the int
     */
    public int indexOfOrAdd(MusicTrack songInfo) {
        // indexOf uses MusicTrack.equals, so an equal track already listed is reused; a new one is
        // appended at the end.
        int playIndex = playList.indexOf(songInfo);
        if (playIndex < 0) {
            playList.add(songInfo);
            playIndex = playList.size() - 1;
        }
        return playIndex;
    }

    /**
     * Is idle boolean.
     *
     * @return the boolean
     */
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * Is pausing boolean.
     *
     * @return the boolean
     */
    public boolean isPausing() {
        return state == STATE_PAUSING;
    }

    /**
     * Is playing boolean.
     *
     * @return the boolean
     */
    public boolean isPlaying() {
        // STATE_PLAYING means started but not yet confirmed by buffering end or a real start; the
        // audible checks in this class test isRealPlaying as well.
        return state == STATE_PLAYING;
    }

    /**
     * Is preparing boolean.
     *
     * @return the boolean
     */
    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    /**
     * Is real playing boolean.
     *
     * @return the boolean
     */
    public boolean isRealPlaying() {
        return state == STATE_REAL_PLAYING;
    }

    /**
     * Play music.
     *
     * @param songInfo the song info
     */
    public void playMusic(MusicTrack songInfo) {
        int index = indexOfOrAdd(songInfo);
        playAt(index);
    }

    /**
     * Play previous.
     */
    public void playPrevious() {
        // NORMAL and SINGLE stop at index 0; SHUFFLE may pick the current index again; LOOP and
        // other modes step back and playAt wraps, so at index 0 of 4 tracks index 3 plays.
        if (playList.isEmpty()) {
            return;
        }
        RepeatMode repeatMode = RepeatMode.fromValue(playMode);
        if (repeatMode == RepeatMode.NORMAL) {
            if (getPlayPosition() > 0) {
                playAt(getPlayPosition() - 1);
            }
        } else if (repeatMode == RepeatMode.SHUFFLE) {
            playAt(new Random().nextInt(playList.size()));
        } else if (repeatMode == RepeatMode.SINGLE) {
            if (getPlayPosition() > 0) {
                playAt(getPlayPosition() - 1);
            }
        } else if (repeatMode == RepeatMode.LOOP) {
            playAt(getPlayPosition() - 1);
        } else {
            playAt(getPlayPosition() - 1);
        }
    }

    /**
     * Prepare music.
     *
     * @param position the current index
     */
    public void prepareMusic(int position) {
        // Wraps the index like playAt and always proxies the path, but sets no preparing state and
        // notifies no listener, so the prepared callback starts playback only if the state is
        // already preparing.
        if (playList.isEmpty()) {
            return;
        }
        if (position < 0) {
            position = playList.size() - 1;
        } else if (position >= playList.size()) {
            position = 0;
        }
        savePosition(position);
        MusicTrack info = getPlayMusic();
        try {
            String proxyUrl = cacheProxy.getProxyUrl(info.getPath());
            mediaPlayer.reset();
            // Set media path
            mediaPlayer.setDataSource(proxyUrl);

            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears in place, and setPlayList stores the caller's list by reference, so that caller's
     * list is emptied too.
     */
    public void clearPlayList(){
        if(playList!=null&&playList.size()>0){
            playList.clear();
        }
    }

    /**
     * current is read before removal, in the old indexing; removing an earlier track shifts it
     * down (current 3, remove 1 gives 2).
     */
    public void removeFromPlayList(int position) {
        int current = getPlayPosition();
        // position must be a valid index, or List.remove throws before any state changes.
        MusicTrack musicTrack = playList.remove(position);
        if (current > position) {
            current--;
            savePosition(current);
        } else if (current == position) {
            //当前音频
            if (isPlaying() || isPreparing() || isRealPlaying())  {
                //正在播放
                //播放下一首
                if (current == 0) {
                    playAt(0);
                } else {
                    // Example: 5 tracks, playing index 2 is removed; current becomes 1 and
                    // playNext in NORMAL or LOOP mode plays index 2, the track that slid into that
                    // slot.
                    current--;
                    savePosition(current);
                    playNext();
                }
            } else {
                resetPlayer();
                //不再播放，更新头布局
                for (LifecycleListener l : listeners) {
                    l.bindMusic(getPlayMusic());
                }
            }
        }
    }

    /**
     * Play.
     */
    public void playAt(int position) {
        // Empty list does nothing; bad indexes wrap to an end: any negative value gives the last
        // index, and any value at or past the size gives 0 (7 in a 5-track list plays index 0).
        if (playList.isEmpty()) {
            return;
        }
        if (position < 0) {
            position = playList.size() - 1;
        } else if (position >= playList.size()) {
            position = 0;
        }
        savePosition(position);
        MusicTrack info = getPlayMusic();
        try {
            //准备之前通知上层
            for (LifecycleListener l : listeners) {
                // Listeners receive bindMusic with the new track before preparation begins.
                l.bindMusic(info);
            }

            boolean isCustomPlayer=isCustomPlayer();
            audio.AudioPlayer.AudioCallback mAudioCallback = audio.AudioPlayer.getInstance().getAudioCallback();
            String path = null;
            if (mAudioCallback != null) {
                path =mAudioCallback.getCacheUrl(info.getBusiKey(),info);
                // A callback cache path is used only if that file exists; otherwise the track's
                // own path is used, proxied only for the custom player.
                if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
                    path = null;
                }
            }
            if (TextUtils.isEmpty(path)) {
                path = info.getPath();
                if (isCustomPlayer) {
                    path = cacheProxy.getProxyUrl(path);
                }
            }
            mediaPlayer.reset();
            // Set media path
            mediaPlayer.setDataSource(path);
            // Set before prepareAsync so the prepared callback, which checks isPreparing, starts
            // playback.
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
            if (isCustomPlayer) {
                //自定义播放器，缓存
                cacheWithProgress(info.getPath());
            }

            //播放音频
            AudioNotificationManager.get().refreshNotification(info);
            MediaSessionManager.get().updateMetaData(info, null);
            MediaSessionManager.get().updatePlaybackState();
            // Cover loads asynchronously; on arrival the session metadata is updated with the
            // bitmap and the notification refreshed.
            loadCover(info, true);
        } catch (Exception e) {
            // Failures report onPlayError and a retry hint; no other track is tried.
            e.printStackTrace();
            for (LifecycleListener l : listeners) {
                l.onPlayError();
            }
            ToastUtils.showToast(appContext, "播放出现错误，点击播放按钮重试");
        }
    }

    /**
     * 切换状态
     */
    public void togglePlay() {
        // Preparing resets to idle, playing pauses, paused resumes as a real start, and idle
        // replays the current index.
        if (isPreparing()) {
            //准备中,停止播放
            resetPlayer();
        } else if (isPlaying() || isRealPlaying()) {
            pause();
        } else if (isPausing()) {
            startPlayback(true);
        } else {
            // applyPendingSeek posts seekTo2 before playAt runs; its retries then wait for
            // preparation to reach a playing state before seeking.
            applyPendingSeek();
            playAt(getPlayPosition());
        }
    }

    /**
     * Play next.
     */
    public void playNext() {
        // NORMAL and SINGLE stop after the last index, leaving the state as it was; SHUFFLE picks
        // a random index; LOOP and other modes step forward, and playAt wraps the size to 0.
        if (playList.isEmpty()) {
            return;
        }
        RepeatMode repeatMode = RepeatMode.fromValue(playMode);
        if (repeatMode == RepeatMode.NORMAL) {
            if (getPlayPosition() < playList.size() - 1) {
                playAt(getPlayPosition() + 1);
            }
        } else if (repeatMode == RepeatMode.SHUFFLE) {
            playAt(new Random().nextInt(playList.size()));
        } else if (repeatMode == RepeatMode.SINGLE) {
            if (getPlayPosition() < playList.size() - 1) {
                playAt(getPlayPosition() + 1);
            }
        } else if (repeatMode == RepeatMode.LOOP) {
            playAt(getPlayPosition() + 1);
        } else {
            playAt(getPlayPosition() + 1);
        }
    }

    /**
     * Pause.
     */
    public void pause() {
        // Passes true, so focus is abandoned for a CustomMediaPlayer; the focus helper calls
        // pauseInternal(false) on a transient loss to keep focus for resuming.
        pauseInternal(true);
    }

    public void pauseInternal(boolean abandonFocusInNonCustomPlayer) {
        // Only the two playing states pause; preparing is not interrupted here.
        if (!isPlaying() && !isRealPlaying()) return;

        MusicTrack songInfo = getPlayMusic();

        mediaPlayer.pause();
        state = STATE_PAUSING;
        mainHandler.removeCallbacks(progressTask);
        AudioNotificationManager.get().showNotification(songInfo);
        MediaSessionManager.get().updatePlaybackState();
        noisyReceiver.unregister(appContext);
        if (isCustomPlayer() && abandonFocusInNonCustomPlayer) {
            audioFocusHelper.abandonFocus();
        }
        //状态切换
        for (LifecycleListener l : listeners) {
            l.onPlaybackStopped();
        }
    }


    /**
     * Requests a 300x300 bitmap; refresh picks refreshNotification, used from playAt, over
     * showNotification, used from showTrack.
     */
    private void loadCover(MusicTrack trackInfo, boolean refresh) {
        final MusicTrack track = trackInfo;
        Glide.with(appContext).load(trackInfo.getCoverPath()).asBitmap().override(300, 300).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                MediaSessionManager.get().updateMetaData(track, resource);
                MediaSessionManager.get().updatePlaybackState();
                if (refresh) {
                    AudioNotificationManager.get().refreshNotification(track);
                } else {
                    AudioNotificationManager.get().showNotification(track);
                }
            }
        });
    }

    /**
     * 应用记录的定位位置
     ***/
    private void applyPendingSeek() {
        // Only positive positions count, and the field is cleared at once so the stored seek is
        // applied once.
        if (pendingSeek > 0) {
            seekTo2(pendingSeek);
            pendingSeek = 0;
        }
    }

    /**
     * Set the current play list.
     *
     * @param playList the play list
     */
    public void setPlayList(List<MusicTrack> playList) {
        // Null or empty lists are ignored, leaving the current list and playback untouched;
        // otherwise playback is reset and the reference stored, not copied.
        if (playList == null || playList.isEmpty()) {
            return;
        }
        //播放列表变更，重置播放状态
        resetPlayer();
        this.playList = playList;
    }

    /**
     * Show around the play song at index.
     *
     * @param position the current index
     */
    public void showTrack(int position) {
        // Wraps like playAt but only selects and displays the track: listeners, notification and
        // session are updated without touching the player.
        if (playList.isEmpty()) {
            return;
        }
        if (position < 0) {
            position = playList.size() - 1;
        } else if (position >= playList.size()) {
            position = 0;
        }
        savePosition(position);
        MusicTrack info = getPlayMusic();
        try {
            for (LifecycleListener l : listeners) {
                l.bindMusic(info);
            }

            AudioNotificationManager.get().showNotification(info);
            MediaSessionManager.get().updateMetaData(info, null);
            MediaSessionManager.get().updatePlaybackState();
            loadCover(info, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The field changes at once; the preference write waits 1 s on the main handler and is skipped
     * for an unchanged index; changes to 2 then 3 write 2 then 3 in order.
     */
    private void savePosition(final int position) {
        if (playPosition != position) {
            playPosition = position;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AudioPrefs.setPlayPosition(position);
                }
            }, 1000);
        }
    }

    private void cacheWithProgress(String url) {
        // Any earlier cache listener is unregistered first, so listeners get cache percentages
        // (via onBufferProgress) only for this track.
        cancelCache();
        //全量缓存
        if (cacheProxy != null) {
            // The track's original path is passed here, not the proxied URL used for playback.
            cacheProxy.cacheWithProgress(new CacheProxy.CacheProgressListener() {
                @Override
                public void onProgress(int percentsAvailable) {
                    for (LifecycleListener l : listeners) {
                        l.onBufferProgress(percentsAvailable);
                    }
                }
            }, url);
        }
    }

    ///////////////////////////////////////////////
    /// 下面是清理全量缓存的代码                   ///
    ///////////////////////////////////////////////

    private void cancelCache() {
        // Removes the proxy's current cache listener, so onBufferProgress stops for the track
        // being left.
        if (cacheProxy != null) {
            cacheProxy.cancelCache();
        }
    }
}
