/*
 * The constructor resolves the AudioManager and a ComponentName for RemoteControlReceiver in this
 * app's package. register and unregister both pass that same component to the deprecated
 * media-button calls, so the instance that registered is the one whose unregister removes it.
 */
package audioplayer;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.quarinex.audio.receiver.RemoteControlReceiver;

/**
 * 耳机（线控、蓝牙）按键：注册后按键广播交给 RemoteControlReceiver，由它切换播放、上一首、下一首。
 */
public class HeadsetController {

    public final AudioManager audioManager;
    public final ComponentName receiver;

    public HeadsetController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        receiver = new ComponentName(context.getPackageName(), RemoteControlReceiver.class.getName());
    }

    @SuppressWarnings("deprecation")
    public void register() {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }

    @SuppressWarnings("deprecation")
    public void unregister() {
        audioManager.unregisterMediaButtonEventReceiver(receiver);
    }
}
