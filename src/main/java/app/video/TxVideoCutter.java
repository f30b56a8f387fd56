/*
 * Cuts a time range from a video file with the video editing SDK and reports the result through a
 * VideoEditListener. cut checks the source path and file info, sets the range and a capped
 * bitrate, then starts generation, which runs asynchronously. Progress, completion or error come
 * back through generateListener. The editor and listener are kept in fields so that cancel can
 * stop the work, and resetEditor releases them after completion, after most failures, or on
 * cancel.
 */
package app.video;

import android.content.Context;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import videoedit.VideoEditor;

public class TxVideoCutter implements VideoEditor {

    public TXVideoEditer editer;
    public TXVideoEditer.TXVideoGenerateListener generateListener;

    @Override
    public void cut(final Context context, final String path, final String outputPath, final long startTime, final long endTime, final VideoEditListener listener) {
        // A listener is required; the exception is thrown before onStart or any editor is created.
        if (listener == null) {
            throw new IllegalArgumentException("video edit listener is null");
        }
        try {
            // 开始裁剪视频
            listener.onStart();
            editer = new TXVideoEditer(context);
            int ret = editer.setVideoPath(path);
            if (ret != 0) {
                // This one return code is reported as an unsupported format; any other non-zero
                // code is reported as a general failure and the editor is released.
                if (ret == -100003) {
                    listener.onError("不支持的视频格式");
                    return;
                }
                listener.onError("视频编辑失败");
                resetEditor();
                return;
            }

            TXVideoEditConstants.TXVideoInfo fileInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(path);
            // When no file info is available, an unsupported-system error is reported and the cut
            // stops.
            if (fileInfo == null) {
                listener.onError("暂不支持Android 4.3以下的系统");
                return;
            }

            generateListener = new TXVideoEditer.TXVideoGenerateListener() {
                @Override
                public void onGenerateProgress(float progress) {
                    // Progress from 0 to 1 is scaled to a truncated percent, for example 0.456
                    // gives 45.
                    listener.onProgress((int) (progress * 100));
                }

                @Override
                public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                    // A zero retCode means success, and the output path and requested range are
                    // passed back. The editor is released whichever way generation ends.
                    if (result.retCode == 0) {
                        listener.onComplete(outputPath, startTime, endTime);
                    } else {
                        listener.onError(result.descMsg);
                    }
                    resetEditor();
                }
            };

            editer.setCutFromTime(startTime, endTime);
            editer.setVideoBitrate(calcBitrate(fileInfo));
            editer.setVideoGenerateListener(generateListener);
            editer.generateVideo(2, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("视频编辑失败");
            resetEditor();
        }
    }

    private int calcBitrate(TXVideoEditConstants.TXVideoInfo videoInfo) {
        int bitrate = videoInfo.bitrate;
        // Clamps the source bitrate to 0 through 1500, so 4000 gives 1500, -1 gives 0 and 800
        // stays 800.
        bitrate = Math.max(0, Math.min(1500, bitrate));
        return bitrate;
    }

    @Override
    public void cancel() {
        if (editer != null) {
            editer.cancel();
        }
        resetEditor();
    }

    /**
     * Detaches and releases the editor and nulls both fields, so a later cancel or reset skips the
     * editor.
     */
    private void resetEditor() {
        this.generateListener = null;
        if (editer != null) {
            editer.setVideoGenerateListener(null);
            editer.release();
            editer = null;
        }
    }

}
