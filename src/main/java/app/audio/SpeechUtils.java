/*
 * Static helpers that speak text or stop speaking through the app's shared speech engine, doing
 * nothing when no engine is available.
 */
package app.audio;

import android.content.Context;

import app.app.info.ConfigAccessor;
import app.config5.RouterEventConfig;

import com.quarinex.shell.AppContext;

import speech.SpeechEngine;

public class SpeechUtils {
    public static void speakText(Context context, String content) {
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if (speechEngine == null)
            return;
        speechEngine.speak(context, content);

    }

    public static void speakTextIfNotSilent(Context context, String voiceText) {
        RouterEventConfig.AiConfig aiConfig = ConfigAccessor.getAiConfig();
        // A missing AI config counts as silent, so text is spoken only when a config exists and is
        // not set to silence.
        if (aiConfig != null && !aiConfig.isSilence()) {
            SpeechUtils.speakText(context, voiceText);
        }
    }

    public static void stopSpeaking(Context context) {
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if (speechEngine == null)
            return;
        speechEngine.stopSpeak(context);
    }
}
