/*
 * Keeps a clock offset between the server and this device. syncServerTime fetches the server time
 * asynchronously and stores the difference in ChatPrefs. All three getters add the stored offset
 * to the device clock, so they share that one value.
 */
package app.chat.common;

import com.quarinex.kidim.model.KWServerTimeResponse;

import java.util.Calendar;
import java.util.Date;

import app.device.ChatPrefs;
import logging.Logger;
import chat.api2.ChatApiClient;
import net.ResponseCallback;

/**
 * @desc: 描述：服务器时间同步工具
 */
public class ServerTimeSync {
    /**
     * 获取服务器当前时间
     */
    public static void syncServerTime() {
        final long startTime = System.currentTimeMillis();
        new ChatApiClient().queryAll(new ResponseCallback<KWServerTimeResponse>() {
            @Override
            public void onSuccess(KWServerTimeResponse result) {
                super.onSuccess(result);
                // A null at any level of the response leaves the previously stored offset
                // untouched.
                if (result != null) {
                    KWServerTimeResponse.ServerTimeEnvelope content = result.getContent();
                    if (content != null) {
                        KWServerTimeResponse.ServerTimeData time = content.getResult();
                        if (time != null) {
                            long endTime = System.currentTimeMillis();
                            // Assumes the server stamped its time midway through the round trip.
                            // For example, start 1000, end 1200 and server 5000 give 5000 - 1100 =
                            // 3900.
                            long offsetTime = (time.getServerTime() - (startTime + endTime) / 2);
                            ChatPrefs.setDifOffsetTime(offsetTime);
                            Logger.debug("kkkk------offsetTime:" + offsetTime + "  result.getServerTime():" + time.getServerTime() + "  endTime：" + endTime);
                        }
                    }
                }
            }
        });
    }

    public static Calendar getCurrentCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis());
        return calendar;
    }

    public static Date getCurrentDate() {
        long time = getCurrentTimeMillis();
        return new Date(time);
    }
    
    /**
     * 获取当前时间返回毫秒值
     */
    public static long getCurrentTimeMillis() {
        // Device time plus the stored offset; for example, 2000 + 3900 gives 5900.
        long systemTime = System.currentTimeMillis();
        long serverInterval = ChatPrefs.getDifOffsetTime();
        return systemTime + serverInterval;
    }
}
