/*
 * String keys naming each part of a message notification: app icon, message icon, title, content,
 * link and sound.
 */
package app.im.client;

public class IMIconKeys {

    public static final String KEY_APP_ICON = "app_icon";

    public static final String KEY_MSG_ICON = "msg_icon";

    public static final String KEY_MSG_TITLE = "msg_title";

    public static final String KEY_MSG_CONTENT = "msg_content";

    public static final String KEY_MSG_URL = "msg_url";

    public static final String KEY_MSG_SOUND = "msg_sound";
}
