/*
 * Declares how a time range of a video is cut into a new file; the listener is passed with each
 * cut, and cancel stops the cut that is running.
 */
package videoedit;

import android.content.Context;

/**
 * 视频裁剪：把 [startTime, endTime] 一段裁成新文件，过程报给 VideoEditListener
 */
public interface VideoEditor {

    void cut(Context context, String path, String outputPath, long startTime, long endTime, VideoEditListener listener);

    void cancel();

    interface VideoEditListener {
        void onStart();

        void onProgress(int progress);

        void onComplete(String outputPath, long startTime, long endTime);

        void onError(String msg);
    }
}
