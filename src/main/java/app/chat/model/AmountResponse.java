package app.chat.model;

import java.io.Serializable;

public class AmountResponse implements Serializable {

    public String code;
    public String msg;
    public boolean success;
    /**
     * The amount sits at content.result.amount. content and result may each be null.
     */
    public AmountData content;

    public String getCode() {
        return code;
    }

    public AmountData getContent() {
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

    public void setContent(AmountData content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class AmountInfo {
        /**
         * amount is an int and reads 0 until set, so 0 may also mean it was never set.
         */
        public int amount;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    public static class AmountData implements Serializable {
        public AmountInfo result;

        public AmountInfo getResult() {
            return result;
        }

        public void setResult(AmountInfo result) {
            this.result = result;
        }
    }

}
