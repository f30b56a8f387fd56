/*
 * Implements SpeakCallback to build one running text log of a speak attempt and its report upload.
 * The log is sent through SpeakErrorReporter when speaking fails, and when the upload succeeds or
 * fails. onSpeakStart sets the start time from which all three reports measure their duration.
 * onSaveResponse counts upload responses, and onPendingCount stores the pending number that a
 * speak-failure report shows.
 */
package app.jaldalia.report;

import app.jaldalia.JaldaLiaNotifier;
import app.utils.DateUtils;
import push.speak.SpeakCallback;
import push.speak.SpeakErrorReporter;

public class SpeechReportTracker implements SpeakCallback {

    public long startTime;
    public long endTime;


    /**
     * Text is only ever appended, never cleared, so each report carries every earlier entry,
     * including text already sent by an earlier report.
     */
    public String log = "";
    /**
     * 重试次数
     */
    public int retryCount = 0;

    /**
     * 请求之前待播放消息的数量
     */
    public int resultCode = 0;

    @Override
    public void onSaveStart(String message) {
        log = log + "上报订单：" + message + "  ";
    }

    @Override
    public void onSaveFailed() {
        endTime = System.currentTimeMillis();
        String sTime = DateUtils.format(startTime);
        String entTime = DateUtils.format(endTime);
        String duration = JaldaLiaNotifier.formatDuration(endTime - startTime);

        log = log + "语音播报上报失败，重试次数：" + retryCount + "  " +
                "开始时间：" + sTime +
                "结束时间：" + entTime +
                "时间间隔：" + duration;

        logMessage(log);
    }

    @Override
    public void onSaveSuccess() {
        endTime = System.currentTimeMillis();
        String sTime = DateUtils.format(startTime);
        String entTime = DateUtils.format(endTime);
        String duration = JaldaLiaNotifier.formatDuration(endTime - startTime);

        log = log + "语音播报上报成功，重试次数：" + retryCount + "  " +
                "开始时间：" + sTime +
                "结束时间：" + entTime +
                "时间间隔：" + duration;

        logMessage(log);

    }

    @Override
    public void onSaveResponse() {
        // Counted once per upload response; nothing resets it between uploads.
        retryCount++;
    }

    @Override
    public void onPendingCount(int count) {
        // Read only by the speak-failure report.
        resultCode = count;
    }

    @Override
    public void onSpeakStart() {
        startTime = System.currentTimeMillis();
        log = log + "开始语音播报...." + "  ";
    }

    @Override
    public void onSpeakSuccess() {
        log = log + "语音播报成功" + "  ";
    }

    @Override
    public void onSpeakFailed(String message) {
        // Unlike the save reports, this one also records the pending count and the failure
        // message.
        log = log + "播报失败" + "  ";
        endTime = System.currentTimeMillis();
        String sTime = DateUtils.format(startTime);
        String entTime = DateUtils.format(endTime);
        String duration = JaldaLiaNotifier.formatDuration(endTime - startTime);
        log = log + "开始时间：" + sTime + "结束时间：" + entTime + "时间间隔：" + duration
                + "次数：" + resultCode + "失败原因: " + message;
        logMessage(log);
    }

    @Override
    public void logMessage(String msg) {
        SpeakErrorReporter.reportError(this, msg);
    }
}
