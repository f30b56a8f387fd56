/*
 * Plays chat voice messages for an abstract chat screen and picks between loudspeaker and earpiece
 * from the proximity sensor, headset broadcasts and a stored audio-mode preference. getAudioPlayer
 * lazily builds the player and the AudioRouter, and most sensor, headset and key handlers do
 * nothing until it has run. When a clip finishes, the next unread received voice message in the
 * subclass's adapter is played, or it is prepared for download. The download listener then plays
 * the clip once its task reports status 3. Lifecycle callbacks register the sensor, the headset
 * receiver and the download listener, reset routing on pause and re-apply it on resume.
 */
package com.quarinex.bbkf.base.ui.activity;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatAudioMsgBody;
import com.quarinex.bbkf.msg.model.ChatMsg;
import com.quarinex.bbkf.msg.model.ChatMsgBody;
import com.quarinex.bbkf.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

import app.util.ChatPrefs;
import app.util.ToastUtils;

import download.DownloadListener;
import download.Downloader;
import download.DownloadInfo;

import event.ChatEvent;

import app.chat.callback.ChatCallback;

import app.audio4.AudioPlayController;
import app.audio4.AudioRouter;

import app.chat.list.BaseMsgAdapter;

import chat.support.ChatMessage;

import app.chat5.AudioDownloadTask;
import app.chat5.ChatManager;

import logging.Logger;

import audio.AudioPlayer;

import media.PlaybackEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * 支持语音播放
 */
public abstract class KWSensorActivity extends BaseActivity implements DownloadListener, SensorEventListener, AudioPlayer.AudioPlayListener, ChatCallback<ChatMsg> {

    /**
     * Looked up and registered in initSensor during onCreate; unregistered in onDestroy.
     */
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    /**
     * Created only by getAudioPlayer and set to null in onDestroy, so any later getAudioPlayer
     * call builds a fresh player and router.
     */
    public AudioPlayController audioPlayer;
    public AudioManager audioManager;
    /**
     * Set by onAudioPathReceived and cleared by onAudioCompletion and playPendingAudio; the
     * earpiece branches in onSensorChanged and onFailure replay it. Being volatile, a write from
     * one thread is seen by the others.
     */
    public volatile String pendingAudioPath;

    /**
     * Subclasses supply the list adapter; every caller in this class checks it for null before
     * use.
     */
    public abstract BaseMsgAdapter getChatAdapter();

    /**
     * Null until getAudioPlayer runs; the headset receiver, the sensor handler, onFailure and
     * getCachedList return early while it is null.
     */
    public AudioRouter audioModeController;
    public HeadsetReceiver headsetReceiver;
    public PowerManager powerManager = null;
    public Handler handler;
    /**
     * Created in onCreate with a tag; after releaseWakeLock sets it to null, acquireWakeLock
     * creates a replacement with an empty tag.
     */
    public PowerManager.WakeLock wakeLock = null;

