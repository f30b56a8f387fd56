/*
 * Static settings for the IM client: server endpoints, network timeouts, a retry cap, a default
 * flag, broadcast action names and a message length limit.
 */
package app.im.client;

import app.config.ApiUrls;

/**
 * Most fields are public and non-final, so other code can reassign them; only MAX_RETRY and
 * MAX_MESSAGE_LENGTH are constants.
 */
public class IMConfig {

    public static String MODULE_NAME = "im";

    /**
     * Concatenated once at class load, so later changes to the base URL do not reach this field or
     * SOCKET_ADDRESS, which copies it.
     */
    public static String ACTIVE_SERVER_URL = ApiUrls.KTALK_BASE_URL + "ktalk-web/index/getActiveServer4S.do";

    /**
     * Where the socket client asks for the IM server's host and port (ConnectionOptions address).
     */
    public static String SOCKET_ADDRESS = ACTIVE_SERVER_URL;

    // error report url
    public static String ERROR_REPORT_URL = "https://track.retail.example/fronterror";

    public static int CONNECT_TIMEOUT = 15;
    public static int READ_TIMEOUT = 25;

    public static final int MAX_RETRY = 60;
    public static byte DEFAULT_FLAG = 1;

    public static String SITE_URL = "https://www.portal.example";


    public static String ACTION_MESSAGE_REMIND = "com.quarinex.im.action.messageremindlocalreceiver";

    public static String ACTION_ABORT = "com.quarinex.im.action.abortlocalreceiver";

    public static final int MAX_MESSAGE_LENGTH = 70;




}
