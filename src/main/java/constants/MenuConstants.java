package constants;

/**
 * The ids of the events that ask a page to refresh or a menu to change; the page or H5 menu that
 * listens tells them apart by id.
 */
public final class MenuConstants {

    private MenuConstants() {
    }

    /** The marketing pages' lists. */
    public static final int REFRESH_PAGE = 1001;
    public static final int marketingPage = 1002;
    public static final int advanceSaleList = 1003;
    public static final int SECKILL_PAGE = 1004;
    /** The same page as SECKILL_PAGE. */
    public static final int PAGE_SECKILL = SECKILL_PAGE;
    public static final int COUPON_MENU = 1005;

    /** The tools menu. */
    public static final int MENU_ADD = 2001;
    public static final int MENU_EDIT = 2002;
    public static final int STORE_MENU_TYPE = 2003;

    /** The address book and the user. */
    public static final int MAIL_LINK = 3001;
    public static final int CONTACT_CHANGED = 3002;
    public static final int USER_EVENT_ID = 3003;
}
