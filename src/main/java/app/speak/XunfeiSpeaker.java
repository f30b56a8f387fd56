/*
 * Speaks the model's text through the com.iflytek.cloud speech synthesizer, repeating it until the
 * model's play count runs out, then reports success to the stored listener. The constructor
 * creates and configures the synthesizer once. Speak stores the listener and starts synthesis, and
 * the completion callback counts down and restarts synthesis itself.
 */
package app.speak;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.quarinex.basic.app.ExApplication;
import com.quarinex.jaldalia.model.JaldaLiaModel;

import push.speak.SpeakResultListener;

public class XunfeiSpeaker implements SpeakerEngine {

    private SpeechSynthesizer synthesizer;
    /**
     * Holds the listener from the latest speak call. Repeats read it at completion time, so a new
     * speak call replaces the listener of one still in progress.
     */
    private SpeakResultListener callback;

    public XunfeiSpeaker() {
        // If this returns null, synthesizer stays null, and speak then returns without starting
        // anything or calling the listener.
        synthesizer = SpeechSynthesizer.createSynthesizer(ExApplication.getInstance(), null);
        if (synthesizer != null) {
            // Voice, speed 70, volume 100 and cloud synthesis are set once and apply to every
            // call.
            synthesizer.setParameter("voice_name", "nannan");
            synthesizer.setParameter("speed", "70");
            synthesizer.setParameter("volume", "100");
            synthesizer.setParameter("engine_type", "cloud");
        }
    }

    @Override
    public void speak(JaldaLiaModel speakModel, final SpeakResultListener listener) {

        this.callback = listener;

        if (synthesizer != null) {
            startSpeaking(speakModel);
        }
    }

    private void startSpeaking(final JaldaLiaModel speakModel){
        synthesizer.startSpeaking(speakModel.getSpeakContent(), new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int percent, int begin, int end) {

            }

            @Override
            public void onBufferProgress(int percent, int begin, int end, String info) {

            }

            @Override
            public void onCompleted(SpeechError error) {

                // Counts down before testing, so a count of 2 speaks twice and a count of 0 or 1
                // speaks once. The error argument is not examined, so every completion follows
                // this path.
                speakModel.setPlayCount(speakModel.getPlayCount() - 1);

                if (speakModel.getPlayCount() > 0) {

                    startSpeaking(speakModel);

                } else {

                    if (callback != null) {
                        callback.success();
                    }
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

            }
        });
    }
}
