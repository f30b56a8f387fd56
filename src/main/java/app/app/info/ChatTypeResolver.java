/*
 * Appends "B" to the given type when that exact string appears among the colon-separated entries
 * of the SDK's direct parameter, and appends "C" otherwise.
 */
package app.app.info;

import android.text.TextUtils;

import app.chat.ChatSdk;

public class ChatTypeResolver {

    public static String resolveChatType(String type) {
        // "C" is the default and is kept when direct is null or no entry matches. Example: type
        // "x" with direct "yB:xB" returns "xB".
        String ret = type + "C";
        String direct = ChatSdk.getInstance().getChatParams().getDirect();
        if (direct != null) {
            String[] directs = direct.split(":");
            if (directs != null && directs.length > 0) {
                for (String s : directs) {
                    if (!TextUtils.isEmpty(s) && TextUtils.equals(s, type + "B")) {
                        ret = type + "B";
                        break;
                    }
                }
            }
        }
        return ret;
    }
}
