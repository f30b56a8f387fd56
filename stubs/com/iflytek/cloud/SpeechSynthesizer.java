// Stand-in for com.iflytek.cloud.SpeechSynthesizer (iFlytek speech SDK, not served by Maven
// Central). There is no speech engine: an utterance takes 150 ms per character, reported to the
// listener on the main thread as buffered, begun, progressing and completed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final long MS_PER_CHAR = 150;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        int length = text == null ? 0 : text.length();
        handler.post(() -> {
            listener.onBufferProgress(100, 0, length, null);
            listener.onSpeakBegin();
        });
        handler.postDelayed(() -> {
            listener.onSpeakProgress(100, 0, length);
            listener.onCompleted(null);
        }, MS_PER_CHAR * length);
        return 0;
    }
}
