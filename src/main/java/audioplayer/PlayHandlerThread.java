/*
 * Background thread that serializes player commands: each public method queues a message, and
 * handleMessage runs the matching AudioPlayer call on this thread in arrival order. The handler is
 * created on first use and bound to this thread's looper, so start() must come first;
 * HandlerThread.getLooper waits for the looper and returns null if the thread is not alive.
 * MSG_QUIT stops the looper once earlier messages have run, and quitting records that for
 * isStopped.
 */
package audioplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.quarinex.audio.service.PlayService;

/**
 * 播放线程
 *
 */
public class PlayHandlerThread extends HandlerThread implements Handler.Callback {

    /**
     * The constant MSG_PLAY.
     */
    public static final int MSG_PLAY = 1000;
    /**
     * The constant MSG_PLAY_INDEX.
     */
    public static final int MSG_PLAY_INDEX = 1001;
    /**
     * The constant MSG_TOGGLE.
     */
    public static final int MSG_TOGGLE = 1002;
    /**
     * The constant MSG_NEXT.
     */
    public static final int MSG_NEXT = 1003;
    /**
     * The constant MSG_PREVIOUS.
     */
    public static final int MSG_PREVIOUS = 1004;
    /**
     * The constant MSG_QUIT.
     */
    public static final int MSG_QUIT = 1005;
    /**
     * Handler
     */
    public Handler handler;
    /**
     * The Play service.
     */
    public PlayService playService;
    /**
     * The Quitting.
     */
    public boolean quitting;

    /**
     * Instantiates a new Play handler thread.
     *
     * @param playService the play service
     */
    public PlayHandlerThread(PlayService playService) {
        super("audio_play_thread");
        this.playService = playService;
        this.quitting = false;
    }

    /**
     * Ensure handler.
     */
    public void ensureHandler() {
        if (null == handler) {
            handler = new Handler(getLooper(), this);
        }
    }

    /**
     * Play.
     */
    public void play() {
        ensureHandler();
        handler.sendEmptyMessage(MSG_PLAY);
    }

    /**
     * Play index.
     *
     * @param index the index
     */
    public void playIndex(int index) {
        ensureHandler();
        // The index travels boxed as the message object; handleMessage ignores the message unless
        // obj is an Integer.
        handler.sendMessage(handler.obtainMessage(MSG_PLAY_INDEX, new Integer(index)));
    }

    /**
     * Play next.
     */
    public void playNext() {
        ensureHandler();
        handler.sendEmptyMessage(MSG_NEXT);
    }

    /**
     * Toggle play.
     */
    public void togglePlay() {
        ensureHandler();
        handler.sendEmptyMessage(MSG_TOGGLE);
    }

    /**
     * Play previous.
     */
    public void playPrevious() {
        ensureHandler();
        handler.sendEmptyMessage(MSG_PREVIOUS);
    }

    /**
     * Quit thread.
     */
    public void quitThread() {
        ensureHandler();
        handler.sendEmptyMessage(MSG_QUIT);
    }

    /**
     * Is stopped boolean.
     *
     * @return the boolean
     */
    public boolean isStopped() {
        // True once quit was called, even before the looper ends, or when the thread is not alive
        // or flagged interrupted.
        return quitting || !isAlive() || isInterrupted();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY:
                // Resumes as a real start; startPlayback ignores it unless preparing or paused.
                AudioPlayer.get().startPlayback(true);
                break;
            case MSG_PLAY_INDEX:
                if (msg.obj instanceof Integer) {
                    AudioPlayer.get().playAt(((Integer) msg.obj).intValue());
                }
                break;
            case MSG_TOGGLE:
                AudioPlayer.get().togglePlay();
                break;
            case MSG_NEXT:
                AudioPlayer.get().playNext();
                break;
            case MSG_PREVIOUS:
                AudioPlayer.get().playPrevious();
                break;
            case MSG_QUIT:
                quit();
                break;
        }
        // Returning true marks every message handled, unknown codes included, so the Handler's own
        // handleMessage never runs.
        return true;
    }

    @Override
    public boolean quit() {
        // The flag is set before the looper quits so isStopped reports true at once; super.quit
        // discards messages still queued.
        this.quitting = true;
        return super.quit();
    }
}
