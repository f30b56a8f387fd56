/*
 * Polls a ScalableVideoView's position every 100 ms on its own single-thread scheduled executor.
 * It reports each change to a ProgressListener and flags when a looping video has wrapped around.
 * start schedules the polling and stop cancels it. The listener is called on the executor thread,
 * not on the UI thread.
 */
package video.player;

import com.yqritc.scalablevideoview.ScalableVideoView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ProgressTracker {

    public ScalableVideoView videoView;
    public ProgressListener listener;
    public ScheduledExecutorService executor;
    public ScheduledFuture<?> progressTask;

    public ProgressTracker(ScalableVideoView videoView) {
        executor = Executors.newScheduledThreadPool(1);
        this.videoView = videoView;
    }

    /**
     * Starts at 0, so the first poll that finds a non-zero position reports it.
     */
    public int lastPosition;

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollProgress(ProgressTracker.this);
        }
    };

    public static void pollProgress(ProgressTracker instance) {
        instance.reportProgress();
    }

    private void reportProgress() {
        if (listener != null) {
            int curPosition = videoView.getCurrentPosition();
            // An unchanged position, for example while paused, produces no callback.
            if (lastPosition != curPosition) {
                // a backward jump close to the end means the looping video finished a pass
                boolean completed = false;
                // With duration 10000 and lastPosition 9700, a drop to 200 leaves 300 ms (under
                // 500) and counts as completed. A seek back from 5000 to 1000 leaves 5000 ms and
                // does not.
                if (curPosition < lastPosition && videoView.getDuration() - lastPosition < 500) {
                    completed = true;
                }
                lastPosition = curPosition;
                listener.onProgress(curPosition, completed);
            }
        }
    }

    private boolean isScheduled() {
        return progressTask != null;
    }

    public void start() {
        // The first poll runs at once, then every 100 ms.
        progressTask = executor.scheduleAtFixedRate(pollTask, 0, 100, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (progressTask != null) {
            // cancel(true) may interrupt a poll in progress. Clearing the field marks the tracker
            // as not scheduled.
            progressTask.cancel(true);
            progressTask = null;
        }
    }

    public void setVideoStateListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener {
        void onProgress(int progress, boolean completed);
    }
}
