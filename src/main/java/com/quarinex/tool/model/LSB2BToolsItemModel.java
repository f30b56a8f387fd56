package com.quarinex.tool.model;

import java.util.List;

/**
 * One row of the tools list: the custom menu (the tools put on the home page), the tab row, or a
 * menu group (LSB2BToolsMenuModel).
 */
public class LSB2BToolsItemModel {

    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_TAB = 1;
    public static final int TYPE_MENU = 2;

    public int type;
    /** The tools of a custom row. */
    public List<LSB2BToolsBaseModel> list;

    public LSB2BToolsItemModel() {
    }

    public LSB2BToolsItemModel(int type, List<LSB2BToolsBaseModel> list) {
        this.type = type;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public List<LSB2BToolsBaseModel> getList() {
        return list;
    }

    public void setList(List<LSB2BToolsBaseModel> list) {
        this.list = list;
    }
}
