// Stand-in for android.support.v4.media.session.MediaSessionCompat (support library, not on Maven
// Central): holds the current metadata and play state and hands transport commands to its callback.
package android.support.v4.media.session;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

public class MediaSessionCompat {

    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    final String tag;
    Callback callback;
    MediaMetadataCompat metadata;
    PlaybackStateCompat playbackState;
    private int flags;
    private boolean active;
    private final MediaControllerCompat controller = new MediaControllerCompat(this);

    /**
     * The context is ignored here, whereas the support library uses it to create the underlying
     * platform media session.
     */
    public MediaSessionCompat(Context context, String tag) {
        this.tag = tag;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        this.playbackState = state;
    }

    public MediaControllerCompat getController() {
        return controller;
    }

    public void release() {
        active = false;
        callback = null;
    }

    public abstract static class Callback {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }

        public void onSeekTo(long pos) {
        }
    }
}
