/*
 * Integer codes for title bar action styles: icon, text or custom view.
 */
package chat.ui;

public interface ActionStyles {
    int STYLE_ICON = 0;
    int STYLE_TEXT = 1;
    int STYLE_CUSTOM = 2;
}
