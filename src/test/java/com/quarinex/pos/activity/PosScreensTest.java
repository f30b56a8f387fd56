package com.quarinex.pos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.login.activity.LSLoginActivity;
import com.quarinex.pos.R;
import com.quarinex.pos.event.PosSettingEvent;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.event.EventBusHelper;
import backend.Backend;
import login.LoginManager;
import setting.PosSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class PosScreensTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = PosTestSupport.signIn();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        PosTestSupport.await(done);
    }

    /** Opens a route from the host the way the app does, and starts the screen it names. */
    private <T extends Activity> T open(String path, Bundle extras, Class<T> expected) {
        Router.getInstance().build(path).with(extras).navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private void saveStore() {
        PosSettingModel model = new PosSettingModel();
        model.setDeptCode("S001");
        model.setDeptName("母婴一店");
        PosSettingHelper.setPosSettingModel(model);
    }

    public static class SettingListener {
        public final ArrayList<Boolean> got = new ArrayList<>();

        public void onEventMainThread(PosSettingEvent event) {
            got.add(event.haveSetting);
        }
    }

    @Test
    public void settingsPickTheFirstStoreAndSaveTheSwitches() throws Exception {
        PosSettingActivity screen = open("possetting", new Bundle(), PosSettingActivity.class);
        TextView shop = screen.findViewById(R.id.shop);
        await(() -> shop.getText().toString().startsWith("S001"));

        assertEquals("S001母婴一店", shop.getText().toString());
        screen.findViewById(R.id.member_off).performClick();
        screen.findViewById(R.id.print_tips).performClick();
        screen.findViewById(R.id.save).performClick();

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
        PosSettingActivity screen = open("possetting", new Bundle(), PosSettingActivity.class);
        await(() -> screen.autoSelected);

        screen.onBackPressed();
        await(() -> !listener.got.isEmpty());
        EventBusHelper.unregister(listener);

        assertEquals(Collections.singletonList(false), listener.got);
        assertTrue(PosSettingHelper.getPosSettingModel() == null);
    }

    @Test
    public void aMembersOrdersAreListedAndOneMustBePicked() throws Exception {
        saveStore();
        Backend.table("posOrders").add(new JSONObject().fluentPut("billNumber", "B7001").fluentPut("nodeCode", "S001")
                .fluentPut("saleTag", "1").fluentPut("uid", "U1001").fluentPut("subAmount", "99.00"));
        Backend.table("posOrders").add(new JSONObject().fluentPut("billNumber", "B7002").fluentPut("nodeCode", "S001")
                .fluentPut("saleTag", "1").fluentPut("uid", "U2002").fluentPut("subAmount", "10.00"));
        Bundle extras = new Bundle();
        extras.putString("posid", "P01");
        extras.putString("saleTag", "1");
        PosViolationOrderActivity screen = open("violationorder", extras, PosViolationOrderActivity.class);
        await(() -> screen.memberLoginDialog.getView() != null);

        ((EditText) screen.memberLoginDialog.getView().findViewById(R.id.search_edit)).setText("13800000001");
        screen.memberLoginDialog.getView().findViewById(R.id.tv_submit).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_content);
        await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("U1001", screen.memberLoginInfo.getUid());
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_ensure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择销售单号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
