package app.model2;

import java.io.Serializable;

/**
 * The message box's unread count (getUnreadMsgCount): a success flag and data.count.
 */
public class CountResponse implements Serializable {

    public String code;
    public String msg;
    public boolean success;
    public CountData data;

    public boolean isSuccess() {
        return success;
    }

    public CountData getData() {
        return data;
    }

    public static class CountData implements Serializable {
        public int count;

        public int getCount() {
            return count;
        }
    }
}
