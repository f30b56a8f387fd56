/*
 * A hold-to-talk button: a long press starts a file recorder or a speech recognizer, a dialog
 * shows volume and a final countdown while a background timer counts tenths of a second, and
 * lifting the finger delivers, cancels or discards the take. The recorder's onReady callback posts
 * MSG_START_RECORD, and the handler then shows the dialog, sets started and launches
 * timerRunnable. The fields recording, started, state and recordTime are shared by the listener,
 * the handler, the timer thread and onTouchEvent. resetState returns them all to idle.
 */
package com.quarinex.bbkf.base.ui.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarinex.bbkf.R;

import app.audio2.AudioRecorder;
import app.audio2.ChatEvent;
import app.audio2.FileAudioRecorder;
import app.audio2.RecordingDialog;
import app.audio2.SpeechRecognizer;
import app.event.EventBusHelper;
import app.util.CommonUtils;
import logging.Logger;
import permission.PermissionUtils;

public class KWAudioRecorderButton extends AppCompatTextView {
    public static final int STATE_NORMAL = 1;
    /**
     * 正在录音
     */
    public static final int STATE_RECORDING = 2;
    /**
     * 取消录音
     */
    public static final int STATE_CANCEL = 3;

    /**
     * Vertical slack in pixels above and below the button before isOutOfBounds reports the cancel
     * zone; there is no horizontal slack.
     */
    public static final int MAX_MOVE_OFFSET = 50;

    public static final int MSG_START_RECORD = 0x110;
    public static final int MSG_RECORD_TIMER = 0x111;
    public static final int MSG_DISMISS = 0x112;

    /**
     * Limit in seconds, compared with recordTime and multiplied by 1000 for the millisecond clamp
     * in handleRecordFinish.
     */
    public final int MAX_RECORD_TIME = 60;

    public RecordingDialog dialogManager;
    public AudioRecorder recorder;

    /**
     * 当前状态
     */
    public int state = STATE_NORMAL;
    /**
     * 是否开始录音
     */
    public boolean started = false;
    /**
     * 是否在录音
     */
    public boolean recording;
    /**
     * Elapsed seconds, advanced by 0.1 every 100 ms on the timer thread and zeroed by resetState.
     */
    public float recordTime;

    public FinishRecorderCallBack finishCallback;

    public KWAudioRecorderButton(Context context) {
        this(context, null);
    }


