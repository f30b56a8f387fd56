package push.speak;

/**
 * Told once a voice push has been spoken to the end, or could not be played.
 */
public interface SpeakResultListener {

    void success();

    void onFailure();
}
