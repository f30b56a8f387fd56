package chat.support;

import android.content.Context;

import java.util.Map;

/**
 * How the host app opens a link from the chat (a route or a web page): the chat calls it with the
 * title and url of what was tapped.
 */
public interface ChatRouteCallback {

    void openRoute(Context context, String title, String url, Map<String, String> options);
}
