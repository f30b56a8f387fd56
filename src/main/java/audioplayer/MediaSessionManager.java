/*
 * A lazily created singleton that hands the current track's details and playback state to a
 * MediaSessionCompat and turns the session's transport controls into AudioPlayer calls. init
 * builds and activates the session, and updateMetaData and updatePlaybackState publish to it.
 * Every callback and updatePlaybackState reads AudioPlayer.get() at the moment it runs, so the
 * player's flags at that time decide what happens. release clears the field, which makes the
 * update methods return early and lets init be called again.
 */
package audioplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import music.MusicTrack;

/**
 * 媒体会话：把当前音频的信息和播放状态交给系统（锁屏、蓝牙、通知栏读取），
 * 系统发来的播放控制转给 AudioPlayer。init 之前和 release 之后各方法不做任何事。
 */
public class MediaSessionManager {

    /**
     * updatePlaybackState declares this mask with every state it publishes. The callbacks set in
     * init handle play, pause, skip next and previous, stop and seek.
     */
    public static final long SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    public MediaSessionCompat mediaSessionCompat;

    /**
     * The holder class is initialised on the first get(), so the instance is created then and not
     * when MediaSessionManager itself loads.
     */
    public static class InstanceHolder {
        public static MediaSessionManager INSTANCE = new MediaSessionManager();
    }

    public static MediaSessionManager get() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        // The application context is used so the session does not keep the caller's context, such
        // as an activity, alive.
        mediaSessionCompat = new MediaSessionCompat(context.getApplicationContext(), "AudioPlayer");
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // play toggles only when idle or paused, pause only while playing or preparing,
                // so repeats change nothing
                AudioPlayer player = AudioPlayer.get();
                if (player.isIdle() || player.isPausing()) {
                    player.togglePlay();
                }
            }

            @Override
            public void onPause() {
                AudioPlayer player = AudioPlayer.get();
                if (player.isPlaying() || player.isRealPlaying() || player.isPreparing()) {
                    player.togglePlay();
                }
            }

            @Override
            public void onSkipToNext() {
                AudioPlayer.get().playNext();
            }

            @Override
            public void onSkipToPrevious() {
                AudioPlayer.get().playPrevious();
            }

            @Override
            public void onStop() {
                AudioPlayer.get().resetPlayer();
            }

            @Override
            public void onSeekTo(long pos) {
                // The session gives the position as a long in milliseconds, and it is narrowed to
                // int for seekTo2.
                AudioPlayer.get().seekTo2((int) pos);
            }
        });
        // The session is activated only after the flags and callback are set, so controls arriving
        // once it is active already have a handler.
        mediaSessionCompat.setActive(true);
    }

    public MediaSessionCompat getMediaSessionCompat() {
        return mediaSessionCompat;
    }

    /**
     * cover 为 null 时不带封面（封面加载完成后会再调一次）
     */
    public void updateMetaData(MusicTrack music, Bitmap cover) {
        if (mediaSessionCompat == null) {
            return;
        }
        if (music == null) {
            // Clearing the metadata stops the system from showing the previous track when nothing
            // is loaded.
            mediaSessionCompat.setMetadata(null);
            return;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getAlbum())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration());
        if (cover != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover);
        }
        mediaSessionCompat.setMetadata(builder.build());
    }

    public void updatePlaybackState() {
        if (mediaSessionCompat == null) {
            return;
        }
        AudioPlayer player = AudioPlayer.get();
        int state;
        // The checks run in order and the first match wins: either playing flag gives PLAYING,
        // then preparing gives BUFFERING, then pausing gives PAUSED, and idle or any other state
        // gives STOPPED.
        if (player.isPlaying() || player.isRealPlaying()) {
            state = PlaybackStateCompat.STATE_PLAYING;
        } else if (player.isPreparing()) {
            state = PlaybackStateCompat.STATE_BUFFERING;
        } else if (player.isPausing()) {
            state = PlaybackStateCompat.STATE_PAUSED;
        } else {
            state = PlaybackStateCompat.STATE_STOPPED;
        }
        mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(SESSION_ACTIONS)
                .setState(state, player.getAudioPosition(), 1.0f)
                .build());
    }

    public void release() {
        if (mediaSessionCompat != null) {
            // The callback is removed before deactivating so no late control reaches AudioPlayer.
            // The field is then nulled so the update methods return early.
            mediaSessionCompat.setCallback(null);
            mediaSessionCompat.setActive(false);
            mediaSessionCompat.release();
            mediaSessionCompat = null;
        }
    }
}
