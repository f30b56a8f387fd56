/*
 * Maps media-button broadcasts onto the shared player: headset hook, play, pause and play/pause
 * all toggle playback, while next and previous skip tracks.
 */
package com.quarinex.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import audioplayer.AudioPlayer;

public class RemoteControlReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		KeyEvent event = (KeyEvent) intent
				.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Only the key release is handled, so each press acts once rather than on both down and
		// up; intents without a key event are ignored.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			int keyCode = event.getKeyCode();
			// Key codes not listed below fall through without any action.
			switch (keyCode) {
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				case KeyEvent.KEYCODE_MEDIA_PLAY:
				case KeyEvent.KEYCODE_MEDIA_PAUSE:
					AudioPlayer.get().togglePlay();
					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					AudioPlayer.get().playNext();
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					AudioPlayer.get().playPrevious();
					break;
			}
		}
	}
}
