/*
 * Records voice to a new file under the app's internal IM audio folder while holding transient
 * audio focus. start builds the path, creates a Recorder and starts it only if focus is granted,
 * then notifies the listener; cancel releases and deletes the file; release stops the recorder and
 * gives focus back. The recording flag set by start gates getLevel, which scales the recorder's
 * volume into a display level.
 */
package app.audio2;

import android.content.Context;
import android.media.AudioManager;

import java.io.File;

import app.chat5.ChatManager;
import app.chat.helper2.AppConfigHelper;
import storage.AppPathManager;
import storage.FileCopyUtils;
import logging.Logger;
import app.recorder.Recorder;

/**
 * 录音工具类
 */
public class FileAudioRecorder implements AudioRecorder {

    public Recorder recorder;
    public String filePath;
    public boolean recording;
    public AudioStateListener listener;
    public AudioManager audioManager;

    /**
     * Restarts the recorder when focus comes back, and stops it and abandons focus on permanent
     * loss; a transient loss is ignored, so recording continues.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            /**
             * 暂时失去焦点 短暂暂停后可以恢复
             */
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            }
            /**
             * 获得焦点
             */
            else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!recorder.isRecording()) {
                    recorder.start();
                }
            }
            /**
             * 永久失去焦点
             */
            else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (recorder.isRecording()) {
                    recorder.stop();
                }
                audioManager.abandonAudioFocus(focusListener);

            }
        }
    };

    public FileAudioRecorder(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 录音
     */
    public void start() {
        try {
            // Cleared first so a failure anywhere below leaves getLevel returning 1; exceptions
            // are only printed.
            recording = false;
            File file = AppPathManager.getInternalDir(ChatManager.getInstance().getContext(), AppConfigHelper.getImFolderName(), AppConfigHelper.getAudioFolderName());
            if (!file.exists()) {
                file.mkdirs();
            }
            String imageName = FileCopyUtils.createFileName(AppConfigHelper.getMp3Suffix());
            File f = new File(file, imageName);
            filePath = f.getAbsolutePath();
            Logger.log("kimmmmmmmmm:mCurrentFilePath" + filePath);

            // Created before the focus request, so recorder is non-null even when focus is denied,
            // and release still stops it and abandons focus.
            recorder = new Recorder(filePath);
            // 获取音频焦点
            int ret = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Set, and onReady fired, only when focus was granted and the recorder started;
            // otherwise no file path is kept.
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                recorder.start();
                recording = true;
                if (listener != null) {
                    listener.onReady();
                }
            } else {
                filePath = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消录音
     * 并删除未录完的文件
     */
    public void cancel() {
        // Stops recording and drops focus before deleting the file; after a denied start filePath
        // is already null, so nothing is deleted.
        release();
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }


    /**
     * 获取当前录音文件路径
     */
    public String getCurrentFilePath() {
        return filePath;
    }

    /**
     * 资源释放
     */
    public void release() {
        // Guarded on recorder, so a second call does nothing and focus is abandoned at most once
        // per recorder.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * 录音级别
     */
    public int getLevel(int level) {
        if (recording) {
            try {
                Logger.log("vvvvvvvvvv:maxvolume=" + recorder.getMaxVolume());
                Logger.log("vvvvvvvvvv:relativievolume=" + recorder.getRelativeVolume());
                // Scales the relative volume into 1..level, e.g. level 7, relative 20000, max
                // 32768 gives 7*20000/32768 = 4, plus 1 is 5; min keeps it at most level. If
                // getMaxVolume returns zero the ArithmeticException is caught below and 1 is
                // returned.
                int realLevel = level * recorder.getRelativeVolume() / recorder.getMaxVolume() + 1;
                realLevel = Math.min(level, realLevel);
                Logger.log("vvvvvvvvvv:level=" + realLevel);
                return realLevel;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    @Override
    public void setOnAudioStateListener(AudioStateListener listener) {
        this.listener = listener;
    }

}
