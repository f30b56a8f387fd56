/*
 * Applies the socket heartbeat interval matching a heartbeat event: the high-priority, message-tab
 * and low-priority event types each select their own interval from the socket config, which is
 * parsed as whole seconds and set on the current instrument.
 */
package net.selrilin;

import app.settings.SocketHeartBeatConfig;

import android.text.TextUtils;

import app.im.client.InstrumentHost;

import app.event.HighPriorityHeartBeat;
import app.event.LowPriorityHeartBeat;
import app.event.MessageTabOnEvent;

import app.chat.helper2.AppConfigHelper;

public class HeartBeatHelper {

    public static void applyHeartBeatInterval(Object heartBeat) {
        if(heartBeat == null){
            return;
        }
        int time = 0;
        SocketHeartBeatConfig socketConfig = AppConfigHelper.getSocketConfig();
        if(socketConfig == null){
            return;
        }
        String seconds = "";
        // Any other event type leaves seconds empty, so the method returns below.
        if(heartBeat instanceof HighPriorityHeartBeat){
            seconds = socketConfig.getSocketHeartBeatHighTimeInterval();
        } else if(heartBeat instanceof MessageTabOnEvent){
            seconds = socketConfig.getSocketHeartBeatNormalTimeInterval();
        } else if(heartBeat instanceof LowPriorityHeartBeat){
            seconds = socketConfig.getSocketHeartBeatLowTimeInterval();
        }
        if(TextUtils.isEmpty(seconds)){
            return;
        }
        // Text that is not all digits, such as "-1" or "5s", leaves time at 0.
        if(TextUtils.isDigitsOnly(seconds)){
            time = Integer.parseInt(seconds);
        }
        // Intervals under 3 seconds, including that 0, are ignored and the current interval is
        // kept.
        if(time >= 3) {
            if(InstrumentHost.sInstance == null){
                return;
            }
            if(InstrumentHost.sInstance.getInstrument() == null){
                return;
            }
            InstrumentHost.sInstance.getInstrument().setHeartBeatInterval(time);
        }
    }
}
