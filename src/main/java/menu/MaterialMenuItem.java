package menu;

/**
 * One row of the material share page's picture menu.
 */
public interface MaterialMenuItem {

    String getTitle();

    void onClick();
}
