/*
 * Builds a VideoEditor that cuts a clip out of a video file with TXVideoEditer and reports to the
 * caller's VideoEditListener. Each crop call releases any earlier editer first, so one returned
 * editor runs at most one cut at a time. Progress and the result reach the listener through the
 * editer's generate listener, and cancel stops and releases the current editer and may be called
 * more than once.
 */
package editor;

import android.content.Context;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import media.VideoEditor;

/**
 * The video editor the app uses: Tencent's UGC editer, cutting at the asked times.
 */
public class VideoEditorFactory {

    public static VideoEditor create() {
        return new VideoEditor() {
            // Holds only the editer of the latest crop; it is null before the first crop and after
            // cancel.
            private TXVideoEditer editer;

            @Override
            public void crop(Context context, String sourcePath, final String outputPath, final long startMs, final long endMs,
                             final VideoEditListener listener) {
                // Stops and releases a cut still running on this editor before a new editer
                // replaces it.
                cancel();
                editer = new TXVideoEditer(context.getApplicationContext());
                // A non-zero return means the source could not be loaded; the listener then gets
                // the error and onStart is never called.
                if (editer.setVideoPath(sourcePath) != 0) {
                    listener.onError("视频格式不支持");
                    return;
                }
                editer.setCutFromTime(startMs, endMs);
                editer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
                    @Override
                    public void onGenerateProgress(float progress) {
                        // Scaled by 100 and truncated, e.g. 0.456 becomes 45.
                        listener.onProgress((int) (progress * 100));
                    }

                    @Override
                    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                        if (result.retCode == 0) {
                            listener.onSuccess(outputPath, startMs, endMs);
                        } else {
                            listener.onError(result.descMsg);
                        }
                    }
                });
                // onStart comes only after the source loads and the generate listener is set, just
                // before generation begins.
                listener.onStart();
                editer.generateVideo(0, outputPath);
            }

            @Override
            public void cancel() {
                if (editer != null) {
                    editer.cancel();
                    editer.release();
                    editer = null;
                }
            }
        };
    }
}
