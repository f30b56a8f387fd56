package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * One tag of the tag list; selected marks it as chosen on the tag screen.
 */
public class TagItem implements Serializable {
    private String tag_name;
    private String tag_desc;
    private boolean selected;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
