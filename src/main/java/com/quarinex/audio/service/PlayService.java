/*
 * Hosts audio playback as an Android service that is driven by action intents or bound for direct
 * access. onCreate sets up the lifecycle manager, the global view callback, the notification
 * manager and the player, then registers the service as a player listener. onDestroy resets the
 * cache, unregisters the listener and then releases the player and the notification.
 * onStartCommand routes each action string to a player call such as playAt, togglePlay, playNext,
 * playPrevious, seekTo2, showTrack or prepareMusic, reading a position from the extras. Binding a
 * track, a stop and progress at whole multiples of the check interval all reset the cache through
 * stopPlayback.
 */
package com.quarinex.audio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import audioplayer.AudioPlayer;
import audioplayer.LifecycleListener;
import app.audio.ui.AudioLifecycleManager;
import com.quarinex.audio.globalview.KWAudioGlobalViewCallback;
import music.MusicTrack;
import notification.AudioNotificationManager;
import app.player.BufferingState;

/**
 * Runs as both a started and a bound service. It listens to the player through LifecycleListener
 * from onCreate until onDestroy.
 */
public class PlayService extends Service implements LifecycleListener {

    /**
     * 播放进度检查间隔（毫秒）
     */
    public final int LONG_PLAY_INTERVAL = 60000;

    /**
     * Every stop path here only resets the audio cache. The player itself is released only in
     * releaseComponents.
     */
    private void stopPlayback() {
        audio.AudioPlayer.resetCache();
    }

    @Override
    public void bindMusic(MusicTrack playInfo) {
        // Binding a new track resets the cache, the same as a stop.
        stopPlayback();
    }

    @Override
    public void onPlaybackStopped() {
        stopPlayback();
    }

    @Override
    public void onPlayerIdle() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayStarted(boolean isPlaying, @Nullable MusicTrack playInfo) {

    }

    @Override
    public void onBufferStateChanged(BufferingState bufferingState) {

    }

    @Override
    public void onProgressUpdated(int progressMs) {
        // Matches only exact multiples of 60000 ms: 120000 leaves 0 and resets the cache, 125000
        // leaves 5000 and does nothing, and a report of 0 also matches.
        if (progressMs % LONG_PLAY_INTERVAL == 0) {
            stopPlayback();
        }
    }

    @Override
    public void onDurationChanged(int percent) {

    }

    @Override
    public void onPlayCompleted(@Nullable MusicTrack playInfo) {

    }

    @Override
    public void onBufferProgress(int volume) {

    }

    /**
     * Runs once from onCreate before the listener is added; the notification manager and the
     * player receive this service as their Context.
     */
    private void registerComponents() {
        // 注册组件
        AudioLifecycleManager.register(getApplication());
        audio.AudioPlayer.getInstance().setAudioCallback(new KWAudioGlobalViewCallback());
        AudioNotificationManager.get().init(this);
        AudioPlayer.get().init(this);
    }

    /**
     * Releases the player before it cancels the notification and clears the play list; any
     * exception is printed and swallowed, so onDestroy still reaches super.onDestroy.
     */
    private void releaseComponents() {
        try {
            AudioPlayer.get().release();
            AudioNotificationManager.get().cancelNotification();
            AudioPlayer.get().clearPlayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new PlayBinder, and its getService returns this same instance.
        return new PlayBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerComponents();
        // Registered only after the components are set up; onDestroy removes it again before the
        // player is released.
        audio.AudioPlayer.addListener(this);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before release, so the service stops hearing from the player
        // before it is torn down.
        stopPlayback();
        audio.AudioPlayer.removeListener(this);
        releaseComponents();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);
        // A null intent comes from the system restarting a sticky service with no pending command,
        // so the service just stays alive.
        if (intent == null) {
            return Service.START_STICKY;
        }
        String action = intent.getAction();

        Bundle bundle = intent.getExtras();

        // Actions are matched by exact string; an unknown action falls through and still returns
        // START_STICKY.
        if (action.equals("play_position")) {
            // A missing bundle or key gives position 0.
            int postion = bundle != null ? bundle.getInt("EXTRA_PLAY_POSITION", 0) : 0;
            AudioPlayer.get().playAt(postion);
        } else if (action.equals("play_pause")) {
            AudioPlayer.get().togglePlay();
        } else if (action.equals("next")) {
            AudioPlayer.get().playNext();
        } else if (action.equals("prev")) {
            AudioPlayer.get().playPrevious();
        } else if (action.equals("stop")) {
            // stopSelfResult stops the service only if startId is the latest start request, so a
            // newer pending command keeps it running.
            stopSelfResult(startId);
        } else if (action.equals("play_seek_to")) {
            int position = bundle != null ? bundle.getInt("EXTRA_PLAY_SEEK_TO", 0) : 0;
            // Negative positions are ignored; 0, which is also the default when no extra is sent,
            // is passed through.
            if (position >= 0) {
                AudioPlayer.get().seekTo2(position);
            }
        } else if (action.equals("locate_music")) {
            int postion = bundle != null ? bundle.getInt("EXTRA_PLAY_POSITION", 0) : 0;
            AudioPlayer.get().showTrack(postion);
        } else if (action.equals("cache_music")) {
            int postion = bundle != null ? bundle.getInt("EXTRA_PLAY_POSITION", 0) : 0;
            AudioPlayer.get().prepareMusic(postion);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only the notification is cancelled here; releasing the player is left to onDestroy.
        AudioNotificationManager.get().cancelNotification();
        super.onTaskRemoved(rootIntent);
    }

    public static void startAction(Context context, String action) {
        PlayService.startActionWithExtras(context, action, null);
    }

    /**
     * Returns silently on a null context; extras, when given, go into the intent that
     * onStartCommand reads.
     */
    public static void startActionWithExtras(Context context, String action, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent it = new Intent(context, PlayService.class);
        it.setAction(action);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startService(it);
    }

    /**
     * Returned by onBind so that bound clients in the same process can call getService to reach
     * this instance.
     */
    public class PlayBinder extends Binder {

        public PlayService getService() {
            return PlayService.this;
        }
    }
}
