package menu;

/**
 * An entry of DecorationMenuDialog: its title, whether it is the current choice, and what picking
 * it does.
 */
public abstract class MenuItem {

    public final String title;
    public boolean choose;

    public MenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public abstract void onClick();
}
