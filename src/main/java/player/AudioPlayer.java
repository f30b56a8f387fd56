package player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays a chat voice clip (a local path or a url) on one stream: prepare then start, or play in
 * one step; pause and resume keep the position, stop and restart release the player. The listener
 * hears when a clip starts and when it has played to the end.
 */
public class AudioPlayer {

    public interface AudioPlayListener {
        void onAudioStart(String url);

        void onPlayCompleted(String url);
    }

    public final Context context;
    public int streamType;
    public boolean playStone;
    public MediaPlayer mediaPlayer;
    public String currentAudioPath;
    public boolean paused;
    public AudioPlayListener listener;

    public AudioPlayer(Context context, int streamType) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.streamType = streamType;
    }

    public void setOnAudioPlayListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    /**
     * true plays the next clips on the earpiece (voice-call stream), false on the stream given to
     * the constructor.
     */
    public void setPlayStone(boolean playStone) {
        this.playStone = playStone;
    }

    public void prepare(String audioPath) {
        this.currentAudioPath = audioPath;
    }

    public void start() {
        if (currentAudioPath == null) {
            return;
        }
        release();
        final String path = currentAudioPath;
        try {
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setAudioStreamType(playStone ? AudioManager.STREAM_VOICE_CALL : streamType);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                    if (listener != null) {
                        listener.onPlayCompleted(path);
                    }
                }
            });
            player.prepare();
            player.start();
            mediaPlayer = player;
            paused = false;
            if (listener != null) {
                listener.onAudioStart(path);
            }
        } catch (Exception e) {
            release();
        }
    }

    public void play(String audioPath) {
        prepare(audioPath);
        start();
    }

    public void playFromPath(String audioPath) {
        play(audioPath);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void suspend() {
        pause();
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public void stop() {
        release();
    }

    /**
     * Drops the clip being played; the next start plays the prepared path from its beginning.
     */
    public void restart() {
        release();
    }

    public void destroy() {
        release();
        currentAudioPath = null;
        listener = null;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public String getCurrentAudioPath() {
        return currentAudioPath;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentVolume() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null ? am.getStreamVolume(playStone ? AudioManager.STREAM_VOICE_CALL : streamType) : 0;
    }

    private void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        paused = false;
    }
}
