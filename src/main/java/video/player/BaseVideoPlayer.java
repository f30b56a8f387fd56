/*
 * Holds the lifecycle logic shared by players of a view type T. Subclasses supply play, pause,
 * resume and stop. resumeOrPlay and onPause map onto those and also start or stop the
 * ProgressTracker. The wasPlaying flag, set by a subclass's pause, decides whether resumeOrPlay
 * resumes the paused video or plays the path afresh.
 */
package video.player;

import android.os.Bundle;

import video.player.VideoControl.PlayEventListener;

public  abstract class BaseVideoPlayer<T>  implements VideoControl {
    public boolean autoPlay;
    public T view;
    public PlayEventListener listener;
    public ProgressTracker tracker;
    public Bundle eventData = new Bundle();
    public boolean wasPlaying;

    @Override
    public void resumeOrPlay(String path) {
        // wasPlaying takes priority over autoPlay. With neither set, nothing plays, but the
        // tracker is still started.
        if (wasPlaying) {
            resume();
        } else if (autoPlay) {
            play(path);
        }
        if(tracker!=null){
            tracker.start();
        }
    }

    @Override
    public void onDestroy() {
        stop();
        view = null;
        // ScalableVideoPlayer's progress callback checks eventData for null, so clearing it here
        // ends progress events.
        eventData = null;
    }

    @Override
    public void onPause() {
        pause();
        if(tracker!=null){
            tracker.stop();
        }
    }
}
