/*
 * Drives the workbench tab in MainActivity through to the tools search page, using two tools
 * seeded into the Backend "tools" table. The test waits for the workbench fragment to load its
 * model, then clicks the search box. It builds the search activity from the intent that click
 * started and types a query. Finally it checks that the filtered list has one entry and that
 * tapping it starts the tool's activity.
 */
package com.quarinex.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.home.activity.LSAddMenuActivity;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.tool.fragment.LSB2BToolsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The workbench's search box: the tools search finds a tool by name and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class LSSearchToolsActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The Backend must be running and seeded before MainActivity loads the workbench in the
        // test.
        Backend.start();
        Backend.table("tools").add(tool("营销", "优惠券", "coupon"));
        Backend.table("tools").add(tool("设置", "我的常用", "lsaddmodel"));
    }

    /**
     * The same value goes into limitId and link, and privilegeType is "0".
     */
    private static JSONObject tool(String group, String text, String link) {
        return new JSONObject().fluentPut("group", group).fluentPut("text", text).fluentPut("limitId", link)
                .fluentPut("link", link).fluentPut("privilegeType", "0");
    }

    @Test
    public void searchFindsAToolByNameAndOpensIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The workbench is the fragment registered under the "babyhome" tab code.
        LSB2BToolsFragment workbench = (LSB2BToolsFragment) main.tabManager.getFragmentRegisterMap().get("babyhome").getFragment();
        // The model loads in the background, so the loop polls for at most 500 rounds of 10 ms,
        // about 5 seconds. Each round idles the main looper so that posted results get delivered.
        for (int i = 0; i < 500 && workbench.model == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The click only records a started intent, so the next line builds the search activity
        // from it.
        workbench.edtSearch.performClick();
        LSSearchToolsActivity search = Robolectric.buildActivity(LSSearchToolsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Only "我的常用" contains the query, so exactly one row is left.
        search.etSearch.setText("常用");
        assertEquals(1, search.lvTools.getAdapter().getCount());
        assertEquals("我的常用", search.lvTools.getAdapter().getItem(0));
        // The row's link, "lsaddmodel", starts LSAddMenuActivity.
        search.lvTools.performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(LSAddMenuActivity.class.getName(), opened.getComponent().getClassName());
    }
}
