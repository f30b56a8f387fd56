/*
 * Holds text content with its color, font and a state date, all as strings in public mutable
 * fields with plain getters and setters.
 */
package chat.msg.body;

public class StyledTextMsg {

    public String content;
    public String color;
    public String font;
    /**
     * Kept as a string; nothing here parses or checks its format.
     */
    public String stateDate;

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getFont() {
        return font;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

}
