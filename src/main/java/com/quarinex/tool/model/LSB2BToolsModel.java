package com.quarinex.tool.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools page as the server sends it: the entrance icons at the top, the custom menu (the
 * tools put on the home page) and the menu groups. parseItems builds the list rows and the tabs.
 */
public class LSB2BToolsModel {

    public List<LSB2BToolsBaseModel> entrance;
    public List<LSB2BToolsBaseModel> customMenu;
    public List<LSB2BToolsMenuModel> menu;

    public transient LSB2BToolsTabModel tab;
    public transient int tabIndex;

    public List<LSB2BToolsBaseModel> getEntrance() {
        return entrance;
    }

    public List<LSB2BToolsBaseModel> getCustomMenu() {
        return customMenu;
    }

    public void setCustomMenu(List<LSB2BToolsBaseModel> customMenu) {
        this.customMenu = customMenu;
    }

    public List<LSB2BToolsMenuModel> getMenu() {
        return menu;
    }

    public LSB2BToolsTabModel getTab() {
        return tab;
    }

    /** The row of the tab strip in the list built by parseItems (0: no tab row). */
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * The rows of the home tools page: the custom menu (if the server sent one), the tab row, then one row a menu
     * group. Null when there are no menu groups.
     */
    public List<LSB2BToolsItemModel> parseItems() {
        if (menu == null) {
            return null;
        }
        List<LSB2BToolsItemModel> items = new ArrayList<>();
        // an empty custom menu keeps its row: the workbench's "编辑" there adds the first tools
        if (customMenu != null) {
            items.add(new LSB2BToolsItemModel(LSB2BToolsItemModel.TYPE_CUSTOM, customMenu));
        }
        tabIndex = items.size();
        buildTab();
        items.add(tab);
        addMenus(items);
        return items;
    }

    /**
     * The rows of the edit page: the custom menu, then the menu groups; the tabs stand apart.
     * The tools of the custom menu are marked selected, in its own row and in the groups; the row
     * holds the group's own tool, so taking it off either row shows in both.
     */
    public List<LSB2BToolsItemModel> parseOnlyMenuItems() {
        if (menu == null) {
            return null;
        }
        if (customMenu == null) {
            customMenu = new ArrayList<>();
        }
        List<LSB2BToolsItemModel> items = new ArrayList<>();
        items.add(new LSB2BToolsItemModel(LSB2BToolsItemModel.TYPE_CUSTOM, customMenu));
        tabIndex = 0;
        buildTab();
        for (LSB2BToolsBaseModel tool : customMenu) {
            tool.setSelected(true);
        }
        for (LSB2BToolsMenuModel group : menu) {
            if (group.getList() != null) {
                for (LSB2BToolsBaseModel tool : group.getList()) {
                    int at = customMenu.indexOf(tool);
                    tool.setSelected(at >= 0);
                    if (at >= 0) {
                        customMenu.set(at, tool);
                    }
                }
            }
        }
        addMenus(items);
        return items;
    }

    private void buildTab() {
        List<LSB2BToolsTabItemModel> tabItems = new ArrayList<>();
        for (LSB2BToolsMenuModel group : menu) {
            tabItems.add(new LSB2BToolsTabItemModel(group.getTitle(), group));
        }
        tab = new LSB2BToolsTabModel(tabItems);
    }

    private void addMenus(List<LSB2BToolsItemModel> items) {
        for (LSB2BToolsMenuModel group : menu) {
            group.setPosition(items.size());
            items.add(group);
        }
    }

    /** Every tool of every group, for the tools search page. */
    public ArrayList<LSB2BToolsBaseModel> getAllMenu() {
        ArrayList<LSB2BToolsBaseModel> all = new ArrayList<>();
        if (menu != null) {
            for (LSB2BToolsMenuModel group : menu) {
                if (group.getList() != null) {
                    all.addAll(group.getList());
                }
            }
        }
        return all;
    }
}
