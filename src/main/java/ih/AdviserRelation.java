package ih;

import titlebar.TitleBarAction;

/**
 * A title bar action showing an icon.
 */
public abstract class AdviserRelation extends TitleBarAction {

    public AdviserRelation(int iconRes) {
        super(iconRes);
    }
}
