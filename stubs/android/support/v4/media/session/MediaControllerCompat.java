// Stand-in for android.support.v4.media.session.MediaControllerCompat (support library, not on
// Maven Central): reads a session's metadata and state, and sends it transport commands.
package android.support.v4.media.session;

import android.support.v4.media.MediaMetadataCompat;

public final class MediaControllerCompat {

    private final MediaSessionCompat session;

    MediaControllerCompat(MediaSessionCompat session) {
        this.session = session;
    }

    public MediaMetadataCompat getMetadata() {
        return session.metadata;
    }

    public PlaybackStateCompat getPlaybackState() {
        return session.playbackState;
    }

    public TransportControls getTransportControls() {
        return new TransportControls();
    }

    /**
     * Commands go straight to the session's callback, as a media button or a system control would.
     */
    public final class TransportControls {
        public void play() {
            if (session.callback != null) session.callback.onPlay();
        }

        public void pause() {
            if (session.callback != null) session.callback.onPause();
        }

        public void stop() {
            if (session.callback != null) session.callback.onStop();
        }

        public void skipToNext() {
            if (session.callback != null) session.callback.onSkipToNext();
        }

        public void skipToPrevious() {
            if (session.callback != null) session.callback.onSkipToPrevious();
        }

        public void seekTo(long pos) {
            if (session.callback != null) session.callback.onSeekTo(pos);
        }
    }
}
