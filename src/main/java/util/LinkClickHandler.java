package util;

import app.device.ActionSpan;

/**
 * Links in a chat bubble: a ClickInterceptor may take a tap on a link before the link opens.
 */
public class LinkClickHandler {

    public interface ClickInterceptor extends ActionSpan.ClickInterceptor {

        /** True when the tap on target is taken here and the link must not open. */
        boolean shouldIntercept(String target);

        @Override
        default boolean onClick(String link) {
            return shouldIntercept(link);
        }
    }
}
