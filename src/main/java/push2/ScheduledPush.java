/*
 * Push message that also carries an alarm time and a repeat interval, both held as long values.
 */
package push2;

public interface ScheduledPush extends PushMessage {
    /**
     * 获取闹钟时间
     */
    long getAlarmTime();

    /**
     * 获取闹钟时间间隔
     */
    long getIntervalMillis();

    /**
     * 设置闹钟时间
     */
    void setAlarmTime(long time);


    /**
     * 设置闹钟类型
     */
    void setType(String type);

}
