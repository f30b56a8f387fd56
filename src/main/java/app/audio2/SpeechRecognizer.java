/*
 * Implements the recorder contract with the speech engine's recognition instead of a file. start
 * begins recognition and signals ready; the engine callback stores each volume reading in level
 * and hands only the final text to handleResult, which substitutes a fallback sentence for empty
 * text or any error before passing it to the listener. cancel clears the listener first so a late
 * result is dropped, while release only stops recognition.
 */
package app.audio2;

import android.content.Context;
import android.util.Log;

import com.quarinex.router.util.TextUtils;

import app.chat5.ChatManager;
import com.quarinex.shell.AppContext;
import app.speech.SpeechEngine;
import app.speech.SpeechEngineCallback;
import logging.Logger;

public class SpeechRecognizer implements AudioRecorder {

    /**
     * Raw volume from the engine callback; volatile so a write made on one thread is seen by
     * getLevel on another.
     */
    public volatile int level;
    public AudioStateListener listener;
    public static final String TAG = "ai_audio_tag";
    public static final String DEFAULT_RESULT_TEXT = "抱歉，我好像没有听清楚呢";

    public SpeechRecognizer(Context context) {

    }

    /**
     * Buckets the raw volume into 1..7: 0 and 1 give 1, 2 and 3 map to themselves, 4-5 give 4, 6-7
     * give 5, 8-9 give 6, and anything else, negatives included, gives 7.
     */
    private int computeLevel() {
        int realLevel;
        switch (level) {
            case 0:
            case 1:
                realLevel = 1;
                break;
            case 2:
                realLevel = 2;
                break;
            case 3:
                realLevel = 3;
                break;
            case 4:
            case 5:
                realLevel = 4;
                break;
            case 6:
            case 7:
                realLevel = 5;
                break;
            case 8:
            case 9:
                realLevel = 6;
                break;
            default:
                realLevel = 7;
        }
        return realLevel;
    }

    @Override
    public void start() {
        startListening();
        if (listener != null) {
            // Fired right after the request, even when startListening returned early because no
            // engine exists.
            listener.onReady();
        }
    }

    @Override
    public int getLevel(int level) {
        try {
            int realLevel = computeLevel();
            // The parameter shadows the field and caps the bucket, e.g. raw volume 5 buckets to 4,
            // and min(3, 4) returns 3.
            int result = Math.min(level, realLevel);
            Logger.log("vvvvvvvvvv:level=" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    @Override
    public void cancel() {
        listener = null;
        stopListening();
    }

    @Override
    public String getCurrentFilePath() {
        // Recognition produces no file, so an empty path is returned.
        return "";
    }

    @Override
    public void release() {
        // Unlike cancel this keeps the listener, so a result arriving afterwards is still
        // delivered.
        stopListening();
    }

    @Override
    public void setOnAudioStateListener(AudioStateListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        Log.d(TAG, "startShiBie: ");
        if (AppContext.getInstance() == null) {
            return;
        }
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if (speechEngine == null) {
            return;
        }
        speechEngine.startRecognize(ChatManager.getInstance().getContext(),
            new SpeechEngineCallback() {

                @Override
                public void onResult(String fileName, String text, boolean isFinish) {
                    if (isFinish) {
                        Logger.log("mmmmmmmmm over");
                        handleResult(text);
                    } else {
                        Logger.log("mmmmmmmmm not over");
                    }
                }

                @Override
                public void onVolumeChanged(int volume) {
                    level = volume;
                }

                @Override
                public void onError(Throwable e) {
                    handleError(e);
                }
            });
    }

    public void stopListening() {
        Log.d(TAG, "stopShiBie: ");
        if (AppContext.getInstance() == null) {
            return;
        }
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if (speechEngine == null) {
            return;
        }
        speechEngine.stopRecognize(ChatManager.getInstance().getContext());
    }

    private void handleError(Throwable e) {
        Log.d(TAG, "onSpeechErro: ", e);
        handleResult(null);
    }

    private void handleResult(String text) {
        if (TextUtils.isEmpty(text)) {
            text = DEFAULT_RESULT_TEXT;
        }
        if (listener != null) {
            listener.onResult(text);
        }
        Log.d(TAG, "onSpeechResult: " + text);
    }
}
