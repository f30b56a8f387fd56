/*
 * Unit tests on LSB2BToolsModel parsed with fastjson, and on the presenter's id joining. No
 * Android runner is needed. The tests cover how parseItems orders the tab row and the group rows,
 * how parseOnlyMenuItems marks the tools in the custom menu as selected, and what each case
 * returns when there are no groups.
 */
package com.quarinex.tool.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.quarinex.tool.presenter.LSB2BToolsPresenter;

import org.junit.Test;

import java.util.List;

/**
 * The rules the tools pages rest on: where the tab row sits, and what the saved custom menu sends.
 */
public class LSB2BToolsModelTest {

    /**
     * Two groups with one tool each, limitIds "a" and "b"; each test wraps this in braces, with or
     * without a customMenu.
     */
    private static final String GROUPS = "\"menu\":[{\"title\":\"营销\",\"list\":[{\"limitId\":\"a\"}]},"
            + "{\"title\":\"商品\",\"list\":[{\"limitId\":\"b\"}]}]";

    @Test
    public void tabRowComesFirstWithoutCustomMenu() {
        LSB2BToolsModel model = JSON.parseObject("{" + GROUPS + "}", LSB2BToolsModel.class);
        List<LSB2BToolsItemModel> items = model.parseItems();
        // Three rows: the tab row plus one row for each of the two groups.
        assertEquals(3, items.size());
        assertEquals(0, model.getTabIndex());
        // The tab row has one item for each group.
        assertEquals(2, model.getTab().getItem().size());
        // Group positions count from 1 because the tab row sits at position 0.
        assertEquals(1, model.getMenu().get(0).getPosition());
        assertEquals(2, model.getMenu().get(1).getPosition());
    }

    @Test
    public void editPageMarksTheCustomToolsSelected() {
        LSB2BToolsModel model = JSON.parseObject("{\"customMenu\":[{\"limitId\":\"b\"}]," + GROUPS + "}",
                LSB2BToolsModel.class);
        model.parseOnlyMenuItems();
        assertEquals(false, model.getMenu().get(0).getList().get(0).isSelected());
        // Only "b" is in the custom menu, so only the second group's tool is selected.
        assertEquals(true, model.getMenu().get(1).getList().get(0).isSelected());
    }

    @Test
    public void noGroupsGivesNoRows() {
        // With no groups, the result is null rather than an empty list.
        assertNull(new LSB2BToolsModel().parseItems());
    }

    @Test
    public void savedMenuSkipsToolsWithoutId() {
        LSB2BToolsModel model = JSON.parseObject("{\"customMenu\":[{\"limitId\":\"a\"},{\"text\":\"x\"},{\"limitId\":\"b\"}]}",
                LSB2BToolsModel.class);
        // The entry with no limitId is skipped and the other ids are joined with commas in order,
        // giving "a,b".
        assertEquals("a,b", LSB2BToolsPresenter.joinIds(model.getCustomMenu()));
    }
}
