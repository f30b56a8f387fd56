package com.quarinex.tool.model;

import java.util.List;

/**
 * The tab row: one tab a menu group.
 */
public class LSB2BToolsTabModel extends LSB2BToolsItemModel {

    public List<LSB2BToolsTabItemModel> item;

    public LSB2BToolsTabModel(List<LSB2BToolsTabItemModel> item) {
        this.type = TYPE_TAB;
        this.item = item;
    }

    public List<LSB2BToolsTabItemModel> getItem() {
        return item;
    }
}
