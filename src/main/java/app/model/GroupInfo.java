/*
 * Holds one group's details as a mutable bean; fields are public and also have plain getters and
 * setters that store values as given, with no checks.
 */
package app.model;

public class GroupInfo {

    public String businessKey;
    public String groupAvatar;
    public String groupName;
    public String groupRemark;
    /**
     * Defaults to false; its getter is isInGroupFlag, the usual bean name for a boolean.
     */
    public boolean inGroupFlag;
    /**
     * Nothing here ties numberCount to maxNumber, so a count above the maximum is stored as given;
     * both default to 0.
     */
    public int maxNumber;

    public int numberCount;

    public String getBusinessKey() {
        return businessKey;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public int getNumberCount() {
        return numberCount;
    }

    public boolean isInGroupFlag() {
        return inGroupFlag;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public void setInGroupFlag(boolean inGroupFlag) {
        this.inGroupFlag = inGroupFlag;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setNumberCount(int numberCount) {
        this.numberCount = numberCount;
    }

}
