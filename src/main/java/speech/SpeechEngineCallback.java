package speech;

/**
 * What a recognition reports: text as it comes (finished on the last part), the input volume, and
 * a failure.
 */
public interface SpeechEngineCallback {

    void onRecognizeResult(String sessionId, String text, boolean finished);

    void onVolumeChanged(int volume);

    void onError(Throwable e);
}
