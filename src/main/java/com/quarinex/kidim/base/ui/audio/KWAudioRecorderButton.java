package com.quarinex.kidim.base.ui.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.audio.AudioController;
import app.audio.FileAudioRecorder;
import app.audio.RecordFinishEvent;
import app.audio.RecorderDialog;
import app.audio.SpeechRecognizer;

import app.device.ChatUtils;

import app.event.EventBusHelper;

import com.quarinex.kidim.R;
import com.quarinex.router.util.TextUtils;

import logging.Logger;

import permission.PermissionUtils;

/**
 * 录音按钮，只支持长按
 */
public class KWAudioRecorderButton extends androidx.appcompat.widget.AppCompatTextView {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_WANT_CANCEL = 3;

    public AudioController audioRecorder;
    public RecorderDialog audioManager;
    public int state = STATE_NORMAL;
    public float recordTime;
    public boolean isPrepared = false;
    public final int MAX_RECORD_TIME = 60;
    /**
     * 取消的容差
     */
    public static final int CANCEL_TOLERANCE_PX = 50;

    /**
     * 是否开始录音
     */
    public boolean isStarted;
    public RecorderFinishCallBack finishCallBack;

    public static final int MSG_START_RECORD = 0x110;
    public static final int MSG_UPDATE_VOLUME = 0x111;
    public static final int MSG_DISMISS_TIP = 0x112;

    public KWAudioRecorderButton(Context context) {
        this(context, null);
    }

    /**
     * isAiMode() is called here, before subclass fields are set, so overrides must return a
     * constant and not read their own fields.
     */
    public KWAudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = new RecorderDialog(context);
        if (isAiMode()) {
            audioRecorder = new SpeechRecognizer(context);
        } else {
            audioRecorder = new FileAudioRecorder(context);
        }
        // Recording starts only on a long press. ACTION_DOWN just restyles the button. The
        // listener is replaced on every press.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                audioRecorder.setOnAudioStateListener(new AudioController.AudioStateListener() {
                    @Override
                    public void onResult(String result) {
                        finishRecording(result);
                    }

