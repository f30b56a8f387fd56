// Stand-in for the speech service that the app registers as its speech.SpeechEngine (a cloud
// speech SDK's recognizer and synthesizer, not served by Maven Central). No speech recognition
// service can be had here: a recognition hears nothing and, when stopped, ends with no text,
// reported on the main thread; reading aloud makes no sound.
package speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechEngineStandIn implements SpeechEngine {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechEngineCallback listening;

    @Override
    public void startRecognize(Context context, SpeechEngineCallback callback) {
        listening = callback;
    }

    @Override
    public void stopRecognize(Context context) {
        final SpeechEngineCallback heard = listening;
        listening = null;
        if (heard != null) {
            handler.post(() -> heard.onRecognizeResult(null, "", true));
        }
    }

    @Override
    public void speak(Context context, String text) {
    }

    @Override
    public void stopSpeak(Context context) {
    }
}
