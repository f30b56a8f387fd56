/*
 * Holds a title's text and a text color. The color stays -1 when only the title is given.
 */
package ui.title;

public class TitleStyle {

    public String title;

    /**
     * -1 until set through the two-argument constructor or setTextColor.
     */
    public int textColor = -1;

    public TitleStyle(String title) {
        this.title = title;
    }

    public TitleStyle(String title, int textColor) {
        this.title = title;
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
