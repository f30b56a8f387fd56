/*
 * Declares the contract a video player offers: direct play, pause, resume and stop, the lifecycle
 * hooks onPause and onDestroy, and resumeOrPlay. A listener receives PlayEvents, with a Bundle
 * whose entries use the keys defined here.
 */
package video.player;

import android.os.Bundle;

public interface VideoControl {
    String PROGRESS_MS_KEY = "EVENT_DATA_PLAY_PROGRESS_MS";
    String DURATION_MS_KEY = "EVENT_DATA_PLAY_DURATION_MS";
    String COMPLETED_KEY = "EVENT_DATA_PLAY_COMPLETED";

    interface PlayEventListener {
        void onPlayEvent(PlayEvent event, Bundle bundle);
    }

    enum PlayEvent {
        PLAY_BEGIN,
        PLAY_PROGRESS,
        PLAY_END
    }

    void pause();

    void resume();

    void stop();

    void play(String path);

    void resumeOrPlay(String path);

    void onPause();

    void onDestroy();
}
