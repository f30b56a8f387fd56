/*
 * Holds a button's text, font color and jump URL as plain mutable strings with matching getters
 * and setters and no checks or conversions.
 */
package chat.msg.body;

public class ButtonMsg {

    /**
     * The fields are public, so they can be read or written directly as well as through the
     * accessors.
     */
    public String buttonText;
    public String buttonFontColor;
    public String jumpUrl;

    public String getButtonFontColor() {
        return buttonFontColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setButtonFontColor(String buttonFontColor) {
        this.buttonFontColor = buttonFontColor;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

}
