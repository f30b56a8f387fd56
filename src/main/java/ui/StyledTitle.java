/*
 * Holds a title string with an optional text color as a plain value object.
 */
package ui;

public class StyledTitle {
    // title text
    public String title;
    // title color
    public int textColor = -1;



    /**
     * Leaves textColor at its default of -1 until setTextColor changes it.
     */
    public StyledTitle(String title) {
        this.title = title;
    }

    public StyledTitle(String title, int textColor) {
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
