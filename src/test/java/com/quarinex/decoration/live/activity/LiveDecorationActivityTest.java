/*
 * Robolectric tests that drive the live-room decoration screen the way a user reaches it, through
 * a workbench tool, against an in-process Backend whose tables start empty for each test.
 * openFromWorkbench seeds one tool row and builds MainActivity. It waits for the workbench model
 * to load, taps the first menu entry, and builds LiveDecorationActivity from the intent that tap
 * started, so the token travels inside the tool's link. One test follows a room's goods through
 * removal, page filling, a re-tap that opens a web page, and saving in slot order. The other
 * checks that an empty token is refused.
 */
package com.quarinex.decoration.live.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.tool.fragment.LSB2BToolsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

/**
 * A live room's decoration, opened by a workbench tool whose link names the room's token: the
 * room's goods fill the slots, the live pages go into free slots, 保存 stores the slots' goods.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDecorationActivityTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test. Clearing these tables keeps tools, rooms and pages from one test
        // out of the next one's menus and slots.
        LoginTesting.signIn();
        for (String table : Arrays.asList("tools", "toolCustomMenu", "liveRooms", "storePages")) {
            Backend.table(table).clear();
        }
    }

    /** Taps the workbench's tool that links to the room's decoration with that token. */
    private static LiveDecorationActivity openFromWorkbench(String token) throws Exception {
        // The tools table was just cleared, so this row is the only tool. It becomes the first
        // entry of the first group, which is the entry the click below picks.
        Backend.table("tools").add(new JSONObject().fluentPut("group", "直播").fluentPut("text", "直播间装修")
                .fluentPut("limitId", "live").fluentPut("link", "live_decoration?token=" + token).fluentPut("privilegeType", "0"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The workbench fragment is looked up under the "babyhome" key of the main screen's tab
        // manager.
        LSB2BToolsFragment workbench = (LSB2BToolsFragment) main.tabManager.getFragmentRegisterMap().get("babyhome").getFragment();
        // The workbench loads its model asynchronously. Reading getMenu before model is set would
        // throw a NullPointerException.
        await(() -> workbench.model != null);
        workbench.onMenuItemClick(null, workbench.model.getMenu().get(0).getList().get(0));
        // The tap asks MainActivity to start the decoration screen, and the shadow records that
        // intent. Building the screen from this intent hands it the link's token, "R1" or "" in
        // these tests.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LiveDecorationActivity.class, intent).setup().get();
    }

    private static JSONObject page(String name, String link) {
        return new JSONObject().fluentPut("type", "live").fluentPut("name", name).fluentPut("image", "http://img.example/" + name + ".png")
                .fluentPut("link", link);
    }

    @Test
    public void theRoomsGoodsAreSavedAsTheSlotsHoldThem() throws Exception {
        // Room R1 holds two goods: a type 99 entry shown by name, and a type 1 entry with
        // obj_price 1990, which the second slot shows as ¥19.90.
        Backend.table("liveRooms").add(new JSONObject().fluentPut("token", "R1").fluentPut("goods", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("obj_type", 99).fluentPut("obj_name", "开场福袋"))
                .fluentAdd(new JSONObject().fluentPut("obj_type", 1).fluentPut("obj_name", "保温杯").fluentPut("obj_price", 1990))));
        Backend.table("storePages").add(page("新品专场", "/pages/live/new"));
        // This page's type is overwritten to "shop". Waiting for exactly two children shows that
        // only the two live pages are listed.
        Backend.table("storePages").add(page("店铺首页", "/pages/shop").fluentPut("type", "shop"));
        Backend.table("storePages").add(page("秒杀专场", "/pages/live/seckill"));
        LiveDecorationActivity screen = openFromWorkbench("R1");
        await(() -> screen.llPages.getChildCount() == 2);
        assertEquals("开场福袋", screen.goodsView1.nameView.getText().toString());
        assertEquals("¥19.90", screen.goodsView2.nameView.getText().toString());
        // The room has two goods, so the third slot starts empty.
        assertNull(screen.goodsView3.getData());

        screen.goodsView1.removeView.performClick();
        // Runs the removal work posted to the main looper before the slot is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.goodsView1.getData());
        // Tapping pages fills free slots in slot order: the first tap takes the freed slot 1, the
        // second takes the still-empty slot 3.
        screen.llPages.getChildAt(0).performClick();
        screen.llPages.getChildAt(1).performClick();
        assertEquals("新品专场", screen.goodsView1.nameView.getText().toString());
        assertEquals("秒杀专场", screen.goodsView3.nameView.getText().toString());
        // a page tapped again opens its link as the server converts it, and stays in its one slot
        screen.llPages.getChildAt(0).performClick();
        // One-element array, because the lambda below can only capture an effectively final local
        // but has to hand the intent back out.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null
                && opened[0].getStringExtra("key_web_url").startsWith("http://"));
        // The page link "/pages/live/new" comes back from the server as a full URL ending in
        // "/h5/pages/live/new".
        assertTrue(opened[0].getStringExtra("key_web_url").endsWith("/h5/pages/live/new"));
        // Still three goods: the re-tapped page was not added to a second slot.
        assertEquals(3, screen.getGoodsList().size());

        screen.tvSave.performClick();
        await(screen::isFinishing);
        assertEquals("创建成功~", ShadowToast.getTextOfLatestToast());
        JSONArray saved = Backend.find("liveRooms", r -> "R1".equals(r.getString("token"))).getJSONArray("goods");
        // Saved goods follow the slots: the page in slot 1, the kept 保温杯 in slot 2, the second
        // page in slot 3.
        assertEquals(Arrays.asList("新品专场", "保温杯", "秒杀专场"),
                Arrays.asList(saved.getJSONObject(0).getString("obj_name"), saved.getJSONObject(1).getString("obj_name"),
                        saved.getJSONObject(2).getString("obj_name")));
        // A page is saved with obj_type 99, the same type as the room's first good.
        assertEquals(99, saved.getJSONObject(2).getIntValue("obj_type"));
        assertEquals("http://img.example/秒杀专场.png",
                saved.getJSONObject(2).getJSONObject("obj_extend").getJSONArray("cover_img").getJSONObject(0).getString("url"));
    }

    @Test
    public void anEmptyTokenIsRefused() throws Exception {
        // A link of "live_decoration?token=" carries an empty token.
        LiveDecorationActivity screen = openFromWorkbench("");
        assertEquals("token信息错误", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