                    @Override
                    public void onRecordStart() {
                        handler.sendEmptyMessage(MSG_START_RECORD);
                    }
                });
                // Must be set before start() so the MSG_START_RECORD from onRecordStart is
                // accepted; reset() clears it so late callbacks are dropped.
                isStarted = true;
                EventBusHelper.register(new RecordFinishEvent());

                // Below API 23 the permission is granted at install time, so recording starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isHasPermission()) {
                        startRecording();
                    } else {
                        checkPermission();
                    }
                } else {
                    startRecording();
                }
                return true;
            }
        });
    }

    /**
     * Does nothing when the state is unchanged, so a stream of ACTION_MOVE events does not redraw
     * on every event.
     */
    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case STATE_NORMAL:
                    if (!isAiMode()) {
                        setBackgroundResource(R.drawable.im_btn_recorder_normal);
                        setText(R.string.im_recorder_normal);
                    } else {
                        setBackgroundResource(R.drawable.im_ai_normal_recorder);
                    }

                    break;
                case STATE_RECORDING:
                    if (!isAiMode()) {
                        setBackgroundResource(R.drawable.im_btn_recorder_recording);
                        setText(R.string.im_recorder_recording);
                    } else {
                        setBackgroundResource(R.drawable.im_ai_working_recorder);
                    }

                    // The dialog is shown only after the recorder reports its start; before that
                    // there is no dialog to switch.
                    if (isPrepared) {
                        audioManager.showRecording();
                    }
                    break;
                case STATE_WANT_CANCEL:
                    audioManager.showCancel();
                    if (!isAiMode()) {
                        setBackgroundResource(R.drawable.im_btn_recorder_recording);
                        setText(R.string.im_complete_autio_cancle_tip);
                    } else {
                        setBackgroundResource(R.drawable.im_ai_working_recorder);
                    }

                    break;
            }

        }
    }


    /**
     * Runs on a worker thread and adds about 0.1 s per 100 ms tick. The loop ends when reset()
     * clears isPrepared. Past MAX_RECORD_TIME (60 s) it posts finishRecording to the handler,
     * because that touches views. An interrupt is swallowed and the loop goes on.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            while (isPrepared) {
                try {
                    if (recordTime > MAX_RECORD_TIME) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                finishRecording(null);
                            }
                        });
                        break;
                    }
                    Thread.sleep(100);
                    recordTime += 0.1f;
                    handler.sendEmptyMessage(MSG_UPDATE_VOLUME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created without a Looper, so it binds to the thread that builds the view, and messages run
     * on the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_RECORD:
                    // Drops a start callback that arrives after the finger was lifted and reset()
                    // ran.
                    if (!isStarted) {
                        return;
                    }
                    if (audioManager != null) {
                        // Stays disabled until reset() re-enables it.
                        setEnabled(false);
                        audioManager.show();
                        isPrepared = true;
                        new Thread(timerRunnable).start();
                    }
                    break;
                case MSG_UPDATE_VOLUME:
                    if (!isStarted) {
                        return;
                    }
                    if (audioManager != null) {
                        // Capped at 7 in case the recorder returns more than the requested
                        // maximum.
                        int level = audioRecorder.getVolumeLevel(7);
                        if (level > 7) {
                            level = 7;
                        }
                        audioManager.updateVolumeIcon(level);
                    }
                    // The countdown shows only in the last 10 seconds. For example, if recordTime
                    // converts to 52, leftTime is 8.
                    int leftTime = MAX_RECORD_TIME - ChatUtils.toInt(recordTime);
                    if (leftTime <= 10 && leftTime >= 0) {
                        audioManager.showCountDown(leftTime);
                    }
                    break;
                case MSG_DISMISS_TIP:
                    if (audioManager != null) {
                        audioManager.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public boolean isAiMode() {
        return false;
    }

    /**
     * Reached from the recognizer result, the 60 s limit, or a normal release. The dialog is
     * always dismissed, the recorder released and the state reset, even when the callback is
     * skipped.
     */
    private void finishRecording(String result) {
        if (finishCallBack != null && audioRecorder != null) {
            if (!isAiMode()) {
                // 取不到文件，不回调
                if (PermissionUtils.getFileSize(audioRecorder.getCurrentFilePath()) != 0) {
                    // Duration is clamped to 1000–60000 ms. For example, 0.7 s gives 700, reported
                    // as 1000, and 60.3 s gives 60300, reported as 60000.
                    int time = (int) (recordTime * 1000);
                    if (time < 1000) {
                        time = 1000;
                    }
                    if (time > MAX_RECORD_TIME * 1000) {
                        time = MAX_RECORD_TIME * 1000;
                    }
                    finishCallBack.onRecordFinished(time, audioRecorder.getCurrentFilePath());
                }
            } else {
                // In AI mode the content is the recognized text, the time is 0, and empty text is
                // not reported.
                if (!TextUtils.isEmpty(result)) {
                    finishCallBack.onRecordFinished(0, result);
                }
            }
        }
        audioManager.dismiss();
        audioRecorder.release();
        reset();
    }

    private void checkPermission() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A context that is not an Activity cannot host the dialogs, so nothing happens.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRationale(activity)) {
                    showGoSettingDialog(activity);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.RECORD_AUDIO}, getRequestCode());
                }
            } else {
                showPermissionTipDialog(activity);
            }
        }
    }

    private void startRecording() {
        audioRecorder.start();
    }

    public int getRequestCode() {
        return 267591962;
    }

    /**
     * Clearing isPrepared stops the timer thread, and clearing isStarted makes the handler ignore
     * pending start and volume messages.
     */
    private void reset() {
        isPrepared = false;
        recordTime = 0;
        isStarted = false;
        setEnabled(true);
        setState(STATE_NORMAL);
    }


    private boolean shouldShowRationale(Activity activity) {
        boolean showPermissionDialog = false;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.RECORD_AUDIO)) {
            showPermissionDialog = true;
        }
        return showPermissionDialog;
    }


    /**
     * Returns true only when no recording was started, that is, when the finger was lifted before
     * the long press fired.
     */
    private boolean handleRelease() {
        if (!isStarted) {
            reset();
            return true;
        }
        // Shorter than 1 s, or not yet started, counts as too short. The recording is discarded,
        // and the tip stays 1 s before MSG_DISMISS_TIP hides it. That message is not gated by
        // isStarted, so it still arrives after reset().
        if (!isPrepared || recordTime < 1.0f) {
            audioManager.showTooShort();
            audioRecorder.cancel();
            handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, 1000);
        } else if (state == STATE_RECORDING) {
            finishRecording(null);
        } else if (state == STATE_WANT_CANCEL) {
            audioManager.dismiss();
            audioRecorder.cancel();
        }
        reset();
        return false;
    }

    /**
     * Horizontally there is no slack. Vertically there are 50 px above and below. For example,
     * with a height of 120, y from -50 to 170 keeps recording.
     */
    private boolean isOutOfBounds(int x, int y) {
        return x < 0
                || x > getWidth()
                || y < -CANCEL_TOLERANCE_PX
                || y > getHeight() + CANCEL_TOLERANCE_PX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                Logger.debug("mamamamamama:down");
                setState(STATE_RECORDING);

                break;
            case MotionEvent.ACTION_MOVE:
                Logger.debug("mamamamamama:move");
                // Moves matter only once the recorder has reported its start.
                if (isPrepared) {
                    if (isOutOfBounds(x, y)) {
                        setState(STATE_WANT_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                Logger.debug("mamamamamama:up");
                if (handleRelease()) {
                    return super.onTouchEvent(event);
                }
                break;
            // Handled like a release so that a gesture taken over by a parent still stops and
            // cleans up the recorder.
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("mamamamamama:cancel");
                if (handleRelease()) {
                    return super.onTouchEvent(event);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setFinishRecorderCallBack(RecorderFinishCallBack listener) {
        finishCallBack = listener;
    }

    /**
     * 录音完成后的回调
     */
    public interface RecorderFinishCallBack {
        /**
         * time is in ms for file recordings (1000–60000) and 0 in AI mode. content is the file
         * path or the recognized text.
         */
        void onRecordFinished(int time, String content);
    }


    private void showGoSettingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.im_record_permission_open_message)
                .setPositiveButton(R.string.im_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                }).create().show();
    }

    private void showPermissionTipDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.im_record_permission_open_message)
                .setPositiveButton(R.string.im_iknown, null).create().show();
    }

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }


}