    /**
     * Registered for headset plug and becoming-noisy broadcasts; all routing goes through
     * audioModeController.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (audioModeController == null) return;
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // A state of 1 means plugged in and 0 means unplugged; any other value changes
                    // nothing.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        Logger.info("bbbbbbbb耳机已插入");
                        audioModeController.switchToEarpiece();
                    } else if (state == 0) {
                        Logger.info("bbbbbbbb耳机已经彻底拔除,暂停需要时间，预留100ms给暂停");
                        // Resuming waits 100 ms after unplugging, as the log line says pausing
                        // takes time; the 300 ms check after it only logs whether playback
                        // resumed.
                        handler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        audioModeController.resumeIfPaused();
                                    }
                                }, 100);
                        handler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (audioModeController.isPlaying()) {
                                            Logger.info("bbbbbbbb音乐恢复播放");
                                        }
                                    }
                                }, 300);
                    }
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    Logger.info("bbbbbbbb耳机已拔出");
                    // Playback is paused first, and the route is then chosen by the preference:
                    // any value other than 2 goes to the speaker, while 2 keeps the earpiece at
                    // maximum volume.
                    audioModeController.pauseIfPlaying();
                    if (audioModeController.isPause()) {
                        Logger.info("bbbbbbbb音乐已暂停");
                    }
                    if (ChatPrefs.getAudioMode() != 2) {
                        audioModeController.switchToSpeaker();
                    } else {
                        showAudioModeTip(false);
                        audioModeController.switchToEarpieceMaxVolume();
                    }
                    break;
            }
        }
    }

    /**
     * Each call acquires again, so repeated near readings add acquisitions; releaseWakeLock
     * disables reference counting so one release drops them all.
     */
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "");
            }
            Logger.info("bbbbbbbb localWakeLock:acquire");
            wakeLock.acquire();
        } catch (Throwable e) {
            Logger.error("bbbbbbbbb 屏幕熄灭异常", e);
        }
    }

    private void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                Logger.info("bbbbbbbb localWakeLock:release");
                // With reference counting off, this single release frees the lock even if acquire
                // ran several times.
                wakeLock.setReferenceCounted(false);
                wakeLock.release(); // 释放
                wakeLock = null;
            }
        } catch (Throwable e) {
            Logger.error("bbbbbbbbb 屏幕亮起异常", e);
        }
    }

    /**
     * Shows the speaker or earpiece hint only while audio is playing, so route changes during
     * silence show no toast.
     */
    private void showAudioModeTip(boolean isSpeaker) {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            if (isSpeaker) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.im_speaker_tip));
            } else {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.im_ear_tip));
            }
        }
    }

    /**
     * Plays the stored path once, refreshes the list on the handler and clears the path, so later
     * calls do nothing until onAudioPathReceived stores a new one.
     */
    private void playPendingAudio() {
        if (!TextUtils.isEmpty(pendingAudioPath) && audioPlayer != null) {
            audioPlayer.playFromPath(pendingAudioPath);
            BaseMsgAdapter adapter = getChatAdapter();
            if (adapter != null) {
                notifyAdapterChanged(adapter);
            }
            pendingAudioPath = null;
        }
    }

    /**
     * Puts the system audio mode back to MODE_NORMAL; failures are swallowed.
     */
    private void resetAudioMode() {
        try {
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Re-applies the preferred route: preference 2 means earpiece at maximum volume, anything else
     * means speaker. Ringtone mode is left alone.
     */
    private void applyAudioMode() {
        try {
            if (audioManager != null && audioModeController != null && audioModeController.getCurrentMode() != AudioManager.MODE_RINGTONE) {
                if (ChatPrefs.getAudioMode() == 2) {
                    audioModeController.switchToEarpieceMaxVolume();
                } else {
                    audioModeController.switchToSpeaker();
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * The finished path is cleared first, so later calls to playPendingAudio cannot replay the
     * clip that just ended.
     */
    @Override
    public void onAudioCompletion(String path) {
        pendingAudioPath = null;
        Logger.info("tttttttttttttt completion");
        playNextAudio();
    }

    /**
     * A local file that exists is played at once; otherwise prepare receives the message and its
     * index, and the view callback is told. Non-audio items, or no match at all, reset the player.
     * The list is refreshed in every case once an adapter exists.
     */
    private void playNextAudio() {
        BaseMsgAdapter adapter = getChatAdapter();
        if (adapter == null) return;
        ChatMessage target = null;

        int nextIndex = findNextAudioIndex(adapter);
        if (nextIndex >= 0 && nextIndex < adapter.getCount()) {
            target = adapter.getItem(nextIndex);
        }

        if (target != null) {
            if (target.getChatMsgBody() instanceof ChatAudioMsgBody) {
                ChatAudioMsgBody audioBody = (ChatAudioMsgBody) target.getChatMsgBody();

                // 检查是否已下载
                if (!TextUtils.isEmpty(audioBody.localUrl) && new File(audioBody.localUrl).exists()) {
                    // 已下载，直接播放
                    audioPlayer.play(audioBody.localUrl);
                } else {
                    // 未下载，启动下载
                    audioPlayer.prepare(target, nextIndex);
                    notifyChatViewUpdate(target);
                }
            } else {
                audioPlayer.reset();
            }
        } else {
            audioPlayer.reset();
        }
        notifyAdapterChanged(adapter);
    }

    /**
     * Passes the message to the adapter's view callback through onAvatarClick, as the code names
     * it.
     */
    private void notifyChatViewUpdate(ChatMessage target) {
        BaseMsgAdapter chatAdapter = getChatAdapter();
        if (chatAdapter != null) {
            chatAdapter.getChatViewCallback().onAvatarClick(target);
        }
    }

    /**
     * Scans forward from the current index plus one for a message with channel 0, received status
     * other than 2 (the value onDownloadUpdate sets after playing) and content type 501. For
     * example, with current index 4 and 10 items, it checks 5 to 9 and returns the first match, or
     * -1.
     */
    private int findNextAudioIndex(BaseMsgAdapter adapter) {

        if (audioManager == null || adapter == null) {
            return -1;
        }

        int nextIndex = audioPlayer.getIndex() + 1;

        // Returns -1 whenever the player reports it is not playable, so auto-advance stops even
        // when matching messages remain.
        if (!audioPlayer.isPlayable()) {
            return -1;
        }

        // 查找下一条未读的接收语音消息
        for (int i = nextIndex, count = adapter.getCount(); i < count; i++) {
            ChatMessage msg = adapter.getItem(i);
            if (msg != null && msg.getMsgChannel() == 0 && msg.getMsgReceivedStatus() != 2) {
                int msgType = msg.getContentType();
                if (msgType == 501) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Posting through the handler runs notifyDataSetChanged on the handler's thread, whichever
     * thread called this.
     */
    private void notifyAdapterChanged(BaseMsgAdapter adapter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("bbbbbbbbb:onCreate");
        // A no-argument Handler binds to the looper of the thread running onCreate, so the delayed
        // headset tasks and list refreshes run there.
        handler = new Handler();
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Creates the screen-off-when-near wake lock early; it is acquired only when the sensor
        // reports near during playback.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "KWSensorActivityLogTag");
        ChatManager.getInstance().getDownloadManager().addDownloadListener(this);
        initSensor();
        registerHeadsetReceiver();
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Any receiver already registered is unregistered first, so calling this again leaves a single
     * registration; errors are swallowed.
     */
    private void registerHeadsetReceiver() {
        try {
            unregisterHeadsetReceiver();
            headsetReceiver = new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(headsetReceiver, filter);
        } catch (Throwable e) {
            // ignore
        }
    }

    private void unregisterHeadsetReceiver() {
        try {
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * 更新消息
     */
    public void updateChatMessage(ChatMessage msg) {
        // The adapter is refreshed even when it has no view callback; onAvatarLoaded receives the
        // message only when a callback exists.
        BaseMsgAdapter adapter = getChatAdapter();
        if (adapter == null) return;
        if (adapter.getChatViewCallback() != null) {
            adapter.getChatViewCallback().onAvatarLoaded(msg);
        }
        notifyAdapterChanged(adapter);
    }

    /**
     * Lazy setup order matters: audioManager must exist before the AudioRouter is built, and
     * applyAudioMode needs both. Later calls return the same player.
     */
    public AudioPlayController getAudioPlayer() {
        if (audioPlayer == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioPlayer = new AudioPlayController(this, AudioManager.STREAM_MUSIC);
            audioPlayer.setOnAudioPlayListener(this);
            audioModeController = new AudioRouter(audioPlayer, audioManager);
            applyAudioMode();
        }
        return audioPlayer;
    }

    /**
     * Any ChatEvent plays whatever path is pending.
     */
    public void onEventMainThread(ChatEvent chatEvent) {
        playPendingAudio();
    }

    @Override
    public void onDestroy() {
        // Teardown plays the pending clip and then resets routing to normal. It also detaches from
        // downloads, the sensor and the wake lock, then suspends the player and drops it.
        super.onDestroy();
        unregisterHeadsetReceiver();
        playPendingAudio();
        resetAudioMode();
        ChatManager.getInstance().getDownloadManager().removeDownloadListener(this);
        ChatManager.getInstance().getDownloadManager().clear();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        releaseWakeLock();
        if (audioPlayer != null) {
            audioPlayer.setOnAudioPlayListener(null);
            audioPlayer.suspend();
            audioPlayer = null;
        }
    }

    @Override
    public void onDownloadUpdate(Downloader downloadTask, DownloadInfo downloadInfo) {
        // Only an AudioDownloadTask with status 3 goes on; every other update is ignored.
        if (downloadInfo == null) {
            return;
        }
        if (!(downloadInfo instanceof AudioDownloadTask)) {
            return;
        }
        AudioDownloadTask task = (AudioDownloadTask) downloadInfo;
        if (task == null || task.getDownloadStatus() != 3) {
            return;
        }

        ChatMessage audioMsg = task.getChatAudioMsg();
        ChatMsgBody body = audioMsg.getChatMsgBody();
        if (body != null && body instanceof ChatAudioMsgBody) {
            ChatAudioMsgBody ab = (ChatAudioMsgBody) audioMsg.getChatMsgBody();
            // Without a local path nothing is played and the status stays unchanged.
            if (TextUtils.isEmpty(ab.localUrl)) {
                return;
            }

            if (audioPlayer != null) {
                audioPlayer.play(ab.localUrl);
            }
            // 更新下载状态为已读
            audioMsg.setMsgReceivedStatus(2);
            updateChatMessage(audioMsg);

        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // near （0.0） 表示靠近，far（ maximumRange） 表示远离
        Logger.info("bbbbbbbbb:change");
        // Nothing happens before getAudioPlayer builds the router, or while the router is in
        // ringtone mode.
        if (audioModeController == null) return;
        if (audioModeController.getCurrentMode() == AudioManager.MODE_RINGTONE)
            return;
        float range = sensorEvent.values[0];

        // During playback, far moves to the speaker and releases the wake lock unless the
        // preference is 2. Near moves to the earpiece, replays the pending path and holds the wake
        // lock, which turns the screen off. When preference 2 already means earpiece, near only
        // acquires the lock.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            if (!isNearSensor(range, proximitySensor.getMaximumRange())) {
                if (ChatPrefs.getAudioMode() == 2) {
                    Logger.info("bbbbbbbbb:贴耳3");
                } else {
                    Logger.info("bbbbbbbbb:外放1");
                    audioModeController.switchToSpeaker();
                    showAudioModeTip(true);
                }
                releaseWakeLock();
            } else {
                if (ChatPrefs.getAudioMode() == 2) {
                    Logger.info("bbbbbbbbb:已经是贴耳了，return了");
                    acquireWakeLock();
                    return;
                }
                Logger.info("bbbbbbbbb:贴耳4");
                audioModeController.switchToEarpieceMaxVolume();
                showAudioModeTip(false);
                audioPlayer.play(pendingAudioPath);
                acquireWakeLock();
            }
        } else {
            Logger.info("bbbbbbbbb:range＝" + range);
            Logger.info("bbbbbbbbb:getMaximumRange＝" + proximitySensor.getMaximumRange());

            // When idle, a far reading moves to the speaker unless the preference is 2, and always
            // releases the wake lock; a near reading changes nothing.
            if (!isNearSensor(range, proximitySensor.getMaximumRange())) {
                Logger.info("bbbbbbbbb:外放2");
                if (ChatPrefs.getAudioMode() != 2) {
                    audioModeController.switchToSpeaker();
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

    /**
     * Any reading below the sensor maximum counts as near: with a maximum of 5.0, a reading of 0.0
     * is near and 5.0 is far.
     */
    private boolean isNearSensor(float range, float maximumRange) {
        return range < maximumRange;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys go to the router and are consumed once it exists; otherwise, and for other
        // keys, the superclass handles them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioModeController != null) {
                    audioModeController.increaseVolume();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioModeController != null) {
                    audioModeController.decreaseVolume();
                    return true;
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("bbbbbbbbb:activity onPause");
        // In call mode routing is left as is; otherwise the pending clip is played and the mode is
        // reset to normal, which onResume later re-applies.
        if (audioModeController != null && audioModeController.getCurrentMode() != AudioManager.MODE_IN_CALL) {
            playPendingAudio();
            resetAudioMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyAudioMode();
        Logger.info("bbbbbbbbb:activity onResume");
        // The refer URL comes from the launch intent extra key_refer_url and is passed to Monitor
        // along with this class and method name.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.base.ui.activity.KWSensorActivity", "com.quarinex.bbkf.base.ui.activity.KWSensorActivity", "onResume", false, new Object[]{}, null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void onFailure(String error, int code) {
        if (audioModeController == null) return;
        // The error text is compared with the mode-label strings. The speaker label stores
        // preference 0 and leaves call mode; the ear label stores 2, and from normal mode switches
        // to earpiece and replays the pending path. Other strings and the code are ignored.
        if (getString(R.string.im_spearker_mode).equals(error)) {
            ChatPrefs.setAudioMode(0);
            if (audioModeController.getCurrentMode() == AudioManager.MODE_IN_CALL) {// 贴耳模式改变
                Logger.info("bbbbbbbbb:外放2");
                audioModeController.switchToSpeaker();
            }
            ToastUtils.showToast(getApplicationContext(), getString(R.string.im_speaker_tip));
        } else if (getString(R.string.im_ear_mode).equals(error)) {
            Logger.info("bbbbbbbbb:贴耳2");
            ChatPrefs.setAudioMode(2);
            if (audioModeController.getCurrentMode() == AudioManager.MODE_NORMAL) {// 外放模式
                audioModeController.switchToEarpieceMaxVolume();
                audioPlayer.play(pendingAudioPath);
            }
            ToastUtils.showToast(getApplicationContext(), getString(R.string.im_ear_tip));
        }

    }

    @Override
    public void onLoaded(PlaybackEvent et, boolean bln) {
    }

    @Override
    public void onAudioPathReceived(String audioPath) {
        // The path is only stored here; playback of it happens later through playPendingAudio or
        // the earpiece branches.
        this.pendingAudioPath = audioPath;
        if (ChatPrefs.getAudioMode() == 2) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.im_ear_tip));
        }
    }

    @Override
    public ArrayList getCachedList() {

        if (audioModeController == null) return null;

        String toast = null;
        if (audioModeController.getCurrentMode() == AudioManager.MODE_NORMAL) {// 外放模式
            toast = getString(R.string.im_ear_mode);
        } else if (audioModeController.getCurrentMode() == AudioManager.MODE_IN_CALL) {
            toast = getString(R.string.im_spearker_mode);
        }
        ArrayList toastList = null;
        if (toast != null) {
            toastList = new ArrayList();
            toastList.add(toast);
        }
        return toastList;

    }

}
