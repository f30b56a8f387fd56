/*
 * Collects reports built from three connection exception types into one list, kept both in memory
 * and as JSON in ChatPrefs, and uploads that JSON to IMConfig.ERROR_REPORT_URL. reportAsync is the
 * usual entry point. On the single executor thread it refreshes the merge cap and send interval
 * from remote config, turns the exception into a record, and merges or appends that record. It
 * then sends only if at least minTime seconds have passed since lastSendTime. A stored record is
 * folded into a new one when its total is under the cap and its level and net type match, so
 * repeated failures grow one counter instead of the list. A successful upload empties both stores.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.config5.ChatLimitConfig;
import app.device.ChatPrefs;
import app.im.client.IMConfig;
import logging.Logger;
import logtag.KwLog;
import app.monitor2.MonitorRecord;
import http.HttpRequestFactory;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.monitor.bean.MonitorRespModel;
import com.quarinex.elbevia.exception.KWChannelReadTimeOutException;
import com.quarinex.elbevia.exception.KWInactiveException;
import com.quarinex.elbevia.exception.KWReconnectionException;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorReporter {

    /**
     * One worker thread, so merging, persisting and sending queued by reportAsync and
     * sendRecordsAsync run one at a time, in the order they were submitted.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Null until the first addRecord fills it from ChatPrefs, and cleared in place after a
     * successful upload.
     */
    public static List<MonitorRecord> pendingRecords = null;
    /**
     * Set at class load, so the first send through reportAsync waits a full minTime after this
     * class is first used; it is later updated when an upload starts, not when it succeeds.
     */
    public static long lastSendTime = System.currentTimeMillis();
    /**
     * A stored record is merged only while its total is below this; with the default, a stored
     * total of 10 is left alone and the new record is appended.
     */
    public static int maxCount = 10;
    public static int minTime = 300;
    public static String tag = KwLog.TAG;

    public static int setMaxCount(int maxCount) {
        MonitorReporter.maxCount = maxCount;
        return maxCount;
    }

    public static int getMinTime() {
        return minTime;
    }

    public static int setMinTime(int minTime) {
        MonitorReporter.minTime = minTime;
        return minTime;
    }

    public static MonitorRecord createRecord(Throwable e, String msg) {
        return buildRecord(e, msg);
    }

    public static void saveRecord(MonitorRecord record) {
        addRecord(record);
    }

    public static long getLastSendTime() {
        return lastSendTime;
    }

    public static String getTag() {
        return tag;
    }

    public static void trySendRecords(Context context) {
        sendRecords(context);
    }

    public static List getPendingRecords() {
        return pendingRecords;
    }

    /**
     * Merges into the new record the first non-null stored record whose total is below maxCount
     * and whose level and net type are equal. For example, a stored total of 3 and a new total of
     * 2 give the new record 5, and it replaces the stored one at the end of the list. Without a
     * match the record is appended. Each change is written back to ChatPrefs.
     */
    public static void addRecord(MonitorRecord record) {

        if (record == null) {
            return;
        }

        //1、从配置文件中读取数据
        //2、遍历已有数据、找到符合条件的、条件（未达上限、类型相同、网络类型相同）
        //3、合并并添加到全局（内存+配置文件）

        if (pendingRecords == null) {
            // Reloading here lets records saved before a process restart merge with new ones.
            pendingRecords = loadRecords();
        }

        // loadRecords gives null for empty storage or unreadable JSON.
        if (pendingRecords == null) {
            pendingRecords = new ArrayList<>();
        }

        for (MonitorRecord pendingRecord : pendingRecords) {

            if (pendingRecord == null) {
                continue;
            }

            if (pendingRecord.getTotal() < maxCount
                    && pendingRecord.getLevel() == record.getLevel()
                    && TextUtils.equals(record.getNettype(),
                    pendingRecord.getNettype())) {

                int count = pendingRecord.getTotal();
                record.setTotal(count + record.getTotal());

                // Removing inside the for-each works only because the method returns before the
                // iterator advances again.
                pendingRecords.remove(pendingRecord);
                pendingRecords.add(record);
                persistRecords();

                return;
            }
        }

        pendingRecords.add(record);
        persistRecords();

    }

    /**
     * Returns null both when nothing is stored and when parsing throws; the error is logged, not
     * rethrown.
     */
    public static List<MonitorRecord> loadRecords() {
        try {
            String records = ChatPrefs.getSocketMonitor(ChatSdk.getInstance().getContext());
            if (!TextUtils.isEmpty(records)) {
                List<MonitorRecord> monitorRecords = JSON.parseArray(records, MonitorRecord.class);
                return monitorRecords;
            }
        } catch (Throwable e) {
            Logger.error(tag, e);
        }

        return null;
    }

    /**
     * Each of the three known exception types maps to a record with its own level and the
     * exception's count as total; any other type, or a null exception, yields null, which
     * addRecord drops. The text is the exception message followed by msg. The net type is not set
     * here.
     */
    public static MonitorRecord buildRecord(Throwable e, String msg) {

        if (e == null) {
            return null;
        }
        String message = e.getMessage() + msg;
        MonitorRecord record = new MonitorRecord();

        if (e instanceof KWReconnectionException) {

            KWReconnectionException exception = (KWReconnectionException) e;
            record.setLevel(0);
            record.setMsg(message);
            record.setTotal(exception.getCount());

            return record;

        } else if (e instanceof KWInactiveException) {

            KWInactiveException exception = (KWInactiveException) e;

            // The level depends on whether the app is in the background when the record is built:
            // 2 if so, 1 otherwise.
            if (ChatSdk.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround()) {

                record.setLevel(2);
                record.setMsg(message);
                record.setTotal(exception.getCount());

            } else {
                record.setLevel(1);
                record.setMsg(message);
                record.setTotal(exception.getCount());
            }

            return record;

        } else if (e instanceof KWChannelReadTimeOutException) {

            KWChannelReadTimeOutException exception = (KWChannelReadTimeOutException) e;
            record.setLevel(188);
            record.setMsg(message);
            record.setTotal(exception.getCount());

            return record;
        }
        return null;
    }

    /**
     * Returns at once; failures on the worker thread and a rejected submission are only logged.
     */
    public static void reportAsync(final Throwable e, final String msg) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        {
                            // Reading this on every report lets remote changes to the cap and
                            // interval apply from the next event; a null config keeps the current
                            // values.
                            ChatLimitConfig config = ConfigAccessor.getImMonitorConfig();
                            if (config != null) {
                                setMaxCount(config.getMaxcount());
                                setMinTime(config.getMintime());
                            }
                        }

                        // The record is saved before the interval check, so an event in the quiet
                        // period still goes out with a later upload.
                        saveRecord(createRecord(e, msg));

                        // minTime is in seconds: with 300 and the last send 100 000 ms ago, 100
                        // 000 < 300 000, so nothing is sent now.
                        if (System.currentTimeMillis() - getLastSendTime() < getMinTime() * 1000) {
                            Logger.log(getTag() + " 没有超过间隔时间,暂时不发送");
                            return;
                        }

                        MonitorReporter.trySendRecords(ChatSdk.getInstance().getContext());

                    } catch (Throwable e) {
                        Logger.error(getTag(), e);
                    }
                }
            });
        } catch (Exception ex) {
            Logger.error(tag, ex);
        }

    }

    /**
     * Overwrites the stored JSON with the whole in-memory list and logs errors; callers ignore the
     * result, which is null in every case.
     */
    public static List<MonitorRecord> persistRecords() {
        try {
            if (pendingRecords != null) {
                String records = JSON.toJSONString(pendingRecords);
                ChatPrefs.setSocketMonitor(ChatSdk.getInstance().getContext(), records);
            }
        } catch (Throwable e) {
            Logger.error(tag, e);
        }
        return null;
    }

    public static void sendRecordsAsync(final Context context) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendRecords(context);
                    } catch (Throwable e) {
                        Logger.error(getTag(), e);
                    }
                }
            });
        } catch (Exception ex) {
            Logger.error(tag, ex);
        }
    }

    /**
     * Uploads the JSON string stored in ChatPrefs as it is, not the in-memory list. Empty storage
     * means no request is made and lastSendTime stays unchanged.
     */
    public static void sendRecords(final Context context) {
        String records = ChatPrefs.getSocketMonitor(context);

        if (TextUtils.isEmpty(records)) {
            return;
        }

        // Stamped before the request, so a failed upload also restarts the interval; its records
        // stay stored and go out on a later call.
        lastSendTime = System.currentTimeMillis();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), records);

        HttpRequestFactory.create(MonitorApi.class)
                .report(IMConfig.ERROR_REPORT_URL, body)
                .subscribe(new Consumer<MonitorRespModel>() {
                    @Override
                    public void accept(MonitorRespModel respModel) throws Exception {
                        if (getPendingRecords() != null) {
                            getPendingRecords().clear();
                        }
                        ChatPrefs.setSocketMonitor(context, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.error(getTag(), e);
                    }
                });
    }

}
