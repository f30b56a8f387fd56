/*
 * Common contract for playing a speak model and reporting the outcome to a listener.
 */
package app.speak;

import com.quarinex.jaldalia.model.JaldaLiaModel;

import push.speak.SpeakResultListener;

public interface SpeakerEngine {

    void speak(JaldaLiaModel speakModel, SpeakResultListener listener);
}
