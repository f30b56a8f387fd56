package com.quarinex.tool.model;

/**
 * A group of tools under one title; position is its row in the tools list, set when the list is
 * built.
 */
public class LSB2BToolsMenuModel extends LSB2BToolsItemModel {

    public String title;
    public int position;

    public LSB2BToolsMenuModel() {
        type = TYPE_MENU;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
