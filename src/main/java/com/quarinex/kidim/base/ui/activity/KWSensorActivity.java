/*
 * Base activity for chat screens that play voice messages and route their sound between
 * loudspeaker and earpiece. On creation it prepares a proximity wake lock and registers with the
 * chat SDK's download manager. It also listens to the proximity sensor and registers a headset
 * broadcast receiver; onDestroy undoes all of these and releases the player. The player and its
 * router are built lazily by getAudioPlayer, so most handlers return early until a subclass calls
 * it. Sensor readings, headset events and the stored mode in ChatPrefs drive router switches and
 * the wake lock. Playback completion and finished downloads move playback on to the next unheard
 * audio message in the subclass's adapter.
 */
package com.quarinex.kidim.base.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import player.AudioPlayer;

import app.audio3.AudioPlaybackController;
import app.audio3.AudioRouter;

import app.audio.RecordFinishEvent;

import chat.adapter2.BaseChatAdapter;

import app.chat.AudioDownloadTask;
import app.chat.ChatSdk;

import app.user.ChatEvent;

import app.chat.api.ChatListView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatAudioMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

import downloader.DownloadEntry;
import downloader.DownloadListener;
import download.Downloader;

import java.io.File;
import java.util.ArrayList;

import logging.Logger;

import message.ChatMessage;

import app.device.ChatPrefs;
import app.device.ToastUtils;

/**
 * Subclasses supply the list through getChatAdapter. The class itself listens for downloads,
 * sensor events and playback, and serves the chat list's mode menu.
 */
public abstract class KWSensorActivity extends BaseActivity implements DownloadListener, SensorEventListener, AudioPlayer.AudioPlayListener, ChatListView<ChatMsg> {

    /**
     * Set in registerSensor during onCreate and unregistered in onDestroy.
     */
    public SensorManager sensorManager;

    /**
     * Its maximum range is the near/far threshold used in onSensorChanged.
     */
    public Sensor proximitySensor;

    /**
     * Created only in getAudioPlayer and cleared in onDestroy.
     */
    public AudioPlaybackController audioPlayer;

    public AudioManager audioManager;

    /**
     * Built together with the player in getAudioPlayer. Until then, volume keys, sensor changes,
     * headset events and the mode menu do nothing beyond their null checks.
     */
    public AudioRouter audioModeSwitcher;

    /**
     * Set by onAudioStart and cleared on completion and by playPendingUrl. It is volatile so a
     * write from any thread is seen by the others.
     */
    public volatile String currentAudioUrl;

    public HeadsetReceiver headsetReceiver;
    /**
     * Created in onCreate, so runnables posted to it run on the main thread.
     */
    public Handler handler;

