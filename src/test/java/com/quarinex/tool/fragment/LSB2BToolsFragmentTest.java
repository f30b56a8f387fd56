/*
 * Checks how the workbench tab lays out the tools it loads for its tab code. The Backend is seeded
 * with one entrance tool, three menu tools in two groups, and a custom menu row tied to
 * "babyhome". Once MainActivity is up, the test polls until the fragment's model arrives. It then
 * checks the entrance list, the custom menu, the groups, the adapter's row count and where the tab
 * row sits.
 */
package com.quarinex.tool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.tool.model.LSB2BToolsMenuModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/**
 * The workbench: the main screen's first tab loads the tools of its tab codes from the backend
 * and lays out the custom menu, the tab row and one row a group.
 */
@RunWith(RobolectricTestRunner.class)
public class LSB2BToolsFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        // The only tool with entrance true; it is expected in getEntrance and not among the menu
        // groups.
        Backend.table("tools").add(tool("扫码", "scan", "cmd1", true));
        Backend.table("tools").add(tool("营销", "coupon", "cmd2", false));
        Backend.table("tools").add(tool("营销", "seckill", "cmd3", false));
        Backend.table("tools").add(tool("商品", "goods", "cmd4", false));
        // Ties the "babyhome" tab code to the tool whose limitId is "goods", which fills the
        // custom menu.
        Backend.table("toolCustomMenu").add(new JSONObject().fluentPut("appTabCodes", "babyhome").fluentPut("limitId", "goods"));
    }

    /**
     * The id serves as both the text and the limitId, so assertions can use either.
     */
    private static JSONObject tool(String group, String id, String link, boolean entrance) {
        return new JSONObject().fluentPut("group", group).fluentPut("text", id).fluentPut("limitId", id)
                .fluentPut("link", link).fluentPut("privilegeType", "0").fluentPut("entrance", entrance);
    }

    @Test
    public void workbenchTabShowsTheToolsOfItsTabCodes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LSB2BToolsFragment page = (LSB2BToolsFragment) activity.tabManager.getFragmentRegisterMap()
                .get("babyhome").getFragment();
        // Polls for up to 5 seconds, idling the main looper each pass so the load's callback can
        // run. The loop ends quietly on timeout, and the assertNotNull below then reports the
        // failure.
        for (long end = System.currentTimeMillis() + 5000; page.model == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the workbench loaded no tools", page.model);
        assertEquals(1, page.model.getEntrance().size());
        assertEquals("goods", page.model.getCustomMenu().get(0).getLimitId());
        // Two groups, "营销" and "商品"; the entrance tool's group is not counted.
        assertEquals(2, page.model.getMenu().size());
        // custom menu row, tab row, then the groups "营销" (2 tools) and "商品"
        assertEquals(4, page.adapter.getItemCount());
        // The tab row comes after the custom menu row, so its index is 1 and not 0.
        assertEquals(1, page.model.getTabIndex());
        LSB2BToolsMenuModel marketing = page.model.getMenu().get(0);
        assertEquals(2, marketing.getList().size());
        // Identity, not equality: the adapter's third row is the same menu object the model holds.
        assertTrue(page.adapter.getItem(2) == marketing);
    }
}
