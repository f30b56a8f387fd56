package app.chat.notify;

import app.im.client.IMConfig;

/**
 * The local broadcasts the IM service sends to the open chat screens: a new-message reminder and
 * the connection's abort (the same actions IMConfig names).
 */
public class NotifyConfig {

    public static String messageRemindAction = IMConfig.ACTION_MESSAGE_REMIND;

    public static String abortAction = IMConfig.ACTION_ABORT;
}