    //可以唤醒
    public PowerManager powerManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("bbbbbbbbb:onCreate");
        handler = new Handler();
        super.onCreate(savedInstanceState);
        if (powerManager == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        }
        // A proximity screen-off lock: while it is held, the screen goes dark when something is
        // near the sensor. It is only acquired in acquireWakeLock.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "KWSensorActivityLogTag");
        }
        ChatSdk.getInstance().getDownloadManager().registerListener(this);
        registerSensor();
        registerHeadsetReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterHeadsetReceiver();
        // Hands any still-pending clip URL to the player before the system audio mode is reset to
        // normal.
        playPendingUrl();
        resetAudioMode();
        ChatSdk.getInstance().getDownloadManager().unregisterListener(this);
        ChatSdk.getInstance().getDownloadManager().release();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        releaseWakeLock();
        // The listener is detached before restart so no playback callback reaches this destroyed
        // activity.
        if (audioPlayer != null) {
            audioPlayer.setOnAudioPlayListener(null);
            audioPlayer.restart();
            audioPlayer = null;
        }
    }

    /**
     * After a recording finishes, the pending clip, if any, is handed to the player.
     */
    public void onEventMainThread(final RecordFinishEvent event) {
        playPendingUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // With a router, the volume keys go to it and are consumed. Without one, VOLUME_UP
            // falls through to the VOLUME_DOWN case, whose null check also fails, so both end in
            // the default handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioModeSwitcher != null) {
                    audioModeSwitcher.increaseVolume();
                    return true;
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioModeSwitcher != null) {
                    audioModeSwitcher.decreaseVolume();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("bbbbbbbbb:activity onPause");
        // Nothing changes when there is no router or the router is in mode 2. Otherwise the
        // pending clip is played and the system mode goes back to normal.
        if (audioModeSwitcher == null || audioModeSwitcher.getCurrentMode() == 2) {
            return;
        }
        playPendingUrl();
        resetAudioMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored mode preference to the router each time the screen returns.
        updateAudioMode();
        Logger.info("bbbbbbbbb:activity onResume");
        // The referrer extra is null when the activity has no intent.
        String referUrl = (getIntent() == null ? null : getIntent().getStringExtra("key_refer_url"));
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.base.ui.activity.KWSensorActivity",
                "com.quarinex.kidim.base.ui.activity.KWSensorActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Logger.info("bbbbbbbbb:change");
        if (audioModeSwitcher == null) {
            return;
        }
        // While the router is in mode 1, proximity readings are ignored entirely.
        if (audioModeSwitcher.getCurrentMode() == 1) {
            return;
        }
        float range = event.values[0];
        // While a clip plays, moving away switches to speaker unless the stored preference is 2,
        // and always releases the screen lock. Moving close switches to the loud earpiece,
        // prepares the current URL again and takes the lock.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            boolean near = isNearSensor(range, proximitySensor.getMaximumRange());
            if (!near) {
                if (ChatPrefs.getAudioMode() == 2) {
                    Logger.info("bbbbbbbbb:贴耳3");
                } else {
                    Logger.info("bbbbbbbbb:外放1");
                    audioModeSwitcher.switchToSpeaker();
                    showAudioModeTip(true);
                }
                releaseWakeLock();
            } else {
                // With preference 2 there is no route change or re-prepare; only the wake lock is
                // taken.
                if (ChatPrefs.getAudioMode() == 2) {
                    Logger.info("bbbbbbbbb:已经是贴耳了，return了");
                    acquireWakeLock();
                    return;
                }
                Logger.info("bbbbbbbbb:贴耳4");
                audioModeSwitcher.switchToLoudEarpiece();
                //这里已经是有音频播放了
                showAudioModeTip(false);
                audioPlayer.prepare(currentAudioUrl);
                acquireWakeLock();
            }
        } else {
            Logger.info("bbbbbbbbb:range＝" + range);
            Logger.info("bbbbbbbbb:getMaximumRange＝" + proximitySensor.getMaximumRange());
            boolean near = isNearSensor(range, proximitySensor.getMaximumRange());
            if (!near) {
                Logger.info("bbbbbbbbb:外放2");
                int mode = ChatPrefs.getAudioMode();
                if (mode != 2) {
                    audioModeSwitcher.switchToSpeaker();
                }
                releaseWakeLock();
            } else {
                Logger.info("bbbbbbbbb:贴耳2");
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPlayCompleted(String url) {
        // The finished clip is no longer current, so a later playPendingUrl does not replay it.
        currentAudioUrl = null;
        Logger.info("tttttttttttttt completion");
        playNextAudio();
    }

    @Override
    public void updateItem(ChatEvent event, boolean isSender) {

    }

    /**
     * Handles the option picked from the menu that getItems2 builds. The speaker option stores 0
     * and moves a router in mode 2 to speaker. The ear option stores 2 and, from router mode 0,
     * switches to the loud earpiece and prepares the current URL. Both show a matching toast.
     */
    @Override
    public void showStatus(String status, int seconds) {
        if (audioModeSwitcher == null) {
            return;
        }
        if (getString(R.string.im_spearker_mode).equals(status)) {
            ChatPrefs.setAudioMode(0);
            if (audioModeSwitcher.getCurrentMode() == 2) {
                Logger.info("bbbbbbbbb:外放2");
                audioModeSwitcher.switchToSpeaker();
            }
            ToastUtils.showMessage(getApplicationContext(), getString(R.string.im_speaker_tip));
        } else if (getString(R.string.im_ear_mode).equals(status)) {
            Logger.info("bbbbbbbbb:贴耳2");
            ChatPrefs.setAudioMode(2);
            if (audioModeSwitcher.getCurrentMode() == 0) {
                audioModeSwitcher.switchToLoudEarpiece();
                audioPlayer.prepare(currentAudioUrl);
            }
            ToastUtils.showMessage(getApplicationContext(), getString(R.string.im_ear_tip));
        }
    }

    /**
     * Offers exactly one menu entry: router mode 0 offers the ear option and mode 2 the speaker
     * option. Any other mode, or no router, yields null.
     */
    @Override
    public ArrayList getItems2() {
        if (audioModeSwitcher == null) {
            return null;
        }
        String next = null;
        if (audioModeSwitcher.getCurrentMode() == 0) {
            next = getString(R.string.im_ear_mode);
        } else if (audioModeSwitcher.getCurrentMode() == 2) {
            next = getString(R.string.im_spearker_mode);
        }
        if (next != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(next);
            return arrayList;
        } else {
            return null;
        }
    }

    /**
     * The adapter scanned for the next clip and refreshed after changes. It may be null, and the
     * callers in this class check for that.
     */
    public abstract BaseChatAdapter getChatAdapter();

    /**
     * Gets a candidate from findNextAudioIndex. An audio message whose local file exists is
     * prepared. One whose file is missing becomes the player's playing message and is handed to
     * the adapter callback through notifyMsgCallback. A non-audio item or no candidate resets the
     * player. Past the adapter check, the list is refreshed in every case.
     */
    private void playNextAudio() {
        BaseChatAdapter currentAdapter = getChatAdapter();
        if (currentAdapter == null) {
            return;
        }
        ChatMessage nextMessage = null;
        int index = findNextAudioIndex(currentAdapter);
        // A result of -1 from the search leaves nextMessage null, which leads to a player reset.
        if (index >= 0 && index < currentAdapter.getCount()) {
            nextMessage = currentAdapter.getItem(index);
        }
        boolean error = false;
        if (nextMessage != null) {
            if (nextMessage.getChatMsgBody() instanceof ChatAudioMsgBody) {
                ChatAudioMsgBody body = (ChatAudioMsgBody) nextMessage.getChatMsgBody();
                if (!TextUtils.isEmpty(body.localUrl) && new File(body.localUrl).exists()) {
                    audioPlayer.prepare(body.localUrl);
                } else {
                    error = true;
                }
            } else {
                audioPlayer.reset();
            }
        } else {
            audioPlayer.reset();
        }
        if (error) {
            audioPlayer.setPlayingMessage(nextMessage, index);
            notifyMsgCallback(nextMessage);
        }
        refreshAdapter(currentAdapter);
    }

    /**
     * Posts through handler so that notifyDataSetChanged runs on the thread that created the
     * handler in onCreate.
     */
    private void refreshAdapter(final BaseChatAdapter currentAdapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the message from the adapter's view callback, the reverse of notifyMsgCallback, then
     * refreshes the list.
     */
    public void updateChatItem(ChatMessage message) {
        BaseChatAdapter currentAdapter = getChatAdapter();
        if (currentAdapter == null) {
            return;
        }

        if(currentAdapter.getChatViewCallback() != null){
            currentAdapter.getChatViewCallback().removeListener(message);
        }

        refreshAdapter(currentAdapter);
    }

    @Override
    public void onAudioStart(String url) {
        // Kept so a route change can prepare the same clip again and so playPendingUrl can replay
        // it.
        currentAudioUrl = url;
        if (ChatPrefs.getAudioMode() == 2) {
            ToastUtils.showMessage(getApplicationContext(), getString(R.string.im_ear_tip));
        }
    }

    private void notifyMsgCallback(ChatMessage currentMessage) {
        BaseChatAdapter currentAdapter = getChatAdapter();
        if (currentAdapter == null) {
            return;
        }

        // Registers the message with the adapter's view callback, paired with removeListener in
        // updateChatItem.
        currentAdapter.getChatViewCallback().setListener(currentMessage);
    }

    /**
     * Reacts only to audio download tasks in status 3 whose message has an audio body with a
     * non-empty local path. The file is prepared, the message gets received status 2, which
     * findNextAudioIndex skips, and its callback listener is removed.
     */
    @Override
    public void onDownloadUpdate(Downloader downloadTask, DownloadEntry downloadEntry) {
        if (downloadEntry == null) {
            return;
        }
        if (downloadEntry instanceof AudioDownloadTask) {
            AudioDownloadTask task = (AudioDownloadTask) downloadEntry;
            if (task != null && task.getDownloadStatus() == 3) {
                ChatMessage message = task.getChatAudioMsg();
                ChatMsgBody body = message.getChatMsgBody();
                if (body instanceof ChatAudioMsgBody) {
                    ChatAudioMsgBody ab = (ChatAudioMsgBody) message.getChatMsgBody();
                    if (TextUtils.isEmpty(ab.localUrl)) {
                        return;
                    }
                    if (audioPlayer != null) {
                        audioPlayer.prepare(ab.localUrl);
                    }
                    message.setMsgReceivedStatus(2);
                    updateChatItem(message);

                }
            }
        }
    }

    /**
     * Creates the player on the music stream and registers this activity as its listener. It wraps
     * the player in a router with the system AudioManager and applies the stored mode. Later calls
     * return the same instance until onDestroy clears it.
     */
    public AudioPlaybackController getAudioPlayer() {
        if (audioPlayer == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioPlayer = new AudioPlaybackController(this, AudioManager.STREAM_MUSIC);
            audioPlayer.setOnAudioPlayListener(this);
            audioModeSwitcher = new AudioRouter(audioPlayer, audioManager);
            updateAudioMode();
        }
        return audioPlayer;
    }

    /**
     * Returns early before getAudioPlayer has run and while the router is in mode 1. Otherwise,
     * preference 2 selects the loud earpiece and any other value the speaker. Errors are
     * swallowed.
     */
    private void updateAudioMode() {
        try {
            if (audioManager == null) {
                return;
            }
            if (audioModeSwitcher == null) {
                return;
            }
            if (audioModeSwitcher.getCurrentMode() == 1) {
                return;
            }
            if (ChatPrefs.getAudioMode() == 2) {
                audioModeSwitcher.switchToLoudEarpiece();
            } else {
                audioModeSwitcher.switchToSpeaker();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Does nothing until getAudioPlayer has set audioManager; errors are swallowed.
     */
    private void resetAudioMode() {
        try {
            //设置正常模式
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Created in onCreate with a tag, and recreated with an empty tag by acquireWakeLock after
     * releaseWakeLock clears it.
     */
    public PowerManager.WakeLock wakeLock = null;

    /**
     * 获得感应，申请让屏幕变黑
     */
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");
            }
            Logger.info("bbbbbbbb localWakeLock:acquire");
            // Each call acquires again. The lock is reference counted until releaseWakeLock turns
            // that off, so repeated near readings stack acquisitions.
            wakeLock.acquire();
        } catch (Throwable throwable) {
            Logger.error("bbbbbbbbb 屏幕熄灭异常", throwable);
        }
    }


    /**
     * 感应不到  ，申请让屏幕重新变亮
     */
    private void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                Logger.info("bbbbbbbb localWakeLock:release");
                // Turning off reference counting first lets this single release undo any number of
                // earlier acquire calls. Nulling the field forces a new lock next time.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Throwable throwable) {
            Logger.error("bbbbbbbbb 屏幕亮起异常", throwable);
        }
    }


    /**
     * 传感器读数是否小于最大距离，即是否贴近
     *
     * @param range      传感器值
     * @param sensorRang 最大距离
     * @return true 贴近
     */
    private boolean isNearSensor(float range, float sensorRang) {
        // Example: with a maximum range of 5.0, a reading of 0.0 is near, while a reading of
        // exactly 5.0 counts as far.
        return range < sensorRang;
    }

    /**
     * 监听耳机模式的广播
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Returns if the router has not been built yet. The delayed runnables below read the
            // router again at the moment they run.
            if (getAudioModeSwitcher(KWSensorActivity.this) == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // The state extra is 1 when a headset is plugged in and 0 when it is
                    // unplugged. Plugging in switches the router to the earpiece.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        Logger.info("bbbbbbbb耳机已插入");
                        getAudioModeSwitcher(KWSensorActivity.this).switchToEarpiece();
                    } else if (state == 0) {
                        Logger.info("bbbbbbbb耳机已经彻底拔除,暂停需要时间，预留100ms给暂停");
                        // After unplugging, a paused clip is resumed 100 ms later. At 300 ms,
                        // playback is only checked and logged.
                        getHandler(KWSensorActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAudioModeSwitcher(KWSensorActivity.this).resumeIfPaused();
                            }
                        }, 100);

                        getHandler(KWSensorActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getAudioModeSwitcher(KWSensorActivity.this).isPlaying()) {
                                    Logger.info("bbbbbbbb音乐恢复播放");
                                }
                            }
                        }, 300);

                    }
                    break;
                // When audio is about to leave the headset, playback is paused and then routed to
                // the speaker. With preference 2, the ear tip is shown instead and the loud
                // earpiece is chosen.
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    Logger.info("bbbbbbbb耳机已拔出");
                    getAudioModeSwitcher(KWSensorActivity.this).pauseIfPlaying();
                    if (getAudioModeSwitcher(KWSensorActivity.this).isPause()) {
                        Logger.info("bbbbbbbb音乐已暂停");
                    }
                    if (ChatPrefs.getAudioMode() != 2) {
                        getAudioModeSwitcher(KWSensorActivity.this).switchToSpeaker();
                    } else {

                        showModeTip(KWSensorActivity.this, false);

                        getAudioModeSwitcher(KWSensorActivity.this).switchToLoudEarpiece();
                    }
                    break;
            }
        }
    }


    /**
     * Returns the first message after the player's current index that is on channel 0, has a
     * received status other than 2 and has content type 501. It returns -1 when none qualifies,
     * when the player is not playable, or when audioManager or the adapter is missing. Example:
     * with current index 3 and 10 items, positions 4 to 9 are scanned.
     */
    private int findNextAudioIndex(BaseChatAdapter currentAdapter) {
        if (audioManager == null || currentAdapter == null) {
            return -1;
        }
        int index = -1;
        int current = audioPlayer.getIndex() + 1;
        boolean playNext = audioPlayer.isPlayable();
        if (playNext) {
            int count = currentAdapter.getCount();
            for (int i = current; i < count; i++) {
                ChatMessage message = currentAdapter.getItem(i);
                if (message == null) {
                    continue;
                }
                if (message.getMsgChannel() != 0 ||
                        message.getMsgReceivedStatus() == 2) {
                    continue;
                }
                if (message.getContentType() == 501) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Passes the clip left in currentAudioUrl to the player's play call and refreshes the list. It
     * then clears the URL so a second call does nothing.
     */
    private void playPendingUrl() {
        if (!TextUtils.isEmpty(currentAudioUrl) && audioPlayer != null) {
            audioPlayer.play(currentAudioUrl);
            BaseChatAdapter currentAdapter = getChatAdapter();
            if (currentAdapter != null) {
                refreshAdapter(currentAdapter);
            }
            currentAudioUrl = null;
        }
    }

    private void showAudioModeTip(boolean speaker) {
        // Toasts only while the player is playing; true shows the speaker text and false the ear
        // text.
        if (audioPlayer == null || (!audioPlayer.isPlaying())) {
            return;
        }
        if (speaker) {
            ToastUtils.showMessage(getApplicationContext(), getString(R.string.im_speaker_tip));
        } else {
            ToastUtils.showMessage(getApplicationContext(), getString(R.string.im_ear_tip));
        }
    }

    private void registerSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Uses the device's default proximity sensor at normal delay; onDestroy unregisters the
        // listener.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void registerHeadsetReceiver() {
        try {
            // Unregistering first keeps a repeat call from leaving an earlier receiver registered;
            // any failure is ignored.
            unregisterHeadsetReceiver();
            headsetReceiver = new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(headsetReceiver, filter);
        } catch (Throwable e) {
            ;
        }
    }

    private void unregisterHeadsetReceiver() {
        // Failures, such as unregistering a receiver that was never registered, are ignored, and
        // the field is left as it is.
        try {
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
        } catch (Throwable e) {
            ;
        }
    }

    /**
     * This and the next two static accessors let the inner receiver reach the activity's router,
     * handler and tip method through the instance passed in.
     */
    public static AudioRouter getAudioModeSwitcher(KWSensorActivity audioManager) {
        return audioManager.audioModeSwitcher;
    }

    public static Handler getHandler(KWSensorActivity KWSensorActivity) {
        return KWSensorActivity.handler;
    }

    public static void showModeTip(KWSensorActivity KWSensorActivity, boolean show) {
        KWSensorActivity.showAudioModeTip(show);
    }

}
