package app.device;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarinex.shell.AppContext;

import app.im.client.IMConfig;

/**
 * The intent that brings the IM's abort back to the page in front: getIntent() is the abort
 * broadcast, restart() sends it now (the app is in the foreground).
 */
public class LaunchParams {

    public static Intent getIntent() {
        return new Intent(IMConfig.ACTION_ABORT);
    }

    public static void restart() {
        if (AppContext.getInstance() != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(getIntent());
        }
    }
}
