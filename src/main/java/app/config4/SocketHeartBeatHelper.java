/*
 * Sets the IM socket heartbeat interval from remote config, picking the high, normal or low
 * interval string by the runtime type of the event passed in. Every guard returns quietly and
 * leaves the current interval alone. The guards cover a null event, missing config, an empty or
 * non-numeric string, a value below 3, and no instrument to apply it to.
 */
package app.config4;

import android.text.TextUtils;

import app.app.info.ConfigAccessor;

import app.config5.SocketHeartBeatConfig;

import app.im.client.InstrumentHost;

import app.event.HighPriorityHeartBeat;
import app.event.LowPriorityHeartBeat;
import app.event.MessageTabOnEvent;

public class SocketHeartBeatHelper {

    public static void applyHeartBeatInterval(Object object) {
        if (object == null) {
            return;
        }

        String timeIntervalStr = "";

        SocketHeartBeatConfig config = ConfigAccessor.getSocketConfig();
        if (config == null) {
            return;
        }

        // Any other event type leaves the string empty, so the method stops at the emptiness check
        // below.
        if (object instanceof HighPriorityHeartBeat) {
            timeIntervalStr = config.getSocketHeartBeatHighTimeInterval();
        } else if (object instanceof MessageTabOnEvent) {
            timeIntervalStr = config.getSocketHeartBeatNormalTimeInterval();
        }  else if (object instanceof LowPriorityHeartBeat) {
            timeIntervalStr = config.getSocketHeartBeatLowTimeInterval();
        }

        if (TextUtils.isEmpty(timeIntervalStr)) {
            return;
        }

        int timeInterval = 0;
        // isDigitsOnly rejects signs and decimals, so "-5" or "4.5" leaves timeInterval at 0 and
        // is dropped by the next check.
        if (TextUtils.isDigitsOnly(timeIntervalStr)) {
            timeInterval = Integer.parseInt(timeIntervalStr);
        }

        // Values 0 to 2 are ignored, so "3" is the smallest interval ever applied.
        if (timeInterval < 3) {
            return;
        }

        if (InstrumentHost.sInstance == null) {
            return;
        }

        if (InstrumentHost.sInstance.getInstrument() == null) {
            return;
        }

        InstrumentHost.sInstance.getInstrument().setHeartBeatInterval(timeInterval);

    }
}
