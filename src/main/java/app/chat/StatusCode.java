package app.chat;

/**
 * <p/>
 * 发送状态
 *
 */
public interface StatusCode {

    /**
     * 发送成功
     */
    public static final int SUCCESS = 0;
    /**
     * 发送失败
     */
    public static final int FAILED = -1;
    /**
     * 发送取消
     */
    public static final int CANCELED = -2;

}
