package app.model2;

/**
 * The chat a customer-service switch is asked for; sent as JSON under "chatInfo".
 */
public class SwitchInfo {

    public String chatId;
    public String loginName;
}
