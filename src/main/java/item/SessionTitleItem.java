package item;

/**
 * The title row of the session list that a share picks its target from.
 */
public class SessionTitleItem {
}
