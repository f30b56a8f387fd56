package app.chat.model;

import java.io.Serializable;

/**
 * An envelope with code, msg and a success flag. The counts sit two levels down, at
 * content.result.
 */
public class ApiResponse implements Serializable {

    public String code;
    public String msg;
    public boolean success;
    /**
     * content and content.result may each be null, so check both before reading counts.
     */
    public CountData content;

    public String getCode() {
        return code;
    }

    public CountData getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(CountData content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class CountData implements Serializable {
        public UnreadCounts result;

        public UnreadCounts getResult() {
            return result;
        }

        public void setResult(UnreadCounts result) {
            this.result = result;
        }

        /**
         * Three separate unread counts. Each is 0 until set, so 0 does not distinguish an unset
         * count from a real zero.
         */
        public static class UnreadCounts {
            public int noticeCount;
            public int noDisturbMsgCount;
            public int commonMsgCount;

            public int getCommonMsgCount() {
                return commonMsgCount;
            }

            public int getNoDisturbMsgCount() {
                return noDisturbMsgCount;
            }

            public int getNoticeCount() {
                return noticeCount;
            }

            public void setCommonMsgCount(int commonMsgCount) {
                this.commonMsgCount = commonMsgCount;
            }

            public void setNoDisturbMsgCount(int noDisturbMsgCount) {
                this.noDisturbMsgCount = noDisturbMsgCount;
            }

            public void setNoticeCount(int noticeCount) {
                this.noticeCount = noticeCount;
            }
        }
    }
}
