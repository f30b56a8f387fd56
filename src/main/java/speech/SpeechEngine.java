package speech;

import android.content.Context;

/**
 * The speech service the app registers with AppContext: recognition of what the user says, and
 * reading text aloud.
 */
public interface SpeechEngine {

    void startRecognize(Context context, SpeechEngineCallback callback);

    void stopRecognize(Context context);

    void speak(Context context, String text);

    void stopSpeak(Context context);
}
