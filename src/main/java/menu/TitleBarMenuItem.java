package menu;

import titlebar.TitleBarAction;

/**
 * A title bar action shown as an icon.
 */
public abstract class TitleBarMenuItem extends TitleBarAction {

    public TitleBarMenuItem(int iconRes) {
        super(iconRes);
    }
}
