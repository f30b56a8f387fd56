/*
 * Tracks the app's activities to react to foregrounding, backgrounding and the customer-service
 * login screen. A started-activity counter marks the move to foreground, where sessions are
 * refreshed and the hint and CMS queries run. It also marks the move to background, where monitor
 * records are sent. The login activity class comes from the page config in onActivityCreated and
 * is matched again in resume and pause. On resume it clears the database holder and the long-link
 * user, and on leaving it reports the user again. Each resumed activity gets a local broadcast
 * receiver for remind and abort actions, which is removed when it pauses.
 */
package app.chat.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.activity.ActivityRepository;
import app.app.info.HintScheduler;
import app.app.state.IntentDispatcher;
import app.app.state.UnreadMonitor;
import app.chat.ChatSdk;
import app.chat.session.SessionHelper;
import app.config4.SocketHeartBeatHelper;
import app.db.DatabaseHolder;
import app.device.LaunchParams;
import app.event.EventBusHelper;
import app.im.client.IMConfig;
import app.im.client.InstrumentHost;
import logging.Logger;
import app.model.KfPageConfig;
import app.report.MonitorReporter;

import com.quarinex.kidim.base.remind.KWIMAppResumeEvent;

import java.util.HashMap;
import java.util.Map;

public class ChatLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by activity hashCode. Entries are added in onActivityResumed and removed in
     * onActivityPaused, and a second put for the same key replaces the first.
     */
    public final Map<Integer, BroadcastReceiver> receivers = new HashMap<>();
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; zero or less means no
     * activity is started, which is what isAppOnBackGround reports.
     */
    public int startedActivityCount = 0;
    public KfPageConfig kfLoginPage;

    public boolean isAppOnBackGround() {
        return startedActivityCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (ChatSdk.getInstance() == null) {
            return;
        }
        if (ChatSdk.getInstance().getChatParams() == null) {
            return;
        }
        if (ChatSdk.getInstance().getChatParams().getKfPageConfig() == null) {
            return;
        }
        // Refreshed on every activity creation. If any link in the chain above is null, the
        // earlier value stays and UnreadMonitor.register is skipped.
        kfLoginPage = ChatSdk.getInstance().getChatParams().getKfPageConfig();

        // Creating the login screen while a customer-service callback is set kicks the current
        // user out.
        if (ChatSdk.getInstance().getChatParams().getKfParamCallBack() != null && kfLoginPage != null && kfLoginPage.getLoginActivityClass() != null && kfLoginPage.getLoginActivityClass().isAssignableFrom(activity.getClass())) {
            Logger.debug("urrrrrrrrrrrrrrr检测到是客服场景下进入登录界面 然后通知SDK设置客服离线等");
            ChatSdk.getInstance().kickOut();
        }

        UnreadMonitor.register(kfLoginPage, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count of zero means this is the first activity started since the app went to
        // background, so this work runs once per return to foreground.
        if (startedActivityCount == 0) {
            if (IntentDispatcher.abortHandled && ChatSdk.getInstance().getChatParams().getKfParamCallBack() != null) {
                Logger.debug("urrrrrrrrrrrr:挤出了111");

                IntentDispatcher.dispatchIntent(LaunchParams.getIntent(), activity);
            }
            SessionHelper.refreshSessions();
            EventBusHelper.register(new KWIMAppResumeEvent());
            ActivityRepository.fetchActivityCms(activity);
            HintScheduler.scheduleHintQuery();
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Reaching zero after the decrement means the last started activity has stopped, which is
        // when pending monitor records are sent.
        if (startedActivityCount == 0) {
            MonitorReporter.sendRecordsAsync(ChatSdk.getInstance().getContext());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UnreadMonitor.unregister(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            if (kfLoginPage != null && kfLoginPage.getLoginActivityClass() != null && kfLoginPage.getLoginActivityClass().isAssignableFrom(activity.getClass())) {
                Logger.debug("urrrrrrrrrrrrrrr检测离开了登录界面");
                if (InstrumentHost.sInstance != null && InstrumentHost.sInstance.getInstrument() != null) {
                    if (ChatSdk.getInstance().getChatParams().getKfParamCallBack() != null) {
                        if (!TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode())) {
                            Logger.debug("urrrrrrrrrrrrrrr检测到商家客服场景下登录成功，通知SDK fetchKcspUserInfo 获取uid信息");
                            // When a user code is present, the SDK is logged out and reset before
                            // the uid is read below.
                            ChatSdk.getInstance().logoutAndReset();
                        }
                    }
                    String uid = ChatSdk.getInstance().getUserId();
                    if (!TextUtils.isEmpty(uid)) {

                        SessionHelper.refreshSessions();

                        Logger.debug("urrrrrrrrrrrrrrr检测离开了登录界面,上报用户uid" + uid);
                        // Reports the current ids and site params to the long-link instrument,
                        // replacing the empty uid set in onActivityResumed.
                        InstrumentHost.sInstance.getInstrument().updateUser(ChatSdk.getInstance().getUserId(), ChatSdk.getInstance().getSiteUserId(), ChatSdk.getInstance().getSiteToken(), ChatSdk.getInstance().getChatParams().getSiteParams());
                    } else {
                        Logger.debug("urrrrrrrrrrrrrrr检测离开了登录界面,上报用户uid为空");
                    }
                }

            }
        } catch (Throwable e) {
        } finally {
            // Runs even when the block above throws, so the receiver registered on resume is taken
            // off every time.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
            BroadcastReceiver receiver = receivers.get(activity.hashCode());
            if (receiver != null) {
                manager.unregisterReceiver(receiver);
                receivers.remove(activity.hashCode());
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocketHeartBeatHelper.applyHeartBeatInterval(activity);

        if (kfLoginPage != null && kfLoginPage.getLoginActivityClass() != null && kfLoginPage.getLoginActivityClass().isAssignableFrom(activity.getClass())) {
            Logger.debug("urrrrrrrrrrrrrrr检测到了登录界面");
            // While the login screen is shown, the database holder is cleared and the long-link
            // user is set to an empty uid.
            DatabaseHolder.clear();
            Logger.debug("urrrrrrrrrrrrrrr执行完成数据库指针清空操作");
            if (InstrumentHost.sInstance != null && InstrumentHost.sInstance.getInstrument() != null) {
                InstrumentHost.sInstance.getInstrument().updateUser("", null, null, null);
            }
            Logger.debug("urrrrrrrrrrrrrrr执行长链接uid清空操作");
        }
        UnreadMonitor.refresh(kfLoginPage, activity);

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    IntentDispatcher.dispatchIntent(intent, activity);
                } catch (Throwable e) {
                }
            }
        };
        // Android pauses an activity before resuming it again, and the pause removed the previous
        // receiver, so this put does not leave an older receiver registered.
        receivers.put(activity.hashCode(), receiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IMConfig.ACTION_MESSAGE_REMIND);
        intentFilter.addAction(IMConfig.ACTION_ABORT);
        manager.registerReceiver(receiver, intentFilter);
    }

}
