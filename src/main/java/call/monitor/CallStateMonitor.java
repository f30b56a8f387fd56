/*
 * Pauses the shared AudioPlayer when a phone call starts ringing, and resumes it when the line
 * goes idle, but only if this monitor did the pausing. The constructor only builds the listener;
 * startListening and stopListening register and unregister it for call-state changes, so calls are
 * tracked only between those two calls. The pausedByCall flag carries state from the ringing
 * callback to the idle callback.
 */
package call.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import audioplayer.AudioPlayer;

public class CallStateMonitor {

    public TelephonyManager telephony;
    public PhoneStateListener phoneListener;
    public boolean pausedByCall;

    public CallStateMonitor(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // Either playing flag counts, so playback in both states is paused.
                        if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isRealPlaying()) {
                            AudioPlayer.get().pause();
                            pausedByCall = true;
                        }
                        break;
                    // Off-hook is not handled, so the flag survives an answered call until the
                    // line returns to idle.
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (pausedByCall) {
                            if (AudioPlayer.get().isPausing()) {
                                AudioPlayer.get().startPlayback(true);
                            }
                        }

                        // Cleared on every idle state, so a later idle with no ringing does not
                        // resume playback the user paused.
                        pausedByCall = false;
                        break;
                }
            }
        };
    }

    public void startListening() {
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListening() {
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
}
