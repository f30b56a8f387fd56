/*
 * Robolectric tests of three POS screens: the settings screen when it is saved, the settings
 * screen when it is left without saving, and the screen for picking a member's order. Each test
 * signs in first and keeps the sign-in screen as the host that routes are opened from. The tests
 * share state through the settings stored by PosSettingHelper and the in-memory Backend tables, so
 * a test sets what it needs before opening a screen. Screens load their data asynchronously, so
 * each test idles the main looper with await until a view shows the expected data before it
 * presses anything.
 */
package com.quarinex.pos.activity;

import static com.quarinex.pos.activity.PosTestSupport.await;
import static com.quarinex.pos.activity.PosTestSupport.open;
import static com.quarinex.pos.activity.PosTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.pos.R;
import com.quarinex.pos.event.PosSettingEvent;
import com.quarinex.pos.model.PosSettingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.event.EventBusHelper;
import backend.Backend;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosScreensTest {

    /**
     * The signed-in screen that each test navigates from; it is replaced before every test.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
    }

    /**
     * Stores S001 as the POS store, for screens that must find a saved store when they open.
     */
    private void saveStore() {
        PosSettingHelper.setPosSettingModel(store());
    }

    /**
     * Records the haveSetting flag of each PosSettingEvent in the order the events arrive, so a
     * test can check both how many events came and what each one said.
     */
    public static class SettingListener {
        public final ArrayList<Boolean> got = new ArrayList<>();

        public void onEventMainThread(PosSettingEvent event) {
            got.add(event.haveSetting);
        }
    }

    @Test
    public void settingsPickTheFirstStoreAndSaveTheSwitches() throws Exception {
        PosSettingActivity screen = open(host, "possetting", new Bundle(), PosSettingActivity.class);
        TextView shop = screen.findViewById(R.id.shop);
        // The store list loads asynchronously and the screen fills in the first store, so the test
        // waits until the shop field starts with S001.
        await(() -> shop.getText().toString().startsWith("S001"));

        assertEquals("S001母婴一店", shop.getText().toString());
        screen.findViewById(R.id.member_off).performClick();
        screen.findViewById(R.id.print_tips).performClick();
        screen.findViewById(R.id.save).performClick();

        // The saved model reflects the two switches pressed above: is_member becomes 1 and
        // is_print becomes 2.
        PosSettingModel saved = PosSettingHelper.getPosSettingModel();
        assertEquals("S001", saved.getDeptCode());
        assertEquals(1, saved.getIs_member());
        assertEquals(2, saved.getIs_print());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingWithAnAutoPickedStoreCountsAsNotSet() throws Exception {
        SettingListener listener = new SettingListener();
        EventBusHelper.register(listener);
        PosSettingActivity screen = open(host, "possetting", new Bundle(), PosSettingActivity.class);
        // autoSelected is the screen's own flag for a store it picked without the user, which is
        // the case this test covers.
        await(() -> screen.autoSelected);

        screen.onBackPressed();
        // The event is posted through the looper, so the test waits for it; unregistering stops
        // the listener from collecting events posted later.
        await(() -> !listener.got.isEmpty());
        EventBusHelper.unregister(listener);

        // Leaving the screen posts exactly one event with false and saves no model, even though a
        // store was picked.
        assertEquals(Collections.singletonList(false), listener.got);
        assertTrue(PosSettingHelper.getPosSettingModel() == null);
    }

    @Test
    public void aMembersOrdersAreListedAndOneMustBePicked() throws Exception {
        saveStore();
        // Two open orders at S001 with the same saleTag, belonging to different members; only
        // U1001's order should be listed once that member signs in.
        Backend.table("posOrders").add(new JSONObject().fluentPut("billNumber", "B7001").fluentPut("nodeCode", "S001")
                .fluentPut("saleTag", "1").fluentPut("uid", "U1001").fluentPut("subAmount", "99.00"));
        Backend.table("posOrders").add(new JSONObject().fluentPut("billNumber", "B7002").fluentPut("nodeCode", "S001")
                .fluentPut("saleTag", "1").fluentPut("uid", "U2002").fluentPut("subAmount", "10.00"));
        Bundle extras = new Bundle();
        extras.putString("posid", "P01");
        extras.putString("saleTag", "1");
        PosViolationOrderActivity screen = open(host, "violationorder", extras, PosViolationOrderActivity.class);
        // The member login dialog opens before any order is listed; its view is null until it has
        // been shown.
        await(() -> screen.memberLoginDialog.getView() != null);

        ((EditText) screen.memberLoginDialog.getView().findViewById(R.id.search_edit)).setText("13800000001");
        screen.memberLoginDialog.getView().findViewById(R.id.tv_submit).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_content);
        await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("U1001", screen.memberLoginInfo.getUid());
        // One row proves the list is filtered by the signed-in member's uid; U2002's order is left
        // out.
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_ensure).performClick();
        // The toast is posted to the main looper, so the looper is idled before the toast text is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择销售单号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
