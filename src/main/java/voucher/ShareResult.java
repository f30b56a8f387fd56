package voucher;

/**
 * The answer to a batch voucher send: its code and message.
 */
public class ShareResult {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
