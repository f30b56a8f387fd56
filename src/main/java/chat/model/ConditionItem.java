/*
 * Plain data holder for one filter condition: an id and title, a flag for whether several options
 * may be picked, and the list of selectable options. Every field is public and also reachable
 * through a getter and setter pair.
 */
package chat.model;

import java.util.List;

public class ConditionItem {

    public String conditionId;
    public String conditionTitle;
    /**
     * Only stored here; nothing in this class checks optionList against it.
     */
    public boolean multipleChoice;
    public List<ConditionOption> optionList;

    public String getConditionId() {
        return conditionId;
    }

    public String getConditionTitle() {
        return conditionTitle;
    }

    public List<ConditionOption> getOptionList() {
        return optionList;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setConditionTitle(String conditionTitle) {
        this.conditionTitle = conditionTitle;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public void setOptionList(List<ConditionOption> optionList) {
        this.optionList = optionList;
    }
}
