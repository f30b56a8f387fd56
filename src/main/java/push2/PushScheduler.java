/*
 * Alarm-scheduling contract for push messages: schedule within a validity window, schedule from a
 * date with a minute interval or across a minute range, ask whether a type and id pair is
 * scheduled, and cancel.
 */
package push2;

import android.content.Context;

public interface PushScheduler {

    void schedule(Context context, String validStartTime, String validEndTime);

    /**
     * 设置定时推送消息闹钟
     */
    void scheduleInterval(int year, int month, int day, int hour, int minute, int second, int intervalMinutes, ScheduledPush message);

    /**
     * 设置定时推送消息闹钟
     */
    void scheduleAt(int minuteOfStart, int minuteOfEnd, int minuteInterval, int second, ScheduledPush message);


    boolean isScheduled(Context context, String type, String msgId);

    /**
     * 取消闹钟
     */
    boolean cancel(ScheduledPush message);

}
