package com.quarinex.tool.model;

/**
 * One tab: its text and the menu group it scrolls to.
 */
public class LSB2BToolsTabItemModel {

    public String text;
    public LSB2BToolsMenuModel menuModel;

    public LSB2BToolsTabItemModel(String text, LSB2BToolsMenuModel menuModel) {
        this.text = text;
        this.menuModel = menuModel;
    }

    public String getText() {
        return text;
    }

    public LSB2BToolsMenuModel getMenuModel() {
        return menuModel;
    }
}
