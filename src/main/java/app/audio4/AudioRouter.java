/*
 * Switches Android audio output between speaker and earpiece and steps the music stream volume,
 * recording the chosen mode in currentMode. It also pauses and resumes the shared
 * AudioPlayController, and the paused flag ensures resumeIfPaused only restarts playback that
 * pauseIfPlaying stopped.
 */
package app.audio4;

import android.media.AudioManager;
import android.os.Build;

public class AudioRouter {

    public static final int MODE_SPEAKER = 0;
    public static final int MODE_EARPIECE = 1;
    public static final int MODE_HEADSET = 2;
    public int currentMode = MODE_SPEAKER;

    public AudioManager audioManager;
    /**
     * Set only by pauseIfPlaying and cleared only by resumeIfPaused.
     */
    public boolean paused = false;
    public AudioPlayController playController;

    public AudioRouter(AudioPlayController playController, AudioManager audioManager) {
        this.playController = playController;
        this.audioManager = audioManager;
    }

    public void switchToEarpieceMaxVolume() {

        // MODE_IN_COMMUNICATION needs Honeycomb or later, so older releases use MODE_IN_CALL
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }else{
            this.audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        currentMode = MODE_HEADSET;
        this.audioManager.setSpeakerphoneOn(false);
        // 听筒下强制最大声
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Flags 0 sets the level silently, unlike the step methods below, which show the
            // volume UI.
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
        } else {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                    0);
        }
    }

    public void switchToEarpiece() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }else{
            this.audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        currentMode = MODE_EARPIECE;
        this.audioManager.setSpeakerphoneOn(false);
    }

    public void switchToSpeaker() {
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
        currentMode = MODE_SPEAKER;
        this.audioManager.setSpeakerphoneOn(true);
    }

    public void decreaseVolume() {
        // Lowers only when above 0, so at silence there is no adjustment and no volume panel.
        if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager
                    .FLAG_SHOW_UI);
        }
    }

    public void pauseIfPlaying() {
        // Records the pause so a later resumeIfPaused restarts it; nothing is recorded when
        // playback is idle.
        if(isPlaying()){
            paused = true;
            playController.pause();
        }
    }

    public void increaseVolume() {
        // Compares against the music stream's own maximum, so at the top no step or panel occurs.
        if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager
                    .FLAG_SHOW_UI);
        }
    }

    /**
     * A wired headset selects earpiece routing with the speakerphone off; without one, output goes
     * to the speaker in normal mode.
     */
    public void routeByHeadset() {
        if (this.audioManager.isWiredHeadsetOn()) {
            switchToEarpiece();
        } else {
            switchToSpeaker();
        }
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void resumeIfPaused() {
        if(paused){
            paused = false;
            playController.resume();
        }
    }

    public boolean isPause() {
        return paused;
    }

    public boolean isPlaying() {
        // False when no controller was supplied.
        return playController != null && playController.isPlaying();
    }
}
