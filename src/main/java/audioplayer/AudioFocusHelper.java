package audioplayer;

import android.content.Context;
import android.media.AudioManager;

/**
 * <h3>AudioFocusHelper</h3>
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    /**
     * AudioManager
     */
    public AudioManager audioManager;
    /**
     * 是否暂停
     */
    public boolean pausedByTransientLoss;
    /**
     * 是否开始播放
     */
    public boolean resumeOnGain;

    /**
     * Instantiates a new Audio focus helper.
     *
     * @param context the context
     */
    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 放弃焦点
     */
    public void abandonFocus() {
        try {
            audioManager.abandonAudioFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求焦点
     */
    public boolean requestFocus() {
        // Returns true only when focus is granted at once. Any other result counts as refused.
        int result = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focus) {
        switch (focus) {
            // gain of audio focus of unknown duration.
            case AudioManager.AUDIOFOCUS_GAIN:
                // Playback restarts only after a transient loss. A permanent loss sets
                // resumeOnGain but not pausedByTransientLoss, so regaining focus after it does not
                // restart playback.
                if (resumeOnGain && pausedByTransientLoss) {
                    AudioPlayer.get().startPlayback(true);
                }
                try {
                    // Volume returns to full on every gain, which undoes the 0.5 duck below.
                    AudioPlayer.get().getMediaPlayer().setVolume(1.0f, 1.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both flags are cleared so that a later gain cannot restart playback from an old
                // loss.
                pausedByTransientLoss = false;
                resumeOnGain = false;
                break;
            // Lost audio focus for a short time, but it's ok to keep playing quietly (duck) .
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                try {
                    AudioPlayer.get().getMediaPlayer().setVolume(0.5f, 0.5f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // this is an indefinite loss of audio focus.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (AudioPlayer.get().isPlaying()||AudioPlayer.get().isRealPlaying()) {
                    AudioPlayer.get().pause();
                    resumeOnGain = true;
                }
                break;
            // transient loss of audio focus (like during voice output during navigation) which is likely to want and then regain focus soon.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (AudioPlayer.get().isPlaying()||AudioPlayer.get().isRealPlaying()) {
                    // Passing false means focus is never abandoned here, so the gain that follows
                    // can resume playback.
                    AudioPlayer.get().pauseInternal(false);
                    pausedByTransientLoss = true;
                    resumeOnGain = true;
                }
                break;
            default:
                break;
        }
    }
}
