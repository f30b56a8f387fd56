/*
 * BasePushMessage extended with the long alarm time and repeat interval that ScheduledPush
 * requires.
 */
package push2;

public class ScheduledPushMessage extends BasePushMessage implements ScheduledPush {
    public long alarmTime;
    public long intervalMillis;

    @Override
    public long getAlarmTime() {
        return alarmTime;
    }

    @Override
    public long getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public void setAlarmTime(long time) {
        alarmTime = time;
    }

    /**
     * Stores the value that getIntervalMillis returns, unchanged.
     */
    public void setAlarmInterval(long interval) {
        intervalMillis = interval;
    }
}
