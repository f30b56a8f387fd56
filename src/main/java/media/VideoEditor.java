package media;

import android.content.Context;

/**
 * Cuts the part [startMs, endMs] of a video into a new file.
 */
public interface VideoEditor {
    interface VideoEditListener {
        void onStart();

        void onProgress(int percent);

        void onSuccess(String path, long start, long end);

        void onError(String message);
    }

    void crop(Context context, String sourcePath, String outputPath, long startMs, long endMs, VideoEditListener listener);

    void cancel();
}
