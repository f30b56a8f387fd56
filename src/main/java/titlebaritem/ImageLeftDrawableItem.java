package titlebaritem;

import titlebar.TitleBarAction;

/**
 * A title bar action showing an icon.
 */
public abstract class ImageLeftDrawableItem extends TitleBarAction {

    public ImageLeftDrawableItem(int iconRes) {
        super(iconRes);
    }
}
