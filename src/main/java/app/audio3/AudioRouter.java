/*
 * Routes chat audio output through the system AudioManager and records the chosen route in
 * currentMode, one of the three MODE_ constants. The speaker route puts the manager in normal mode
 * with the speakerphone on. Both earpiece routes switch to a call-style mode with the speakerphone
 * off, and the loud one also raises the music stream to its maximum. updateOutputRoute picks
 * earpiece or speaker from the wired-headset state. Pause and resume go through the shared
 * AudioPlaybackController, and the paused flag records that this router did the pausing.
 */
package app.audio3;

import android.media.AudioManager;
import android.os.Build;

/**
 * 控制器
 * 路由类
 */
public class AudioRouter {

    /**
     * 音响
     */
    public static final int MODE_SPEAKER = 0;

    /**
     * 听筒
     */
    public static final int MODE_EARPIECE = 1;

    /**
     * 听筒, 最大音量
     */
    public static final int MODE_LOUD_EARPIECE = 2;

    /**
     * Holds the last route set by a switch method; it never queries the AudioManager, so a route
     * changed elsewhere does not show up here.
     */
    public int currentMode = MODE_SPEAKER;

    public AudioManager audioManager;

    public AudioPlaybackController playbackController;

    public boolean paused = false;

    public AudioRouter(AudioPlaybackController playbackController,
                       AudioManager audioManager) {
        this.playbackController = playbackController;
        this.audioManager = audioManager;
    }

    public void switchToLoudEarpiece() {
        // HONEYCOMB is API 11, the level that added MODE_IN_COMMUNICATION; older devices fall back
        // to MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        currentMode = MODE_LOUD_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        }
    }

    public void switchToEarpiece() {
        if (Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        currentMode = MODE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
    }

    public void switchToSpeaker() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        currentMode = MODE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
    }

    public void decreaseVolume() {
        // The guard skips the call at volume 0, so no lowering step is made and no volume panel is
        // shown there; increaseVolume guards the maximum the same way.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Sets paused only when something is playing, so resumeIfPaused resumes only playback that
     * this router paused, and does so once before clearing the flag.
     */
    public void pauseIfPlaying() {
        if (isPlaying()) {
            paused = true;
            playbackController.pause();
        }
    }

    public void increaseVolume() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void updateOutputRoute() {
        if (audioManager.isWiredHeadsetOn()) {
            switchToEarpiece();
        } else {
            switchToSpeaker();
        }
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void resumeIfPaused() {
        if (paused) {
            paused = false;
            playbackController.resume();
        }
    }

    public boolean isPause() {
        return paused;
    }

    public boolean isPlaying() {
        return playbackController != null && playbackController.isPlaying();
    }

}
