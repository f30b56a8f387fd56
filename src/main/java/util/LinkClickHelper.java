package util;

/**
 * The link-tap interceptor under the name the ask-button bubbles use.
 */
public class LinkClickHelper {

    public interface ClickInterceptor extends LinkClickHandler.ClickInterceptor {
    }
}
