package links;

/**
 * Router links into the IM: ROUTE_PREFIX + a user's IM id opens the chat with that user.
 */
public class UrlConstants {
    public static final String ROUTE_PREFIX = "imconsulttalk?userid=";
}
