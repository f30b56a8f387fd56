/*
 * Static helpers that speak text or stop speech through the app-wide speech engine held by
 * AppContext. Each returns quietly when no engine is available, and playIfNotSilent also skips
 * speaking unless an AI config exists and is not marked silent.
 */
package app.audio2;

import android.content.Context;

import app.settings.ClientConfig;
import app.chat.helper2.AppConfigHelper;
import com.quarinex.shell.AppContext;
import app.speech.SpeechEngine;

public class AudioUtils {

    public static void play(Context context, String text) {
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if(speechEngine == null) {
            return;
        }
        speechEngine.speak(context, text);
    }

    public static void playIfNotSilent(Context context, String text) {
        // A null config counts as silent, so nothing is spoken.
        ClientConfig.AiConfig config = AppConfigHelper.getAiConfig();
        if(config != null && !config.isSilence()) {
            play(context, text);
        }
    }

    public static void stop(Context context) {
        SpeechEngine speechEngine = AppContext.getInstance().getSpeechEngine();
        if(speechEngine == null) {
            return;
        }
        speechEngine.stopSpeak(context);
    }
}
