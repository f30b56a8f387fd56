package titlebar;

/**
 * A title bar action that shows an icon.
 */
public abstract class TitleBarIconAction extends TitleBarAction {

    public TitleBarIconAction(int iconRes) {
        super(iconRes);
    }
}
