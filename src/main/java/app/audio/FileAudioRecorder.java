/*
 * Records voice to a new file in the app's internal audio directory once transient audio focus is
 * granted on the music stream. start() builds the file path and a Recorder, getVolumeLevel()
 * scales the recorder's relative volume while recording, release() stops it and returns focus, and
 * cancel() also deletes the file. The focus listener shares the recorder field, resuming or
 * stopping it as focus changes.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;

import audiorecorder.Recorder;

import storage.AppPathManager;
import storage.FileCopyUtils;

import java.io.File;

import logging.Logger;

public class FileAudioRecorder implements AudioController {
    /**
     * Null until start(), after a focus request is denied and after cancel(); release() leaves it
     * set, so the path stays readable once recording stops.
     */
    public String filePath;
    public Recorder recorder;
    public boolean recording;
    public AudioStateListener listener;
    public AudioManager audioManager;
    /**
     * Gain resumes a stopped recorder, and permanent loss stops it and abandons focus. Transient
     * losses change nothing, including the duck case, which falls through to default.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    //获取焦点，开始录音
                    if (!recorder.isRecording()) {
                        recorder.start();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    //永久失去焦点，停止录音
                    if (recorder.isRecording()) {
                        recorder.stop();
                    }
                    audioManager.abandonAudioFocus(focusListener);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //暂时失去焦点，不做处理
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    //暂时失去焦点，可以更改播放的音量

                default:
                    break;
            }
        }
    };

    public FileAudioRecorder(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void start() {
        try {
            // Cleared first so a denied or failed start keeps getVolumeLevel() at 1; exceptions
            // below are only printed.
            recording = false;
            File appAudioDir = AppPathManager.getInternalDir(ChatSdk.getInstance().getContext(),
                    ConfigAccessor.getAppDirName(), ConfigAccessor.getAudioDirName());
            if (!appAudioDir.exists()) {
                appAudioDir.mkdirs();
            }

            String audioFileName = FileCopyUtils.generateFileName(ConfigAccessor.getMp3Suffix());
            filePath = new File(appAudioDir, audioFileName).getAbsolutePath();
            Logger.debug("kimmmmmmmmm:mCurrentFilePath" + filePath);
            recorder = new Recorder(filePath);
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // The recorder starts now only if focus is granted. Otherwise recording stays false,
            // the listener is not notified and no file path is kept.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                recorder.start();
                recording = true;
                if (listener != null) {
                    listener.onRecordStart();
                }
            } else {
                filePath = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getVolumeLevel(int maxLevel) {
        // Baseline returned when not recording, or when the calculation throws, for example an
        // ArithmeticException if getMaxVolume() returns zero.
        int level = 1;
        if (recording) {
            try {
                int relieveValue = 1;
                Logger.debug("vvvvvvvvvv:maxvolume=" + recorder.getMaxVolume());
                Logger.debug("vvvvvvvvvv:relativievolume=" + recorder.getRelativeVolume());
                // Multiplies before dividing to keep integer precision, then adds 1: relative 50
                // of max 100 with maxLevel 7 gives 350/100 = 3, plus 1 = 4; relative equal to max
                // gives 8, which the next line clamps to 7.
                level = recorder.getRelativeVolume() * maxLevel / recorder.getMaxVolume() + relieveValue;
                level = level > maxLevel ? maxLevel : level;
                Logger.debug("vvvvvvvvvv:level=" + level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return level;
    }

    @Override
    public void cancel() {
        // Stops the recorder before its file is deleted, and the path is then cleared so
        // getCurrentFilePath() returns null.
        release();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    @Override
    public String getCurrentFilePath() {
        return filePath;
    }

    @Override
    public void release() {
        // Guarded so repeated calls do nothing, and focus is abandoned only when a recorder
        // existed.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
            audioManager.abandonAudioFocus(focusListener);
        }
    }


    @Override
    public void setOnAudioStateListener(AudioStateListener audioStateListener) {
        this.listener = audioStateListener;
    }
}
