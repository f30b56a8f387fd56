/*
 * Tracks activity lifecycle across the app to drive chat-side work. A started-minus-stopped
 * counter marks foreground and background moves: the first start syncs sessions and configuration,
 * and the last stop stops the service. The route config cached in onActivityCreated decides, in
 * the resume and pause callbacks, whether an activity is the configured chat page class or a
 * subclass of it. Entering that page closes databases and reports an empty uid, and leaving it
 * reports the current user. Each activity gets its own local broadcast receiver from resume to
 * pause, stored in a map keyed by the activity's hash code.
 */
package app.chat.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarinex.kidim.base.remind.KWIMAppResumeEvent;

import app.util.BroadcastUtils;
import app.chat5.ChatManager;
import activity.cms.ActivityHelper;
import app.event.EventBusHelper;
import net.selrilin.HeartBeatHelper;
import logging.Logger;
import app.messaging.MessageIntentDispatcher;
import app.messaging.UnreadMonitorManager;
import app.im.client.InstrumentHost;
import app.chat.notify.NotifyConfig;
import chat.support.RouteConfig;
import service.ServiceStopHelper;
import chatsession.ChatSessionLoader;
import db.helper.DbManager;

import java.util.HashMap;
import java.util.Map;

public class LoginScreenTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds at most one receiver per activity hash code. onActivityResumed adds the entry and
     * onActivityPaused unregisters and removes it.
     */
    public final Map<Integer,BroadcastReceiver> receivers = new HashMap<>();
    /**
     * Goes up on each start and down on each stop, so it holds the number of started activities; 0
     * or less means no activity is visible.
     */
    public int startedCount = 0;
    /**
     * Set only in onActivityCreated and read by the resume and pause callbacks, so it stays null
     * until an activity is created while the full ChatManager params chain is present.
     */
    public RouteConfig routeConfig;

    public boolean isAppOnBackGround(){
        return startedCount<=0;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {

        // Each link in the chain is null-checked because ChatManager or its params may not be set
        // up yet. When any link is null, nothing is cached and no unread listener is registered.
        if (ChatManager.getInstance()!=null&&ChatManager.getInstance().getChatParams()!=null&&ChatManager.getInstance().getChatParams().getRouteConfig()!=null) {
            routeConfig =ChatManager.getInstance().getChatParams().getRouteConfig();
            // isAssignableFrom also matches subclasses of the chat page class. The offline notice
            // is sent only when a kf callback is configured.
            if (ChatManager.getInstance().getChatParams().getKfParamCallBack()!=null&&routeConfig!=null&&routeConfig.getChatPageClass()!=null&&routeConfig.getChatPageClass().isAssignableFrom(activity.getClass())) {
                Logger.write("urrrrrrrrrrrrrrr检测到是客服场景下进入登录界面 然后通知SDK设置客服离线等");
                ChatManager.getInstance().notifyKfOffline();
            }
            // Paired with unregisterUnreadListener in onActivityDestroyed.
            UnreadMonitorManager.registerUnreadListener(routeConfig, activity);
        }
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // The check comes before the increment, so this block runs only on the move from 0 to 1
        // started activities, that is when the app comes back to the foreground.
        if (startedCount==0){
            if (MessageIntentDispatcher.headsUpHandled&&ChatManager.getInstance().getChatParams().getKfParamCallBack()!=null) {
                Logger.write("urrrrrrrrrrrr:挤出了111");
                // Passes a fresh intent to the dispatcher when the heads-up flag is set and a kf
                // callback exists. Unlike the line above, getChatParams() is not null-checked
                // here.
                MessageIntentDispatcher.dispatchIntent(BroadcastUtils.createIntent(), activity);
            }
            ChatSessionLoader.syncSessions();
            EventBusHelper.register(new KWIMAppResumeEvent());
            ActivityHelper.syncActivityConfig(activity);
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        HeartBeatHelper.applyHeartBeatInterval(activity);
        if (routeConfig!=null&&routeConfig.getChatPageClass()!=null&&routeConfig.getChatPageClass().isAssignableFrom(activity.getClass())){
            Logger.write("urrrrrrrrrrrrrrr检测到了登录界面");
            // Runs on each resume of the chat page class: it closes all database handles and then
            // clears the reported uid by sending an empty uid with null extras.
            DbManager.closeAll();
            Logger.write("urrrrrrrrrrrrrrr执行完成数据库指针清空操作");
            if (InstrumentHost.sInstance!=null&&InstrumentHost.sInstance.getInstrument()!=null)
            InstrumentHost.sInstance.getInstrument().reportUid("",null,null,null);
            Logger.write("urrrrrrrrrrrrrrr执行长链接uid清空操作");
        }
        UnreadMonitorManager.refreshUnreadListener(routeConfig, activity);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
        // Any Throwable from dispatching is swallowed, so a failing intent does not crash the
        // receiving activity.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    MessageIntentDispatcher.dispatchIntent(intent, activity);
                } catch (Throwable e) {
                }
            }
        };
        // Keyed by hashCode so that onActivityPaused can find and unregister the same receiver
        // object.
        receivers.put(activity.hashCode(),broadcastReceiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotifyConfig.messageRemindAction);
        intentFilter.addAction(NotifyConfig.abortAction);
        // Registered with the local broadcast manager, so only in-process broadcasts carrying the
        // remind or abort action reach it.
        instance.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        try {
            // Leaving the chat page re-syncs sessions and reports the current user's uid, site
            // ids, token and extra params, but only when the uid is not empty.
            if (routeConfig!=null&&routeConfig.getChatPageClass()!=null&&routeConfig.getChatPageClass().isAssignableFrom(activity.getClass())){
                Logger.write("urrrrrrrrrrrrrrr检测离开了登录界面");
                if (InstrumentHost.sInstance!=null&&InstrumentHost.sInstance.getInstrument()!=null) {
                    String uid=ChatManager.getInstance().getUserId();
                    if(!TextUtils.isEmpty(uid)) {
                        ChatSessionLoader.syncSessions();
                        Logger.write("urrrrrrrrrrrrrrr检测离开了登录界面,上报用户uid" + uid);
                        InstrumentHost.sInstance.getInstrument().reportUid(ChatManager.getInstance().getUserId(), ChatManager.getInstance().getSiteUserId(), ChatManager.getInstance().getSiteToken(), ChatManager.getInstance().getChatParams().getExtraParams());
                    }else
                        Logger.write("urrrrrrrrrrrrrrr检测离开了登录界面,上报用户uid为空");
                }
            }
        } catch (Throwable e) {
            Logger.write("urrrrrrrrrrrrrrr onActivityPaused error: " + e);
        } finally {
            // Runs in finally so the receiver is unregistered even if the uid report throws.
            // Without it, a paused activity would keep receiving broadcasts.
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
            BroadcastReceiver broadcastReceiver = receivers.get(activity.hashCode());
            if (broadcastReceiver != null) {
                instance.unregisterReceiver(broadcastReceiver);
                receivers.remove(activity.hashCode());
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the count returns to 0, no activity is started any more, so the service is stopped
        // through the ChatManager context.
        startedCount--;
        if (startedCount==0)
        ServiceStopHelper.stopService(ChatManager.getInstance().getContext());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UnreadMonitorManager.unregisterUnreadListener(activity);
    }
}
