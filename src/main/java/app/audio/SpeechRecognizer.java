/*
 * Delegates voice input to the shared speech engine instead of recording a file. start() begins
 * recognition and then notifies onRecordStart(). The engine callback stores volume updates and
 * forwards only the final text, while errors become an empty result. Empty results are replaced
 * with a fixed fallback text before they reach the listener, and cancel() drops the listener
 * before stopping, so nothing is forwarded after it.
 */
package app.audio;

import android.content.Context;
import android.util.Log;

import app.chat.ChatSdk;

import com.quarinex.shell.AppContext;

import com.quarinex.router.util.TextUtils;

import logging.Logger;

import speech.SpeechEngine;
import speech.SpeechEngineCallback;

public class SpeechRecognizer implements AudioController {
    public static final String LOG_TAG = "ai_audio_tag";
    /**
     * Declared volatile so a value written by the engine callback is visible to getVolumeLevel()
     * even if they run on different threads.
     */
    public volatile int volumeLevel;
    public static final String EMPTY_RESULT_TEXT = "抱歉，我好像没有听清楚呢";
    public AudioStateListener listener;

    public SpeechRecognizer(Context context) {
    }


    public void startRecognition() {
        Log.d(LOG_TAG, "startShiBie: ");
        // Returns silently when the app context or engine is missing; start() still calls
        // onRecordStart() afterwards.
        if (AppContext.getInstance() == null)
            return;
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if (speechEngine == null)
            return;
        speechEngine.startRecognize(ChatSdk.getInstance().getContext(), new SpeechEngineCallback() {


            @Override
            public void onRecognizeResult(String sessionId, String text, boolean finished) {
                // Only a finished result is dispatched; partial results are logged and dropped.
                if (finished) {
                    Logger.debug("mmmmmmmmm over");
                    SpeechRecognizer.this.dispatchResult(text);

                } else {
                    Logger.debug("mmmmmmmmm not over");

                }
            }

            @Override
            public void onVolumeChanged(int volume) {
                SpeechRecognizer.this.volumeLevel = volume;
            }

            @Override
            public void onError(Throwable e) {
                SpeechRecognizer.this.dispatchError(e);
            }
        });
    }

    private void dispatchError(Throwable e) {
        Log.d(LOG_TAG, "onSpeechErro: ", e);
        dispatchResult(null);
    }

    private void dispatchResult(String text) {
        // Null from an error and empty text both become EMPTY_RESULT_TEXT, so the listener always
        // receives a non-empty string.
        if (TextUtils.isEmpty(text)) {
            text = EMPTY_RESULT_TEXT;
        }
        if (listener != null) {
            listener.onResult(text);
        }
        Log.d(LOG_TAG, "onSpeechResult: " + text);
    }

    public void stopRecognition() {
        Log.d(LOG_TAG, "stopShiBie: ");
        if (AppContext.getInstance() == null)
            return;
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if (speechEngine == null)
            return;

        speechEngine.stopRecognize(ChatSdk.getInstance().getContext());
    }

    @Override
    public void start() {
        startRecognition();
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    @Override
    public int getVolumeLevel(int maxLevel) {
        try {
            // Example: a stored volume of 5 maps to 4, which maxLevel 7 keeps and maxLevel 3
            // clamps to 3.
            int relieveValue = mapVolumeToLevel();
            int level = relieveValue > maxLevel ? maxLevel : relieveValue;
            Logger.debug("vvvvvvvvvv:level=" + level);
            return level;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Buckets the raw engine volume: 0–1 to 1, 2 to 2, 3 to 3, 4–5 to 4, 6–7 to 5, 8–9 to 6, and
     * anything else, negatives included, to 7.
     */
    private int mapVolumeToLevel() {
        switch (volumeLevel) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
            case 5:
                return 4;
            case 6:
            case 7:
                return 5;
            case 8:
            case 9:
                return 6;
            default:
                return 7;
        }
    }


    @Override
    public void cancel() {
        listener = null;
        stopRecognition();
    }

    @Override
    public String getCurrentFilePath() {
        // No file is produced, so an empty string is returned rather than null.
        return "";
    }

    @Override
    public void release() {
        stopRecognition();
    }

    @Override
    public void setOnAudioStateListener(AudioStateListener audioStateListener) {
        this.listener = audioStateListener;
    }
}