    public KWAudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        dialogManager = new RecordingDialog(context);
        // This runs inside the constructor, so an override must not rely on its own subclass
        // fields, which are not yet initialized; KWAIAudioRecorderButton returns a constant.
        if(isAiRecorderMode()){
            recorder = new SpeechRecognizer(context);
        }else {
            recorder = new FileAudioRecorder(context);
        }
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The listener is set again on every long press, before start, so onReady and
                // onResult reach this session.
                recorder.setOnAudioStateListener(new AudioRecorder.AudioStateListener() {
                    @Override
                    public void onResult(String content) {
                        handleRecordFinish(content);
                    }

                    @Override
                    public void onReady() {
                        handler.sendEmptyMessage(MSG_START_RECORD);
                    }
                });
                // Set before starting so the later MSG_START_RECORD can tell whether the finger
                // was already lifted, since handleTouchRelease clears it.
                recording = true;
                EventBusHelper.register(new ChatEvent());
                // Runtime permission checks exist only from API 23; earlier versions start
                // directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
     * Created with no looper argument, so it binds to the thread constructing the view, normally
     * the main thread, where view calls are allowed.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_START_RECORD:
                    // The finger was lifted before the recorder was ready, so no dialog appears.
                    if (!recording) {
                        return;
                    }
                    if (dialogManager != null) {
                        setEnabled(false);
                        dialogManager.show();
                        // started gates ACTION_MOVE handling and the cancel hint, and keeps
                        // timerRunnable looping until resetState clears it.
                        started = true;
                        new Thread(timerRunnable).start();
                    }
                    break;
                case MSG_RECORD_TIMER:
                    if (!recording) {
                        return;
                    }
                    if (dialogManager != null) {
                        // The level is requested on a scale of 7 and capped at 7 before choosing a
                        // volume icon.
                        int level = recorder.getVoiceLevel(7);
                        if (level > 7) {
                            level = 7;
                        }
                        dialogManager.showVolumeIcon(level);
                    }
                    // Remaining seconds: if toInt yields 52, second is 8 and the countdown shows
                    // 8; only the last ten seconds show, and negative values are skipped.
                    int second = CommonUtils.toInt(recordTime);
                    second = MAX_RECORD_TIME - second;
                    if (second <= 10 && second >= 0) {
                        dialogManager.showCountdown(second);
                    }
                    break;
                case MSG_DISMISS:
                    if (dialogManager != null) {
                        dialogManager.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Ticks every 100 ms on its own thread until started is cleared; past MAX_RECORD_TIME it posts
     * handleRecordFinish to the handler's thread, because that method touches views.
     */
    public Runnable timerRunnable = new Runnable() {
        public void run() {
            while (started) {
                try {
                    if (recordTime > MAX_RECORD_TIME) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                handleRecordFinish(null);
                            }
                        });

                        return;
                    }
                    Thread.sleep(100);
                    recordTime += 0.1f;
                    handler.sendEmptyMessage(MSG_RECORD_TIMER);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    /**
     * Passed to requestPermissions, so the hosting activity's onRequestPermissionsResult receives
     * it; subclasses may override it.
     */
    public int getRequestCode() {
        return 267591962;
    }

    /**
     * Acts only on a change, so repeated moves in one zone do nothing; in AI mode the button's own
     * background and text stay unchanged.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            switch (newState) {
                case STATE_NORMAL:
                    if(!isAiRecorderMode()){
                        setBackgroundResource(R.drawable.im_btn_recorder_normal);
                        setText(R.string.im_recorder_normal);
                    }
                    break;
                case STATE_RECORDING:
                    if(!isAiRecorderMode()){
                        setBackgroundResource(R.drawable.im_btn_recorder_recording);
                        setText(R.string.im_recorder_recording);
                    }

                    // ACTION_DOWN enters this state before the dialog is showing, so the hint
                    // waits for started.
                    if (started) {
                        dialogManager.showEnterCancelHint();
                    }

                    break;
                case STATE_CANCEL:
                    dialogManager.showCancelHint();
                    if(!isAiRecorderMode()){
                        setBackgroundResource(R.drawable.im_btn_recorder_recording);
                        setText(R.string.im_complete_autio_cancle_tip);
                    }

                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Reached after an earlier denial; its button opens the app's detail settings so the
     * permission can be granted there.
     */
    private void showGoSettingDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.im_record_permission_open_message)
                .setPositiveButton(R.string.im_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                }).create().show();
    }

    private void showPermissionDeniedDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.im_record_permission_open_message)
                .setPositiveButton(R.string.im_iknown, null).create().show();
    }

    /**
     * Common end of a take, called on release in the recording state, by the timer at the limit,
     * and from onResult. File mode clamps the duration to 1000 to 60000 ms, so 0.5 s becomes 1000
     * and 61.2 s becomes 60000, and an empty file reports nothing. AI mode passes the text with
     * time 0, so null content reports nothing. Cleanup runs either way.
     */
    private void handleRecordFinish(String content) {
        if (finishCallback != null && recorder != null) {
            if(!isAiRecorderMode()){
                if (PermissionUtils.getFileSize(recorder.getCurrentFilePath()) != 0) {
                    int time = (int) (recordTime * 1000);
                    time = time < 1000 ? 1000 : time;
                    time = time > (MAX_RECORD_TIME * 1000) ? (MAX_RECORD_TIME * 1000) : time;
                    finishCallback.onRecordFinished(time, recorder.getCurrentFilePath());
                }
            }else {
                if(!com.quarinex.router.util.TextUtils.isEmpty(content)){
                    finishCallback.onRecordFinished(0, content);
                }
            }

        }
        dialogManager.dismiss();
        recorder.release();
        resetState();
    }

    /**
     * 检查录音权限
     */
    private void checkPermission() {
        // Permission dialogs need an Activity; with any other context nothing is shown.
        Context context = getContext();
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // True only after an earlier denial, so a first request goes to the system prompt.
            boolean showRationale = shouldShowPermissionRationale(activity);
            if (showRationale) {
                //用户拒绝过，跳转app设置页面提示开启
                showGoSettingDialog(activity);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, getRequestCode());
            }
        } else {
            //权限有但是录音仍打不开，提示用户
            showPermissionDeniedDialog(activity);
        }
    }

    private void startRecording() {
        recorder.start();
    }

    /**
     * Clearing started also ends the timer loop; setState restores the normal label.
     */
    private void resetState() {
        started = false;
        recordTime = 0;
        recording = false;
        setEnabled(true);
        setState(STATE_NORMAL);
    }

    private boolean shouldShowPermissionRationale(Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when no recording was requested, such as a tap before the long press
     * fired. A take under one second, or whose recorder never became ready, is cancelled with a
     * short hint that MSG_DISMISS closes 1000 ms later; otherwise the state reached by sliding
     * picks delivery or cancellation.
     */
    private boolean handleTouchRelease() {
        if (!recording) {
            resetState();
            return true;
        }

        if (!started || recordTime < 1) {
            dialogManager.showShortHint();
            recorder.cancel();
            handler.sendEmptyMessageDelayed(MSG_DISMISS, 1000);
        } else if (state == STATE_RECORDING) {
            handleRecordFinish(null);
        } else if (state == STATE_CANCEL) {
            dialogManager.dismiss();
            recorder.cancel();
        }
        resetState();
        return false;
    }

    /**
     * Coordinates are relative to the view: with a height of 100 px, y from -50 to 150 stays
     * inside.
     */
    private boolean isOutOfBounds(int x, int y) {
        return x < 0 || x > getWidth() || y < -MAX_MOVE_OFFSET || y > getHeight() + MAX_MOVE_OFFSET;
    }

    /**
     * Every path ends in super.onTouchEvent, so the default handling still detects the long press
     * that starts recording.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("mamamamamama:down");
                setState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log("mamamamamama:move");
                if (started) {
                    if (isOutOfBounds(x, y)) {
                        //改为取消录音状态
                        setState(STATE_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.log("mamamamamama:cancel");
                if (handleTouchRelease()) {
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.log("mamamamamama:up");
                if (handleTouchRelease()) {
                    return super.onTouchEvent(event);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setFinishRecorderCallBack(FinishRecorderCallBack finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * In file mode timeMs is the clamped duration and filePath the audio file; in AI mode timeMs
     * is 0 and filePath carries the recognized text.
     */
    public interface FinishRecorderCallBack {
        void onRecordFinished(int timeMs, String filePath);
    }

    /**
     * 打开 APP 的详情设置
     */
    public void openAppSettings(Activity a) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + a.getPackageName()));
        a.startActivity(intent);
    }

    /**
     * Chooses the recorder in the constructor, suppresses label changes in setState, and selects
     * text or file delivery in handleRecordFinish.
     */
    public boolean isAiRecorderMode(){
        return false;
    }
}
