/*
 * Shared entry point that holds the current speak model and the chosen engine, and passes both to
 * that engine when speak is called. Callers set the model and the type, in either order, before
 * speak. Both settings persist on the one instance for later calls.
 */
package app.speak;

import com.quarinex.component.function.net.KidException;
import com.quarinex.jaldalia.model.JaldaLiaModel;

import push.speak.SpeakResultListener;

public class SpeechDispatcher {

    private SpeakerEngine speaker;
    private JaldaLiaModel speakModel;

    public enum SpeakerType {
        MEDIA_SPEAKER, XUNFEI_SPEAKER,
    }

    private SpeechDispatcher() {
    }

    public static SpeechDispatcher getInstance() {
        return DispatcherHolder.instance;
    }

    public SpeechDispatcher setSpeakModel(JaldaLiaModel speakModel) {
        this.speakModel = speakModel;
        return this;
    }

    /**
     * MEDIA_SPEAKER maps to the shared MediaSpeaker. Every other type gets a new XunfeiSpeaker on
     * each call, and a null type makes the switch throw.
     */
    public SpeechDispatcher setSpeakerType(SpeakerType type) {
        switch (type) {
            case MEDIA_SPEAKER:
                speaker = MediaSpeaker.getInstance();
                break;

            default:
                speaker = new XunfeiSpeaker();
                break;
        }

        return this;
    }

    public void speak(SpeakResultListener listener) {

        // Throws when either setting is missing, so the listener is never called in that case.
        if (speakModel == null) throw new KidException("speak 不能为空");
        if (speaker == null) throw new KidException("speaker 不能为空");

        speaker.speak(speakModel, listener);
    }

    private static class DispatcherHolder {
        private static SpeechDispatcher instance = new SpeechDispatcher();
    }
}
