package app.statistics.config;

public abstract class DeviceIdentity {

    /**
     * Stays null until something assigns it, so callers must check.
     */
    public static DeviceIdentity instance;

    /**
     * 获取用户标识
     *
     * @return 用户uid
     */
    public abstract String getUid();

    /**
     * 获取位置
     *
     * @return 位置
     */
    public abstract String getLocation();
}
