/*
 * Exercises the "my menus" screen against seeded Backend tables: twelve tools in two groups and
 * one saved custom menu. open routes to lsaddmodel, builds the activity from the started intent,
 * and waits until the presenter holds two groups. Tests drive taps through onMenuItemUpdate(group,
 * index, editing), then check the presenter's lists, the views and the toolCustomMenu table.
 */
package com.quarinex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.home.model.MenuChildModel;
import com.quarinex.home.presenter.LSAddMenuPresenter;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * "My menus" (route "lsaddmodel"): edit mode adds and removes menus, finishing saves them to the
 * toolbox, at most nine fit.
 */
@RunWith(RobolectricTestRunner.class)
public class LSAddMenuActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void seed() {
        // Both tables are reset before each test, so only the rows seeded below exist.
        Backend.table("tools").clear();
        Backend.table("toolCustomMenu").clear();
        // Tools 1–6 fall in 订单 and 7–12 in 会员. Tool 9 links to material_main and each other tool
        // to tool_<n>, each with limit id L<n>.
        for (int i = 1; i <= 12; i++) {
            Backend.table("tools").add(new JSONObject().fluentPut("group", i <= 6 ? "订单" : "会员")
                    .fluentPut("text", "工具" + i).fluentPut("image", "http://127.0.0.1/t" + i + ".png")
                    .fluentPut("link", i == 9 ? "material_main" : "tool_" + i).fluentPut("limitId", "L" + i).fluentPut("privilegeType", "0"));
        }
        // L2 is the one saved menu, so my menus starts with a single entry.
        Backend.table("toolCustomMenu").add(new JSONObject().fluentPut("appTabCodes", "home").fluentPut("limitId", "L2"));
    }

    /**
     * Polls for up to five seconds, sleeping 20 ms and draining the main looper each round. It
     * drains once more at the end so work posted in the last round also runs. A timeout returns
     * quietly and leaves the failure to the next assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LSAddMenuActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("lsaddmodel").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        LSAddMenuActivity page = Robolectric.buildActivity(LSAddMenuActivity.class, intent).setup().get();
        // Two groups, 订单 and 会员, mean the tools have loaded.
        waitFor(() -> page.presenter.getAdapterList().size() == 2);
        return page;
    }

    @Test
    public void menusAddedInEditModeAreSavedOnFinish() throws Exception {
        LSAddMenuActivity page = open();
        assertEquals(1, page.presenter.myMenuList.size());
        assertEquals(1, page.iconContainer.getChildCount());

        page.editView.performClick();
        assertEquals(View.VISIBLE, page.isedit.getVisibility());
        assertEquals("我的常用(1/9)", page.title.getText().toString());
        // tap 工具7 (会员, first) to add it, then 工具2 (on my menus) to take it off
        page.onMenuItemUpdate(1, 0, true);
        page.onMenuItemUpdate(0, 1, true);
        // Index 3 of 订单 is 工具4, added after 工具7. That gives the saved order L7, L4 and the 2/9
        // title.
        page.onMenuItemUpdate(0, 3, true);
        assertEquals("我的常用(2/9)", page.title.getText().toString());

        // The tb_d action ends edit mode and saves the edit list.
        page.titleBar.getActionView(page.tb_d).performClick();
        waitFor(() -> !page.presenter.isEditing());
        assertEquals(View.GONE, page.isedit.getVisibility());
        List<String> saved = new ArrayList<>();
        for (JSONObject row : Backend.table("toolCustomMenu")) {
            saved.add(row.getString("limitId"));
        }
        assertEquals("[L7, L4]", saved.toString());
        assertEquals(2, page.iconContainer.getChildCount());
    }

    @Test
    public void aTenthMenuIsRefusedAndBackDropsTheEdit() throws Exception {
        LSAddMenuActivity page = open();
        page.editView.performClick();
        // Adds the 订单 tools at indexes 0 and 2–5, skipping index 1, the already saved 工具2, which
        // makes six. The four 会员 taps then attempt a tenth menu, so the last tap is refused.
        for (int i = 0; i < 6; i++) {
            if (i != 1) {
                page.onMenuItemUpdate(0, i, true);
            }
        }
        for (int i = 0; i < 4; i++) {
            page.onMenuItemUpdate(1, i, true);
        }
        assertEquals(LSAddMenuPresenter.MAX_MY_MENU, page.presenter.editList.size());
        assertEquals(View.VISIBLE, page.tipView.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("最多添加9个"));
        // the edit grid has no empty slot left
        for (MenuChildModel model : page.presenter.editGrid()) {
            assertTrue(!model.isTjk());
        }

        // Back discards the edit: the edit list is dropped, and both the menus and the table keep
        // the single L2 entry.
        page.titleBar.navigationView.performClick();
        assertNull(page.presenter.editList);
        assertEquals(1, page.presenter.myMenuList.size());
        assertEquals(1, Backend.table("toolCustomMenu").size());
    }

    @Test
    public void aMenuTappedOutsideEditModeOpensItsRoute() throws Exception {
        LSAddMenuActivity page = open();
        // Outside edit mode, index 2 of 会员 (工具9) is opened instead of edited, and the saved table
        // is untouched.
        page.onMenuItemUpdate(1, 2, false);
        // 工具9 is the material area
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.quarinex.material.activity.MaterialMainActivity", next.getComponent().getClassName());
        assertEquals(1, Backend.table("toolCustomMenu").size());
    }
}
