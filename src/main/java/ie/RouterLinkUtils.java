package ie;

/**
 * Turns a CMS entry's link into a router path. A link without a route ("cmd") is handed to the
 * router as it is, which opens it as an H5 page through its degrade service; an empty link stays
 * empty.
 */
public class RouterLinkUtils {

    public static String toRouterLink(String value) {
        return value == null ? "" : value.trim();
    }
}
