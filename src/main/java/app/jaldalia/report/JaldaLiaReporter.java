/*
 * Implements PushSpeakListener to time one speaking round and report it through
 * SpeakErrorReporter. onStart records the start time and each onResponse adds one to a request
 * count. onSpoken, given a non-empty queue, joins the message send ids, stamps the end time and
 * sends a summary with both times, their difference and the count.
 */
package app.jaldalia.report;

import android.text.TextUtils;

import app.jaldalia.JaldaLiaNotifier;
import app.utils.DateUtils;
import com.quarinex.jaldalia.model.JaldaLiaModel;

import java.util.List;

import push.speak.PushSpeakListener;
import push.speak.SpeakErrorReporter;

public final class JaldaLiaReporter implements PushSpeakListener {

    public long startTime;
    public long endTime;
    public long requestCount = 0;

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSpoken(List<JaldaLiaModel> speakQueue) {
        if (speakQueue == null || speakQueue.isEmpty()) return;
        String msgIds = "";
        for (JaldaLiaModel jaldaLiaModel : speakQueue) {
            // Each id is followed by a semicolon, so ids 12 and 34 give "12;34;".
            msgIds = msgIds + jaldaLiaModel.getMsgSendId() + ";";
        }
        if (TextUtils.isEmpty(msgIds)) {
            return;
        }
        endTime = System.currentTimeMillis();
        String sTime = DateUtils.format(startTime);
        String entTime = DateUtils.format(endTime);
        String duration = JaldaLiaNotifier.formatDuration(endTime - startTime);
        String log = "开始时间:" + sTime + "   " + "结束时间:" + entTime + "   " + "持续时间" + duration + "   " + "请求次数" + requestCount + "   " + "消息id：" + msgIds + "   ";

        logMessage(log);
    }

    @Override
    public void onResponse() {
        // Nothing resets the count, so each summary includes every response since the object was
        // created.
        requestCount++;
    }

    @Override
    public void logMessage(String msg) {
        SpeakErrorReporter.reportError(this, msg);
    }
}
