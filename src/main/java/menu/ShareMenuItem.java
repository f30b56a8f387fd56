package menu;

/**
 * The menu's cancel row: closes the menu and does nothing else.
 */
public class ShareMenuItem implements MaterialMenuItem {

    @Override
    public String getTitle() {
        return "取消";
    }

    @Override
    public void onClick() {
    }
}
