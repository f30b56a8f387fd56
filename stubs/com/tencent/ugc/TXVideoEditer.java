// Stand-in for com.tencent.ugc.TXVideoEditer (Tencent UGC video SDK, not served by Maven
// Central). There is no encoder: generating writes the source file unchanged to the output path
// on a worker thread, and reports progress and the result on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    public interface TXVideoGenerateListener {
        /** progress runs from 0 to 1. */
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private TXVideoGenerateListener listener;
    private volatile boolean cancelled;

    public TXVideoEditer(Context context) {
    }

    /** 0 when the file can be read; -100003 (unsupported format) otherwise. */
    public int setVideoPath(String path) {
        videoPath = path;
        File file = new File(path);
        return file.isFile() && file.canRead() ? 0 : -100003;
    }

    public void setCutFromTime(long startTimeMs, long endTimeMs) {
        // The whole file is written; there is no encoder to cut with.
    }

    public void setVideoBitrate(int bitrate) {
        // The file is written as it is; there is no encoder to set.
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    public void generateVideo(int videoCompressed, String outputPath) {
        cancelled = false;
        new Thread(() -> {
            TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            File source = new File(videoPath);
            long total = Math.max(1, source.length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(outputPath)) {
                int n;
                while (!cancelled && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    float progress = done / (float) total;
                    handler.post(() -> {
                        if (listener != null && !cancelled) {
                            listener.onGenerateProgress(progress);
                        }
                    });
                }
                result.retCode = cancelled ? -1 : 0;
                result.descMsg = cancelled ? "cancelled" : "success";
            } catch (IOException e) {
                result.retCode = -1;
                result.descMsg = e.getMessage();
            }
            handler.post(() -> {
                if (listener != null && !cancelled) {
                    listener.onGenerateComplete(result);
                }
            });
        }, "TXVideoEditer").start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        listener = null;
    }
}
