/*
 * Chooses a route suffix from the chat parameters' colon-separated direct list.
 */
package app.chat.helper2;

import android.text.TextUtils;

import app.chat5.ChatManager;

public class DirectRouteHelper {

    /**
     * For example, direct "aB:cB" with route "a" gives "aB", and route "x" gives "xC". A null
     * direct value also gives the "C" form.
     */
    public static String resolveDirectRoute(String route) {
        String direct = ChatManager.getInstance().getChatParams().getDirect();
        if (direct != null) {
            String[] pairs = direct.split(":");
            if (pairs != null && pairs.length > 0) {
                for (String cur : pairs) {
                    if (!TextUtils.isEmpty(cur) && TextUtils.equals(cur, route + "B")) {
                        return route + "B";
                    }
                }
            }
        }
        return route + "C";
    }
}
