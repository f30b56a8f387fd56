/*
 * Handles status-bar notification buttons: a broadcast whose action is the package name plus a
 * fixed suffix carries a string extra, which selects next track, play/pause toggle or stop on the
 * static AudioPlayer.
 */
package com.quarinex.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import audio.AudioPlayer;

@Deprecated
public class StatusBarReceiver extends BroadcastReceiver {

	public static final String ACTION_SUFFIX = ".music.STATUS_BAR_ACTIONS";
	public static final String EXTRA_KEY = "extra";
	public static final String ACTION_NEXT = "next";
	public static final String ACTION_PLAY_PAUSE = "play_pause";
	public static final String ACTION_CANCEL = "cancel";

	/**
	 * With package com.example.app the action becomes com.example.app.music.STATUS_BAR_ACTIONS;
	 * senders must build the action the same way for it to match.
	 */
	public static String getActionName(Context context) {
		return context.getPackageName() + ACTION_SUFFIX;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored, and a missing or unknown extra matches no
		// branch and does nothing; TextUtils.equals tolerates the null values.
		if (intent != null && TextUtils.equals(getActionName(context), intent.getAction())) {
			String extra = intent.getStringExtra(EXTRA_KEY);
			if (TextUtils.equals(extra, ACTION_NEXT)) {
				AudioPlayer.playNext();
			} else if (TextUtils.equals(extra, ACTION_PLAY_PAUSE)) {
				AudioPlayer.togglePlayPause();
			} else if (TextUtils.equals(extra, ACTION_CANCEL)) {
				AudioPlayer.stop();
			}
		}
    }

}
