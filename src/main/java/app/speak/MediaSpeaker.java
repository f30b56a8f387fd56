/*
 * Plays a prerecorded MP3 from the app assets for a speak model, repeats it as many times as the
 * model's play count asks, and reports success or failure to a listener. One shared instance owns
 * a single MediaPlayer, which speak reuses and which the focus callbacks pause, duck, resume or
 * release. Each speak call first takes transient audio focus, then loads the asset and prepares
 * asynchronously. The prepared, completion and error callbacks then count the model down and
 * finally give focus back.
 */
package app.speak;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quarinex.basic.app.ExApplication;
import com.quarinex.jaldalia.model.JaldaLiaModel;

import push.speak.SpeakResultListener;

public class MediaSpeaker implements SpeakerEngine, AudioManager.OnAudioFocusChangeListener {

    /**
     * Reused across speak calls. It is set to null after an unrecoverable error or a permanent
     * focus loss, and is recreated on the next speak or on focus gain.
     */
    private MediaPlayer player;
    private AudioManager audioManager;

    private MediaSpeaker() {
        audioManager = (AudioManager) ExApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static MediaSpeaker getInstance() {
        return SpeakerHolder.instance;
    }


    @Override
    public void speak(final JaldaLiaModel speakModel, final SpeakResultListener listener) {

        // Asks for short-lived focus that lets other audio keep playing at lower volume. Because
        // this object is the focus listener, later focus changes arrive in onAudioFocusChange.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

        // When focus is refused nothing plays, but the listener still gets success, so the caller
        // moves on as if the clip had finished.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            if (listener != null) {
                listener.success();
            }
            return;
        }

        if (player == null) {
            player = new MediaPlayer();
        }

        try {
            // The asset name is the model's sound value plus .mp3. A missing asset throws and
            // falls to the failure path below.
            AssetFileDescriptor afd = ExApplication.getInstance().getAssets().openFd(speakModel.getSound() + ".mp3");
            // Reset returns a reused player to the idle state, where setDataSource is allowed.
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (Exception e) {
            // The focus taken above is given back before failure is reported, so a failed load
            // does not leave other audio ducked.
            audioManager.abandonAudioFocus(this);
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        player.prepareAsync();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
                player.setVolume(1, 1);
                // The first play counts toward the play count: with a count of 3, this leaves 2
                // repeats for the completion handler.
                speakModel.setPlayCount(speakModel.getPlayCount() - 1);
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Replays while plays remain. A count of 3 plays three times and reaches 0 after
                // the third start. A count of 0 or 1 plays once.
                if (speakModel.getPlayCount() > 0) {
                    mp.start();
                    mp.setVolume(1, 1);
                    speakModel.setPlayCount(speakModel.getPlayCount() - 1);
                } else {

                    // Reset rather than release, so the same player is reused by the next speak.
                    mp.reset();
                    audioManager.abandonAudioFocus(MediaSpeaker.this);
                    if (listener != null) {
                        listener.success();
                    }
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // With plays left, playback is started again and one play is counted. Returning
                // true marks the error as handled, so the completion listener is not also called.
                if (speakModel.getPlayCount() > 0) {
                    mp.start();
                    speakModel.setPlayCount(speakModel.getPlayCount() - 1);
                } else {

                    // With no plays left, the player is released and dropped, so the next speak
                    // builds a fresh one.
                    player.reset();
                    player.release();
                    player = null;

                    audioManager.abandonAudioFocus(MediaSpeaker.this);

                    if (listener != null) listener.onFailure();
                }
                return true;
            }
        });
    }

    /**
     * 音频焦点监听
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Ducking lowers the volume to 0.1 and gain restores full volume. Transient loss only
        // pauses. Permanent loss releases the player, so the next speak creates a new one.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:

                // With no player, gain creates a blank one, which plays nothing until speak gives
                // it a source.
                if (player == null) {
                    player = new MediaPlayer();
                } else if (!player.isPlaying()) {
                    player.start();
                }
                player.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:

                if (player != null) {
                    if (player.isPlaying()) player.stop();
                    player.release();
                }
                player = null;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                if (player != null) {
                    if (player.isPlaying()) player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                if (player != null) {
                    if (player.isPlaying()) player.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }

    /**
     * The JVM initializes this holder on its first access in getInstance, which gives one lazily
     * created instance without locking.
     */
    private static class SpeakerHolder {
        private static MediaSpeaker instance = new MediaSpeaker();
    }
}
