package com.quarinex.kidim.model;

/**
 * A group (department) of a company that a chat can be transferred to.
 */
public class KWGroup {

    public String id;
    public String cpName;
    public boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
