/*
 * One selectable option of a condition, with an id, a title and a checked flag.
 */
package chat.model;

public class ConditionOption {

    public String optionId;
    public String optionTitle;
    /**
     * Starts unchecked, and changes only through setChecked or a direct write to the public field.
     */
    public boolean checked = false;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }
}
