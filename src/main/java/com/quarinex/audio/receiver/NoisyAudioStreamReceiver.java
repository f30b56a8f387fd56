/*
 * Reacts to the system's audio-becoming-noisy broadcast, such as headphones being unplugged, by
 * toggling playback on the shared player; register and unregister do nothing when given a null
 * context.
 */
package com.quarinex.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import audioplayer.AudioPlayer;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {

	public void register(Context context) {
		if(context != null) {
			context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		}
	}

	public void unregister(Context context) {
		if(context != null) {
			// Any exception, for example from a receiver that was never registered, is swallowed,
			// so repeated unregister calls have no effect.
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {
			}
		}
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioPlayer.get().togglePlay();
    }
}
